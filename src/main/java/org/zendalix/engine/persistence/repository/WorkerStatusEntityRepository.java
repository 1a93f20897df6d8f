/*
 * Spring Data JPA repository for worker status rows, looked up by host.
 */
package org.zendalix.engine.persistence.repository;

import org.zendalix.engine.persistence.model.WorkerStatusEntity;
import org.springframework.data.jpa.repository.JpaRepository;

public interface WorkerStatusEntityRepository extends JpaRepository<WorkerStatusEntity, Long> {

    /**
     * Returns the single status row for a host, or null when there is none.
     */
    WorkerStatusEntity findByHost(String host);

}
