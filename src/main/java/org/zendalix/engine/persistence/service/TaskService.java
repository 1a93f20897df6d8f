/*
 * Service contract for walking tasks as domain commands. It finds the first task of a flow, the
 * children of a primary or secondary task, and the task that follows one.
 */
package org.zendalix.engine.persistence.service;

import java.util.List;

import org.zendalix.common.domain.ExecutionFlow;
import org.zendalix.common.domain.SuperCommand;
import org.zendalix.common.domain.task.SuperTask;

public interface TaskService {

    /**
     * Takes the same nullable parent ids and order as the task repository's next-task query.
     */
    List<SuperCommand> getNextTask(Long primaryTaskId, Long secondaryTaskId, Long executionFlowId, Integer order);

    SuperCommand getCommandById(Long id);

    List<SuperCommand> getByPrimaryTaskOrderBy(Long id);

    List<SuperCommand> getBySecondaryTaskOrderBy(Long id);

    SuperCommand getTopByExecutionFlowEntityOrderByOrderAsc(ExecutionFlow executionFlow);

    SuperCommand getNextTaskRecursively(SuperTask task);

}
