package org.zendalix.engine.scheduling;

import org.zendalix.common.domain.Event;

/**
 * This interface is for being implemented with schedulers for scheduling arriving events.
 *
 */
public interface Scheduler {

    /**
     * This method schedules the received event for it to be executed in the right order.
     *
     * @param event the arriving event to be scheduled
     */
    void schedule(Event event);

}
