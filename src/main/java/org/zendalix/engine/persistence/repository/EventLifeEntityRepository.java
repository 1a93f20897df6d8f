/*
 * Spring Data JPA repository for event life records, with derived queries keyed on the owning
 * event.
 */
package org.zendalix.engine.persistence.repository;

import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.engine.persistence.model.EventEntity;
import org.zendalix.engine.persistence.model.EventLifeEntity;
import org.springframework.data.jpa.repository.JpaRepository;

public interface EventLifeEntityRepository extends JpaRepository<EventLifeEntity, Long> {

    /**
     * Looks up the event life at one position of an event. A single result is declared, so more
     * than one match raises an error, and no match gives null.
     */
    EventLifeEntity findByOrderAndEventEntity(Integer order, EventEntity eventEntity);

    int countByEventEntityAndEventStatus(EventEntity eventEntity, EventStatusEnum eventStatus);

}
