/*
 * Reads and writes event lives through the repository, converting domain objects to rows on the
 * way in and rows back to domain objects on the way out. Each method runs in one transaction, so
 * the lazy links read by the domain converter can be loaded.
 */
package org.zendalix.engine.persistence.service.impl;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.domain.Event;
import org.zendalix.common.domain.EventLife;
import org.zendalix.engine.persistence.converter.EventLifeToDomainConverter;
import org.zendalix.engine.persistence.converter.EventLifeToEntityConverter;
import org.zendalix.engine.persistence.model.EventEntity;
import org.zendalix.engine.persistence.model.EventLifeEntity;
import org.zendalix.engine.persistence.repository.EventLifeEntityRepository;
import org.zendalix.engine.persistence.service.EventLifeService;

/**
 * Service implementation for table EVENT_LIFE, using the Spring repository to store and read data.
 */
@Service
public class RepositoryEventLifeService implements EventLifeService {

    @Autowired
    private EventLifeEntityRepository eventLifeEntityRepository;

    @Autowired
    private EventLifeToEntityConverter<EventLife, EventLifeEntity> eventLifeToEntityConverter;

    @Autowired
    private EventLifeToDomainConverter<EventLifeEntity, EventLife> eventLifeToDomainConverter;

    @Override
    @Transactional
    public EventLife getEventLife(final Long id) {
        return eventLifeToDomainConverter.convert(eventLifeEntityRepository.findOne(id));
    }

    @Override
    @Transactional
    public EventLife save(final EventLife eventLife) {
        // The saved row is converted back, so the returned event life carries the id given on
        // save, and its event and task are read from the referenced rows.
        return eventLifeToDomainConverter.convert(
            eventLifeEntityRepository.save(eventLifeToEntityConverter.convert(eventLife)));
    }

    @Override
    @Transactional
    public EventLife getEventLifeByOrderAndEvent(final Integer order, final Event event) {
        // Finds the event life holding the given step order within one event.
        return eventLifeToDomainConverter.convert(
            eventLifeEntityRepository.findByOrderAndEventEntity(order, toEntity(event)));
    }

    @Override
    @Transactional
    public int getCountByEventAndEventStatus(final Event event, final EventStatusEnum eventStatus) {
        return eventLifeEntityRepository.countByEventEntityAndEventStatus(toEntity(event), eventStatus);
    }

    /**
     * Builds a row holding only the id, which is enough for the queries that match the event by
     * id; event must not be null, since its id is read.
     */
    private EventEntity toEntity(final Event event) {
        return EventEntity.builder().id(event.getId()).build();
    }
}
