package org.zendalix.engine.persistence.converter;

import org.springframework.stereotype.Component;
import org.zendalix.common.domain.Event;
import org.zendalix.engine.persistence.model.EventEntity;

/**
 * Converts an event. The type parameters name the converted types as the callers declare them.
 */
@Component
public class EventToDomainConverter<A extends EventEntity, B extends Event> implements SuperConverter<EventEntity, Event> {

    @Override
    public Event apply(final EventEntity eventEntity) {
        if (eventEntity == null) {
            return null;
        }
        return Event.builder()
                .id(eventEntity.getId())
                .message(eventEntity.getMessage())
                .systmId(eventEntity.getSystmId())
                .build();
    }
}
