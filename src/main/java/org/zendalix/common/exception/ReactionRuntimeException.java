package org.zendalix.common.exception;

/**
 * Unchecked exception for wrong data or configuration found while processing.
 */
public class ReactionRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 6157209841326710382L;

    public ReactionRuntimeException(final String message) {
        super(message);
    }
}
