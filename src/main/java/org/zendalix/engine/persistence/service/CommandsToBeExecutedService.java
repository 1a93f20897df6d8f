/*
 * Service contract for storing pending commands and for handing a host the commands queued for it.
 */
package org.zendalix.engine.persistence.service;

import java.util.List;

import org.zendalix.common.domain.CommandsToBeExecuted;

public interface CommandsToBeExecutedService {

    void save(CommandsToBeExecuted commandsToBeExecuted);


    List<CommandsToBeExecuted> processCommandsToBeExecuted(String host);

}
