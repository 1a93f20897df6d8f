package org.zendalix.engine.persistence.converter;

import org.springframework.stereotype.Component;
import org.zendalix.common.domain.CommandsToBeExecuted;
import org.zendalix.engine.persistence.model.CommandsToBeExecutedEntity;
import org.zendalix.engine.persistence.model.EventLifeEntity;

/**
 * Converts a queued command; its event life is referred to by its id. The type parameters name
 * the converted types as the callers declare them.
 */
@Component
public class CommandsToBeExecutedToEntityConverter<A extends CommandsToBeExecuted, B extends CommandsToBeExecutedEntity>
        implements SuperConverter<CommandsToBeExecuted, CommandsToBeExecutedEntity> {

    @Override
    public CommandsToBeExecutedEntity apply(final CommandsToBeExecuted commandsToBeExecuted) {
        if (commandsToBeExecuted == null) {
            return null;
        }
        return CommandsToBeExecutedEntity.builder()
                .id(commandsToBeExecuted.getId())
                .executed(commandsToBeExecuted.isExecuted())
                .eventLifeEntity(EventLifeEntity.builder().id(commandsToBeExecuted.getEventLife().getId()).build())
                .build();
    }
}
