/*
 * Builds the domain form of a queued command from its stored row. The linked event life entity
 * becomes a full domain event life through the injected converter, which in turn brings along its
 * event and task.
 */
package org.zendalix.engine.persistence.converter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.zendalix.common.domain.CommandsToBeExecuted;
import org.zendalix.common.domain.EventLife;
import org.zendalix.engine.persistence.model.CommandsToBeExecutedEntity;
import org.zendalix.engine.persistence.model.EventLifeEntity;

/**
 * Converts a queued command with its event life. The type parameters name the converted types as
 * the callers declare them.
 */
@Component
public class CommandsToBeExecutedToDomainConverter<A extends CommandsToBeExecutedEntity, B extends CommandsToBeExecuted>
        implements SuperConverter<CommandsToBeExecutedEntity, CommandsToBeExecuted> {

    @Autowired
    private EventLifeToDomainConverter<EventLifeEntity, EventLife> eventLifeToDomainConverter;

    @Override
    public CommandsToBeExecuted apply(final CommandsToBeExecutedEntity entity) {
        // A missing row gives null, before any getter is called on it.
        if (entity == null) {
            return null;
        }
        return CommandsToBeExecuted.builder()
                .id(entity.getId())
                .executed(entity.isExecuted())
                .eventLife(eventLifeToDomainConverter.convert(entity.getEventLifeEntity()))
                .build();
    }
}
