/*
 * Pairs a task with the code that runs it for one event life; execute may fail with a checked
 * exception.
 */
package org.zendalix.common.domain;

import org.zendalix.common.domain.task.SuperTask;
import org.zendalix.common.exception.ReactionExecutionFlowException;

/**
 * The executable command of a task.
 */
public interface SuperCommand {

    SuperTask getSuperTask();

    void execute(EventLife eventLife) throws ReactionExecutionFlowException;

}
