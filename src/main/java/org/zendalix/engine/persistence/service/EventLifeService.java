/*
 * Service contract over event life records that works in domain objects rather than entities:
 * fetch, save, look up by order within an event, and count by status.
 */
package org.zendalix.engine.persistence.service;

import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.domain.Event;
import org.zendalix.common.domain.EventLife;

public interface EventLifeService {

    EventLife getEventLife(Long id);

    EventLife save(EventLife eventLife);

    EventLife getEventLifeByOrderAndEvent(Integer order, Event event);

    int getCountByEventAndEventStatus(Event event, EventStatusEnum eventStatus);

}
