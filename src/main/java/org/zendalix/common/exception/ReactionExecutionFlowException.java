package org.zendalix.common.exception;

/**
 * Checked exception for a step of an execution flow that cannot go on.
 */
public class ReactionExecutionFlowException extends Exception {

    private static final long serialVersionUID = 3926483017436529154L;

    public ReactionExecutionFlowException(final String message) {
        super(message);
    }

    public ReactionExecutionFlowException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
