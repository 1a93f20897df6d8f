package org.zendalix.engine.service;

import org.zendalix.common.domain.Event;
import org.zendalix.common.exception.ReactionExecutionFlowException;

/**
 * This interface contains methods for manipulating with events which are initiated from the outside of the application.
 *
 */
public interface EventMachineService {

    /**
     * This method processes the given event arriving at the machine from the outside.
     *
     * @param event the event
     */
    void processEvent(Event event) throws ReactionExecutionFlowException;

    /**
     * This method checks whether two events belong to the same execution flow and are not yet operated.
     *
     * @param event1 the first event
     * @param event2 The second event
     * @return true if similar, otherwise false
     */
    boolean isSameExecutionFlowNotOperated(Event event1, Event event2);
}
