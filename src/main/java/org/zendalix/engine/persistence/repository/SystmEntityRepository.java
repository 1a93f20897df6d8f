/*
 * Spring Data JPA repository for systems, with derived lookups by host and by parent system.
 */
package org.zendalix.engine.persistence.repository;

import java.util.List;

import org.zendalix.engine.persistence.model.SystmEntity;
import org.springframework.data.jpa.repository.JpaRepository;

public interface SystmEntityRepository extends JpaRepository<SystmEntity, Long> {

    List<SystmEntity> findByHost(String host);

    /**
     * Returns the direct children of the given system, not deeper descendants.
     */
    List<SystmEntity> findByParent(SystmEntity parent);

}
