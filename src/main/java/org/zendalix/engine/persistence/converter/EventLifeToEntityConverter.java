/*
 * Turns a domain event life into its row for saving. The plain fields are copied one to one, while
 * the event and task are not converted field by field: they are looked up by id through their
 * repositories, so only their ids matter here.
 */
package org.zendalix.engine.persistence.converter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.zendalix.common.domain.EventLife;
import org.zendalix.engine.persistence.model.EventLifeEntity;
import org.zendalix.engine.persistence.repository.EventEntityRepository;
import org.zendalix.engine.persistence.repository.TaskEntityRepository;

/**
 * Converts an event life; its event and task are references to the stored rows of their ids. The type parameters
 * name the converted types as the callers declare them.
 */
@Component
public class EventLifeToEntityConverter<A extends EventLife, B extends EventLifeEntity>
        implements SuperConverter<EventLife, EventLifeEntity> {

    @Autowired
    private EventEntityRepository eventEntityRepository;

    @Autowired
    private TaskEntityRepository taskEntityRepository;

    @Override
    public EventLifeEntity apply(final EventLife eventLife) {
        // Null gives null.
        if (eventLife == null) {
            return null;
        }
        // A missing event or task gives a null relation. Otherwise only its id is used and the
        // rest of the domain event or task is ignored, so changes made to those objects are not
        // carried into the row.
        return EventLifeEntity.builder()
                .id(eventLife.getId())
                .eventDate(eventLife.getEventDate())
                .order(eventLife.getOrder())
                .output(eventLife.getOutput())
                .extractedValue(eventLife.getExtractedValue())
                .extCommandSuccesful(eventLife.getExtCommandSuccesful())
                .eventStatus(eventLife.getEventStatus())
                .history(eventLife.getHistory())
                .errorMessage(eventLife.getErrorMessage())
                .byWhom(eventLife.getByWhom())
                .eventEntity(eventLife.getEvent() == null ? null : eventEntityRepository.getOne(eventLife.getEvent().getId()))
                .taskEntity(eventLife.getTask() == null ? null : taskEntityRepository.getOne(eventLife.getTask().getId()))
                .build();
    }
}
