/*
 * Checks how queued commands are handed out per host. Commands of external tasks are queued for
 * hosts A and B. When host A fetches, the test expects only A's command, with its task's command
 * and host filled in, and the stored row marked executed. A second fetch by A gets nothing, and
 * B's row stays unexecuted, so a fetch filters by host and consumes what it returns.
 */
package org.zendalix.engine.persistence.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.zendalix.common.contants.TaskTypeEnum;
import org.zendalix.common.domain.CommandsToBeExecuted;
import org.zendalix.common.domain.EventLife;
import org.zendalix.common.domain.task.ExternalTask;
import org.zendalix.engine.EngineTest;
import org.zendalix.engine.persistence.model.CommandsToBeExecutedEntity;
import org.zendalix.engine.persistence.model.EventEntity;
import org.zendalix.engine.persistence.model.EventLifeEntity;
import org.zendalix.engine.persistence.model.TaskEntity;
import org.zendalix.engine.persistence.repository.CommandsToBeExecutedEntityRepository;
import org.zendalix.engine.persistence.repository.EventEntityRepository;
import org.zendalix.engine.persistence.repository.EventLifeEntityRepository;
import org.zendalix.engine.persistence.repository.TaskEntityRepository;
import org.zendalix.engine.persistence.service.CommandsToBeExecutedService;

public class RepositoryCommandsToBeExecutedServiceTest extends EngineTest {

    @Autowired
    private CommandsToBeExecutedService commandsToBeExecutedService;

    @Autowired
    private CommandsToBeExecutedEntityRepository commandsToBeExecutedEntityRepository;

    @Autowired
    private TaskEntityRepository taskEntityRepository;

    @Autowired
    private EventEntityRepository eventEntityRepository;

    @Autowired
    private EventLifeEntityRepository eventLifeEntityRepository;

    /** Queues the command of an event life of an external task on the host; gives the event life's id. */
    private Long queue(final String command, final String host) {
        // The task carries the host the service filters on. The queued command refers to its event
        // life by id only, yet the test later expects the task's details back, so the service must
        // resolve them from the stored rows.
        final TaskEntity task = taskEntityRepository.save(TaskEntity.builder()
            .taskType(TaskTypeEnum.EXTERNAL).command(command).host(host).build());
        final EventLifeEntity eventLife = eventLifeEntityRepository.save(EventLifeEntity.builder()
            .order(1).eventEntity(eventEntityRepository.save(new EventEntity())).taskEntity(task).build());
        commandsToBeExecutedService.save(CommandsToBeExecuted.builder()
            .eventLife(EventLife.builder().id(eventLife.getId()).build()).build());
        return eventLife.getId();
    }

    @Test
    public void aHostGetsItsUnexecutedCommandsOnce() {
        final Long eventLifeOfA = queue("df -h", "A");
        queue("uptime", "B");
        // B's row is taken as the one with the highest id because it was saved after A's. Its id
        // is kept to check that A's fetch left it untouched.
        final CommandsToBeExecutedEntity commandOfB = Collections.max(commandsToBeExecutedEntityRepository.findAll(),
            Comparator.comparing(CommandsToBeExecutedEntity::getId));

        final List<CommandsToBeExecuted> commandsOfA = commandsToBeExecutedService.processCommandsToBeExecuted("A");

        assertEquals(1, commandsOfA.size());
        final EventLife eventLife = commandsOfA.get(0).getEventLife();
        assertEquals(eventLifeOfA, eventLife.getId());
        assertEquals("df -h", ((ExternalTask) eventLife.getTask()).getCommand());
        assertEquals("A", ((ExternalTask) eventLife.getTask()).getHost());
        // The flag is read back through the repository, not from the returned object, to show that
        // the change was stored.
        assertTrue(commandsToBeExecutedEntityRepository.findOne(commandsOfA.get(0).getId()).isExecuted());

        // The second fetch returns an empty list, not null, since A's only row is now executed.
        assertTrue(commandsToBeExecutedService.processCommandsToBeExecuted("A").isEmpty());
        assertFalse(commandsToBeExecutedEntityRepository.findOne(commandOfB.getId()).isExecuted());
    }
}
