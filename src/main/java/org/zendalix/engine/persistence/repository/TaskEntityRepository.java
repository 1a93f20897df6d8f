/*
 * Spring Data JPA repository for tasks. A task can sit under a primary task, a secondary task or
 * an execution flow, and each task carries an order number that sets its position.
 */
package org.zendalix.engine.persistence.repository;

import java.util.List;

import org.zendalix.engine.persistence.model.ExecutionFlowEntity;
import org.zendalix.engine.persistence.model.TaskEntity;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface TaskEntityRepository extends JpaRepository<TaskEntity, Long> {

    /**
     * Children of a primary task, lowest order first.
     */
    List<TaskEntity> findByPrimaryTaskEntityOrderByOrderAsc(TaskEntity taskEntity);

    List<TaskEntity> findBySecondaryTaskEntityOrderByOrderAsc(TaskEntity taskEntity);

    /**
     * Returns the flow's lowest-order task, or null when the flow has none.
     */
    TaskEntity findTopByExecutionFlowEntityOrderByOrderAsc(ExecutionFlowEntity executionFlowEntity);


    /**
     * Returns tasks with an order above the given one under any parent whose id is non-null,
     * sorted ascending. A null id switches off its branch. For example, primaryTaskId 7 with the
     * other ids null and order 2 returns the tasks of primary task 7 with order 3 and up.
     */
    @Query("SELECT te FROM TaskEntity te WHERE te.order > :order AND " +
            "((:primaryTaskId IS NOT NULL AND te.primaryTaskEntity IS NOT NULL AND :primaryTaskId = te.primaryTaskEntity.id) OR " +
            "(:secondaryTaskId IS NOT NULL AND te.secondaryTaskEntity IS NOT NULL AND :secondaryTaskId = te.secondaryTaskEntity.id) OR " +
            "(:executionFlowId IS NOT NULL AND te.executionFlowEntity IS NOT NULL AND :executionFlowId = te.executionFlowEntity.id)) " +
            "ORDER BY te.order ASC")
    List<TaskEntity> findNextTask(@Param("primaryTaskId") Long primaryTaskId,
                                  @Param("secondaryTaskId") Long secondaryTaskId,
                                  @Param("executionFlowId") Long executionFlowId,
                                  @Param("order") Integer order);

}
