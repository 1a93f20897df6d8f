/*
 * Spring Data JPA repository for error detectors, with one query that finds activated detectors by
 * the ids of their systems.
 */
package org.zendalix.engine.persistence.repository;

import java.util.List;

import org.zendalix.engine.persistence.model.ErrorDetectorEntity;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ErrorDetectorEntityRepository extends JpaRepository<ErrorDetectorEntity, Long> {

    /**
     * Only activated detectors are returned. A detector with no linked system fails the IN test,
     * so it is skipped.
     */
    @Query("SELECT ese FROM ErrorDetectorEntity ese LEFT JOIN ese.systmEntity se WHERE ese.activated = true AND se.id in :systmIds")
    List<ErrorDetectorEntity> findBySystmIds(@Param("systmIds") List<Long> systmIds);

}
