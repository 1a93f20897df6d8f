/*
 * Reads and writes command records for hosts through a repository, converting between domain
 * objects and entities. save converts one domain object to an entity and persists it.
 * processCommandsToBeExecuted loads the entities the repository returns for a host, sets executed
 * on each, saves them back and returns them converted to domain objects, all inside one
 * transaction.
 */
package org.zendalix.engine.persistence.service.impl;

import java.util.List;

import javax.transaction.Transactional;

import org.zendalix.common.domain.CommandsToBeExecuted;
import org.zendalix.engine.persistence.converter.CommandsToBeExecutedToDomainConverter;
import org.zendalix.engine.persistence.converter.CommandsToBeExecutedToEntityConverter;
import org.zendalix.engine.persistence.model.CommandsToBeExecutedEntity;
import org.zendalix.engine.persistence.repository.CommandsToBeExecutedEntityRepository;
import org.zendalix.engine.persistence.service.CommandsToBeExecutedService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service implementation using a CommandsToBeExecutedEntityRepository.
 */
@Service
public class RepositoryCommandsToBeExecutedService implements CommandsToBeExecutedService {

    @Autowired
    private CommandsToBeExecutedEntityRepository commandsToBeExecutedEntityRepository;

    @Autowired
    private CommandsToBeExecutedToEntityConverter<CommandsToBeExecuted, CommandsToBeExecutedEntity> commandsToBeExecutedToEntityConverter;

    @Autowired
    private CommandsToBeExecutedToDomainConverter<CommandsToBeExecutedEntity, CommandsToBeExecuted> commandsToBeExecutedToDomainConverter;

    @Override
    @Transactional
    public void save(final CommandsToBeExecuted commandsToBeExecuted) {
        final CommandsToBeExecutedEntity entity = commandsToBeExecutedToEntityConverter.convert(commandsToBeExecuted);
        commandsToBeExecutedEntityRepository.save(entity);
    }

    @Override
    @Transactional
    public List<CommandsToBeExecuted> processCommandsToBeExecuted(final String host) {
        final List<CommandsToBeExecutedEntity> commandsToBeExecutedEntities = commandsToBeExecutedEntityRepository.getCommandsToBeExecutedEntityByHost(
            host);
        // Flagging happens inside the same transaction as the read, so the returned commands are
        // also recorded as executed.
        commandsToBeExecutedEntities.stream().forEach(c -> c.setExecuted(true));
        // With no commands for the host this saves an empty list, and the method returns an empty
        // list.
        commandsToBeExecutedEntityRepository.save(commandsToBeExecutedEntities);
        return commandsToBeExecutedToDomainConverter.convertToList(commandsToBeExecutedEntities);
    }
}
