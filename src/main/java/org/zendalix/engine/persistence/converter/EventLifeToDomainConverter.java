/*
 * Copies every stored field of an event life row into the domain event life. The linked event and
 * task are converted with the two injected converters, so the result holds the event's message and
 * a task of its concrete kind: external, if-else or mail.
 */
package org.zendalix.engine.persistence.converter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.zendalix.common.domain.Event;
import org.zendalix.common.domain.EventLife;
import org.zendalix.common.domain.task.SuperTask;
import org.zendalix.engine.persistence.model.EventEntity;
import org.zendalix.engine.persistence.model.EventLifeEntity;
import org.zendalix.engine.persistence.model.TaskEntity;

/**
 * Converts an event life with its event and task. The type parameters name the converted types as
 * the callers declare them.
 */
@Component
public class EventLifeToDomainConverter<A extends EventLifeEntity, B extends EventLife>
        implements SuperConverter<EventLifeEntity, EventLife> {

    @Autowired
    private EventToDomainConverter<EventEntity, Event> eventToDomainConverter;

    @Autowired
    private TaskToDomainConverter<TaskEntity, SuperTask> taskToDomainConverter;

    @Override
    public EventLife apply(final EventLifeEntity eventLifeEntity) {
        // A null row gives null, before any getter is called.
        if (eventLifeEntity == null) {
            return null;
        }
        // An if-else task reached this way keeps its first IF and ELSE commands unset, because
        // only the task converter is applied here.
        return EventLife.builder()
                .id(eventLifeEntity.getId())
                .eventDate(eventLifeEntity.getEventDate())
                .order(eventLifeEntity.getOrder())
                .output(eventLifeEntity.getOutput())
                .extractedValue(eventLifeEntity.getExtractedValue())
                .extCommandSuccesful(eventLifeEntity.getExtCommandSuccesful())
                .eventStatus(eventLifeEntity.getEventStatus())
                .history(eventLifeEntity.getHistory())
                .errorMessage(eventLifeEntity.getErrorMessage())
                .byWhom(eventLifeEntity.getByWhom())
                .event(eventToDomainConverter.convert(eventLifeEntity.getEventEntity()))
                .task(taskToDomainConverter.convert(eventLifeEntity.getTaskEntity()))
                .build();
    }
}
