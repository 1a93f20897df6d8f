/*
 * Turns an ExternalTask into a pending database record instead of running it. _execute checks that
 * the task's command and host are non-empty. It then saves a CommandsToBeExecuted entry with
 * executed set to false and linked to the event life. Next it sets the event life's date to now
 * and its status to WAITING_FOR_EXECUTION, appends history and saves it. Unlike the email and
 * if-else commands, it does not call next itself, and its two services are field-injected.
 */
package org.zendalix.engine.tasks;

import java.util.Calendar;

import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.domain.CommandsToBeExecuted;
import org.zendalix.common.domain.EventLife;
import org.zendalix.common.domain.task.ExternalTask;
import org.zendalix.common.domain.task.SuperTask;
import org.zendalix.common.exception.ReactionRuntimeException;
import org.zendalix.engine.persistence.service.CommandsToBeExecutedService;
import org.zendalix.engine.persistence.service.EventLifeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The executable command object of {@link ExternalTask}.
 * 
 */
public class ExternalTaskCommand extends SuperNextCommand {

    /** Logger for the class. */
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalTaskCommand.class);

    /** The external task of the command. */
    private ExternalTask externalTask;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////// @Autowired services
    @Autowired
    private CommandsToBeExecutedService commandsToBeExecutedService;
    /**
     * Persists the updated event life after the pending record has been saved.
     */
    @Autowired
    private EventLifeService eventLifeService;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////// Constructor
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public ExternalTaskCommand(ExternalTask externalTask) {
        // The task is kept as is, and its fields are only validated when _execute runs.
        this.externalTask = externalTask;
    }

    /**
     * Declares no checked exception, so a missing command or host surfaces as
     * ReactionRuntimeException before anything is saved.
     */
    protected void _execute(EventLife eventLife) {
        // 1. Externals are not executed but store the record to database
        LOGGER.info("\n+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n  COMMAND EXECUTION: " +
                        "Executing an external command, i.e. storing the record to database. \n{}\n" +
                        "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++",
                eventLife);

        // 2. Check properties of the command.
        checkCommandProperties();

        // 3. Create record
        CommandsToBeExecuted commandToBeExecuted = CommandsToBeExecuted.builder()
                .executed(false)
                .eventLife(eventLife)
                .build();
        // The pending record is saved first and the event life second, in two separate save calls.
        commandsToBeExecutedService.save(commandToBeExecuted);

        // 4. Update the event status.
        eventLife.setEventDate(Calendar.getInstance());
        // WAITING_FOR_EXECUTION rather than FINISHED, since the command was only queued here, not
        // run.
        eventLife.setEventStatus(EventStatusEnum.WAITING_FOR_EXECUTION);
        eventLife.addToHistory();
        EventLife savedEventLife = eventLifeService.save(eventLife);
        LOGGER.debug("The EvenLife is updated: {}", savedEventLife);
    }

    /**
     * Both checks treat an empty string like null, and the command is checked before the host.
     */
    private void checkCommandProperties() {
        if (externalTask.getCommand() == null || externalTask.getCommand().length() == 0) {
            throw new ReactionRuntimeException("Command of the external task is not defined!");
        }
        if (externalTask.getHost() == null || externalTask.getHost().length() == 0) {
            throw new ReactionRuntimeException("Host of the external task is not defined!");
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////// Public methods
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public SuperTask getSuperTask() {
        // Returns the task passed to the constructor.
        return externalTask;
    }

    @Override
    public String toString() {
        // Prints the wrapped task using its own toString.
        return "ExternalTaskCommand(externalTask=" + externalTask + ")";
    }
}
