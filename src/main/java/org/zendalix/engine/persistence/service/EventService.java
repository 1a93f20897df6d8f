/*
 * Service contract for events that works in domain objects. It saves events, looks them up by id
 * or identifier, and picks the latest, latest waiting or closest scheduled event of an execution
 * flow.
 */
package org.zendalix.engine.persistence.service;

import java.util.List;

import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.domain.Event;
import org.zendalix.common.domain.ExecutionFlow;

public interface EventService {

    Event save(Event event);

    Event getLatestEventsByExecutionFlow(ExecutionFlow executionFlow, List<EventStatusEnum> statuses);

    Event getLatestWaitingEventByExecutionFlow(ExecutionFlow executionFlow);

    Event getEvent(Long id);

    boolean isScheduledEventExecuted(Event event);

    /**
     * Each method here returns domain Events, while the repository beneath works on EventEntity
     * rows.
     */
    List<Event> getScheduledEventsNotBeingExecuted();

    Event getEventByIdentifier(String identifier);

    Event getClosestScheduledEventsByExecutionFlow(ExecutionFlow executionFlow);

}
