/*
 * Spring Data JPA repository for pending command records, with one query that selects and
 * write-locks the unexecuted commands whose task runs on a given host.
 */
package org.zendalix.engine.persistence.repository;

import java.util.List;

import javax.persistence.LockModeType;

import org.zendalix.engine.persistence.model.CommandsToBeExecutedEntity;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Lock;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CommandsToBeExecutedEntityRepository extends JpaRepository<CommandsToBeExecutedEntity, Long> {

    /**
     * The subquery joins command to event life to task and keeps unexecuted rows whose task host
     * equals the parameter. A row with no event life or task drops out, because a null host never
     * equals a value. PESSIMISTIC_WRITE holds the returned rows locked until the transaction ends.
     */
    @Query("SELECT DISTINCT c FROM CommandsToBeExecutedEntity c WHERE c in (SELECT ce FROM CommandsToBeExecutedEntity ce LEFT JOIN ce.eventLifeEntity ele LEFT JOIN ele.taskEntity te WHERE ce.executed = false AND te.host = :host)")
    @Lock(value = LockModeType.PESSIMISTIC_WRITE)
    List<CommandsToBeExecutedEntity> getCommandsToBeExecutedEntityByHost(@Param("host") String host);

}
