package org.zendalix.engine.tasks;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.domain.EventLife;
import org.zendalix.common.domain.SuperCommand;
import org.zendalix.common.domain.task.SuperTask;
import org.zendalix.common.exception.ReactionExecutionFlowException;
import org.zendalix.engine.persistence.service.EventLifeService;
import org.zendalix.engine.persistence.service.TaskService;

/**
 * The base of the task commands: it keeps the event life of the step being executed and runs the
 * next step of the flow.
 */
public abstract class SuperNextCommand implements SuperCommand {

    private static final Logger LOGGER = LoggerFactory.getLogger(SuperNextCommand.class);

    @Autowired
    private TaskService taskService;

    @Autowired
    private EventLifeService eventLifeService;

    /** The event life of the step being executed. */
    private EventLife eventLife;

    @Override
    public void execute(final EventLife eventLife) throws ReactionExecutionFlowException {
        this.eventLife = eventLife;
        _execute(eventLife);
    }

    protected abstract void _execute(EventLife eventLife) throws ReactionExecutionFlowException;

    @Override
    public abstract SuperTask getSuperTask();

    /**
     * Runs the command of the given task, or, without an id, the next task of the flow. Its event
     * life, the following step of the same event, is saved before the command runs.
     *
     * @param taskId the id of the task to run next, or null
     */
    protected void next(final Long taskId) throws ReactionExecutionFlowException {
        final SuperCommand command = taskId != null ? taskService.getCommandById(taskId)
            : taskService.getNextTaskRecursively(getSuperTask());
        if (command == null) {
            LOGGER.info("The execution flow has ended after the event life {}", eventLife);
            return;
        }
        final EventLife nextEventLife = EventLife.builder()
            .event(eventLife.getEvent())
            .task(command.getSuperTask())
            .order(eventLife.getOrder() + 1)
            .eventStatus(EventStatusEnum.STARTED)
            .eventDate(Calendar.getInstance())
            .build();
        nextEventLife.addToHistory();
        command.execute(eventLifeService.save(nextEventLife));
    }
}
