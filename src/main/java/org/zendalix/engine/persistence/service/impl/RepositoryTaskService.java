/*
 * Reads tasks from the repository and hands each one out as a runnable command. A row is converted
 * to its domain task, wrapped in the command class of its kind, and the command's own dependencies
 * are injected by the bean factory. An if-else command also gets the first command of each branch,
 * resolved the same way, and so on for an if-else that opens a branch. getNextTaskRecursively
 * walks from a finished task to the next one to run, climbing out of branches.
 */
package org.zendalix.engine.persistence.service.impl;

import java.util.List;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Service;
import org.zendalix.common.domain.ExecutionFlow;
import org.zendalix.common.domain.SuperCommand;
import org.zendalix.common.domain.task.EmailSendingTask;
import org.zendalix.common.domain.task.ExternalTask;
import org.zendalix.common.domain.task.InternalIfElseTask;
import org.zendalix.common.domain.task.SuperTask;
import org.zendalix.engine.persistence.converter.TaskToDomainConverter;
import org.zendalix.engine.persistence.model.ExecutionFlowEntity;
import org.zendalix.engine.persistence.model.TaskEntity;
import org.zendalix.engine.persistence.repository.TaskEntityRepository;
import org.zendalix.engine.persistence.service.TaskService;
import org.zendalix.engine.tasks.EmailSendingTaskCommand;
import org.zendalix.engine.tasks.ExternalTaskCommand;
import org.zendalix.engine.tasks.IfElseTaskCommand;

/**
 * Service implementation for table TASK, using the Spring repository to read data. Each task is
 * handed out as its command, autowired so that the command's services are set.
 */
@Service
public class RepositoryTaskService implements TaskService {

    @Autowired
    private TaskEntityRepository taskEntityRepository;

    @Autowired
    private TaskToDomainConverter<TaskEntity, SuperTask> taskToDomainConverter;

    /**
     * Used to inject dependencies into commands created with new, which are not Spring beans
     * themselves.
     */
    @Autowired
    private AutowireCapableBeanFactory beanFactory;

    @Override
    @Transactional
    public List<SuperCommand> getNextTask(final Long primaryTaskId, final Long secondaryTaskId,
                                          final Long executionFlowId, final Integer order) {
        return toCommands(taskEntityRepository.findNextTask(primaryTaskId, secondaryTaskId, executionFlowId, order));
    }

    @Override
    @Transactional
    public SuperCommand getCommandById(final Long id) {
        return toCommand(taskEntityRepository.findOne(id));
    }

    @Override
    @Transactional
    public List<SuperCommand> getByPrimaryTaskOrderBy(final Long id) {
        // Only the id of the filter row matters: the result is the IF-branch tasks of the if-else
        // with this id, lowest order first.
        return toCommands(taskEntityRepository.findByPrimaryTaskEntityOrderByOrderAsc(TaskEntity.builder().id(id).build()));
    }

    @Override
    @Transactional
    public List<SuperCommand> getBySecondaryTaskOrderBy(final Long id) {
        // The same as above, for the ELSE branch.
        return toCommands(taskEntityRepository.findBySecondaryTaskEntityOrderByOrderAsc(TaskEntity.builder().id(id).build()));
    }

    @Override
    @Transactional
    public SuperCommand getTopByExecutionFlowEntityOrderByOrderAsc(final ExecutionFlow executionFlow) {
        return toCommand(taskEntityRepository.findTopByExecutionFlowEntityOrderByOrderAsc(
            ExecutionFlowEntity.builder().id(executionFlow.getId()).build()));
    }

    /**
     * The next task in the task's own scope (flow, IF branch or ELSE branch); at the end of a
     * branch, the next task after the if-else that holds the branch, and so on up; null at the end
     * of the flow.
     */
    @Override
    @Transactional
    public SuperCommand getNextTaskRecursively(final SuperTask task) {
        // Example: a flow has an if-else at order 1 and a mail task at order 2, and the if-else's
        // IF branch holds tasks at orders 1 and 2. Starting from the IF task at order 2, the first
        // lookup finds nothing in the branch. The loop then moves to the if-else, and the next
        // lookup, in the flow after order 1, gives the mail task.
        TaskEntity taskEntity = taskEntityRepository.findOne(task.getId());
        while (taskEntity != null) {
            final TaskEntity primaryTaskEntity = taskEntity.getPrimaryTaskEntity();
            final TaskEntity secondaryTaskEntity = taskEntity.getSecondaryTaskEntity();
            final ExecutionFlowEntity executionFlowEntity = taskEntity.getExecutionFlowEntity();
            final SuperCommand nextCommand = firstCommand(taskEntityRepository.findNextTask(
                primaryTaskEntity == null ? null : primaryTaskEntity.getId(),
                secondaryTaskEntity == null ? null : secondaryTaskEntity.getId(),
                executionFlowEntity == null ? null : executionFlowEntity.getId(),
                taskEntity.getOrder()));
            if (nextCommand != null) {
                return nextCommand;
            }
            // end of a branch: go on after the if-else that holds it
            taskEntity = primaryTaskEntity != null ? primaryTaskEntity : secondaryTaskEntity;
        }
        // Reached when a top-level task has no next task: with both branch links null, the walk
        // stops.
        return null;
    }

    private List<SuperCommand> toCommands(final List<TaskEntity> taskEntities) {
        return taskEntities.stream().map(this::toCommand).collect(Collectors.toList());
    }

    private SuperCommand toCommand(final TaskEntity taskEntity) {
        final SuperTask task = taskToDomainConverter.convert(taskEntity);
        final SuperCommand command;
        if (task == null) {
            return null;
        } else if (task instanceof ExternalTask) {
            command = new ExternalTaskCommand((ExternalTask) task);
        } else if (task instanceof InternalIfElseTask) {
            final InternalIfElseTask internalIfElseTask = (InternalIfElseTask) task;
            // Both branches are resolved right away; an empty branch leaves its first command
            // null.
            internalIfElseTask.setFirstCommandInIf(firstCommand(taskEntityRepository.findByPrimaryTaskEntityOrderByOrderAsc(taskEntity)));
            internalIfElseTask.setFirstCommandInElse(firstCommand(taskEntityRepository.findBySecondaryTaskEntityOrderByOrderAsc(taskEntity)));
            command = new IfElseTaskCommand(internalIfElseTask);
        } else {
            // Any other kind is a mail task, since the converter builds only these three classes.
            command = new EmailSendingTaskCommand((EmailSendingTask) task);
        }
        // Fills the command's injection points, which new alone leaves empty.
        beanFactory.autowireBean(command);
        return command;
    }

    private SuperCommand firstCommand(final List<TaskEntity> taskEntities) {
        // Only the first row is converted, so the query's order decides which task starts; an
        // empty list gives null.
        return taskEntities.isEmpty() ? null : toCommand(taskEntities.get(0));
    }
}
