/*
 * Builds the domain task matching the stored task type, copying only the columns that kind uses,
 * then sets the id shared by all kinds.
 */
package org.zendalix.engine.persistence.converter;

import java.util.Arrays;

import org.springframework.stereotype.Component;
import org.zendalix.common.domain.task.EmailSendingTask;
import org.zendalix.common.domain.task.ExternalTask;
import org.zendalix.common.domain.task.InternalIfElseTask;
import org.zendalix.common.domain.task.SuperTask;
import org.zendalix.engine.persistence.model.TaskEntity;

/**
 * Converts a task into the domain task of its kind. The first commands of an if-else task's
 * branches are not set here: the TaskService sets them. The type parameters name the converted
 * types as the callers declare them.
 */
@Component
public class TaskToDomainConverter<A extends TaskEntity, B extends SuperTask> implements SuperConverter<TaskEntity, SuperTask> {

    @Override
    public SuperTask apply(final TaskEntity taskEntity) {
        if (taskEntity == null) {
            return null;
        }
        final SuperTask task;
        // EXTERNAL and IF_ELSE have their own cases; every other type, EMAIL_SENDING included,
        // falls to the default and becomes a mail task.
        switch (taskEntity.getTaskType()) {
            case EXTERNAL:
                final ExternalTask externalTask = new ExternalTask();
                externalTask.setCommand(taskEntity.getCommand());
                externalTask.setHost(taskEntity.getHost());
                task = externalTask;
                break;
            case IF_ELSE:
                final InternalIfElseTask internalIfElseTask = new InternalIfElseTask();
                internalIfElseTask.setIfOperation(taskEntity.getIfOperation());
                internalIfElseTask.setIfValue(taskEntity.getIfValue());
                internalIfElseTask.setIfValueNumber(taskEntity.getIfValueNumber());
                task = internalIfElseTask;
                break;
            default:
                final EmailSendingTask emailSendingTask = new EmailSendingTask();
                // With no stored recipients the list stays null rather than empty.
                if (taskEntity.getMailRecipients() != null) {
                    // Splits on commas and the blanks around them, so "a, b ,c" gives [a, b, c];
                    // the result is a fixed-size list view of the split array.
                    emailSendingTask.setRecipients(Arrays.asList(taskEntity.getMailRecipients().split("\\s*,\\s*")));
                }
                emailSendingTask.setSubject(taskEntity.getMailSubject());
                emailSendingTask.setContent(taskEntity.getMailContent());
                task = emailSendingTask;
        }
        // Set once after the switch, so every kind gets the row id.
        task.setId(taskEntity.getId());
        return task;
    }
}
