package org.zendalix.engine.service;

import org.zendalix.common.domain.Event;
import org.zendalix.common.domain.EventLife;
import org.zendalix.common.exception.ReactionExecutionFlowException;

/**
 * This interface is for manipulating with execution flow and execution flow instance statemachines.
 *
 */
public interface ExecutionFlowMachineService {
    /**
     * All three report flow failures through the checked ReactionExecutionFlowException.
     */
    Event startIt(Event event) throws ReactionExecutionFlowException;
    void restartEventLife(EventLife eventLife, String failedMessage) throws ReactionExecutionFlowException;
    void skipEventLife(EventLife eventLife, String notificationKey, String currentTimeAsNotificationSettings) throws ReactionExecutionFlowException;
}
