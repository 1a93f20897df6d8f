/*
 * Spring Data JPA repository for scheduled execution flows, adding nothing to the inherited CRUD,
 * paging and sorting methods keyed by a Long id.
 */
package org.zendalix.engine.persistence.repository;

import org.zendalix.engine.persistence.model.ScheduledExecutionFlowEntity;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ScheduledExecutionFlowEntityRepository extends JpaRepository<ScheduledExecutionFlowEntity, Long> {
}
