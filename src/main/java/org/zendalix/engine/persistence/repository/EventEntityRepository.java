/*
 * Spring Data JPA repository for events. Most of its queries pick the newest or oldest events of
 * one execution flow by a timestamp, and several take write locks. Two native queries use FOR
 * UPDATE on scheduled event rows, so concurrent callers wait on the same rows instead of reading
 * them at once.
 */
package org.zendalix.engine.persistence.repository;

import java.util.List;

import javax.persistence.LockModeType;

import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.engine.persistence.model.EventEntity;
import org.zendalix.engine.persistence.model.ExecutionFlowEntity;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface EventEntityRepository extends JpaRepository<EventEntity, Long> {


    /**
     * The subquery finds the latest startDate among the flow's events that have the given
     * statuses. The outer query returns every event in those statuses with that startDate, ordered
     * by id, so ties give several rows. For example, startDates 1, 5 and 5 return both events at
     * 5. The rows stay write-locked.
     */
    @Query("SELECT ee FROM EventEntity ee WHERE ee.status in (:statuses) AND ee.startDate in " +
            "(SELECT MAX(ee.startDate) FROM EventEntity ee " +
            "WHERE ee.executionFlowEntity = :executionFlowEntity AND ee.status in (:statuses)) " +
            "ORDER BY ee.id")
    @Lock(LockModeType.PESSIMISTIC_WRITE)
    List<EventEntity> findLatestEventEntitiesByExecutionFlow(@Param("executionFlowEntity") ExecutionFlowEntity executionFlowEntity,
                                                             @Param("statuses") List<EventStatusEnum> statuses);

    /**
     * Same shape as the query above, but fixed to SCHEDULED and using MIN, so it returns the
     * earliest scheduled events, locked for writing.
     */
    @Query("SELECT ee FROM EventEntity ee WHERE ee.status in ('SCHEDULED') AND ee.startDate in " +
            "(SELECT MIN(ee.startDate) FROM EventEntity ee " +
            "WHERE ee.executionFlowEntity = :executionFlowEntity AND ee.status in ('SCHEDULED')) ORDER BY ee.id")
    @Lock(LockModeType.PESSIMISTIC_WRITE)
    List<EventEntity> findClosestScheduledEventEntitiesByExecutionFlow(@Param("executionFlowEntity") ExecutionFlowEntity executionFlowEntity);


    /**
     * Matches the flow through the event's error detector rather than through the event itself. It
     * takes the latest non-null firstEventArrived among waiting events, and unlike the two queries
     * above it takes no lock.
     */
    @Query("SELECT ee FROM EventEntity ee WHERE ee.status = 'WAITING_FOR_OTHERS' AND ee.firstEventArrived in " +
            "(SELECT MAX(ee.firstEventArrived) " +
            "FROM EventEntity ee LEFT JOIN ee.errorDetectorEntity ese " +
            "WHERE ese.executionFlowEntity = :executionFlowEntity AND ee.status = 'WAITING_FOR_OTHERS' AND ee.firstEventArrived is not null)" +
            " ORDER BY ee.id")
    List<EventEntity> findLatestWaitingEventEntityByExecutionFlow(@Param("executionFlowEntity") ExecutionFlowEntity executionFlowEntity);


    EventEntity findByIdentifier(String identifier);

    /**
     * Native SQL on the event table. FOR UPDATE locks the row, and the list comes back empty once
     * the event is no longer SCHEDULED.
     */
    @Query(value = "SELECT e.* FROM event e WHERE e.id = :id AND e.status = 'SCHEDULED' FOR UPDATE", nativeQuery = true)
    List<EventEntity> getScheduledEventNotBeingExecuted(@Param("id") Long id);

    /**
     * Locks every SCHEDULED row in the event table for the rest of the calling transaction.
     */
    @Query(value = "SELECT e.* FROM event e WHERE e.status = 'SCHEDULED' FOR UPDATE", nativeQuery = true)
    List<EventEntity> getScheduledEventsNotBeingExecuted();

}
