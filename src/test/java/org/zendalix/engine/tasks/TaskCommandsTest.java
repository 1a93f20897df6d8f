/*
 * Runs the task commands of one flow against the test database and a GreenMail SMTP server,
 * checking the event lives each step saves and the mails it sends. An external step only queues
 * its command for its host and leaves its event life waiting. The test then plays the executor: it
 * fetches the queued command and saves an extracted value. The if-else step compares that value
 * with 5 and runs the matching mail branch. The flow then continues to the order-3 mail, and each
 * step saves an event life one order higher.
 */
package org.zendalix.engine.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.List;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.contants.IfOperationEnum;
import org.zendalix.common.contants.TaskTypeEnum;
import org.zendalix.common.domain.CommandsToBeExecuted;
import org.zendalix.common.domain.Event;
import org.zendalix.common.domain.EventLife;
import org.zendalix.common.domain.ExecutionFlow;
import org.zendalix.common.domain.SuperCommand;
import org.zendalix.common.exception.ReactionExecutionFlowException;
import org.zendalix.common.exception.ReactionRuntimeException;
import org.zendalix.engine.EngineTest;
import org.zendalix.engine.persistence.model.EventEntity;
import org.zendalix.engine.persistence.model.ExecutionFlowEntity;
import org.zendalix.engine.persistence.model.TaskEntity;
import org.zendalix.engine.persistence.repository.CommandsToBeExecutedEntityRepository;
import org.zendalix.engine.persistence.repository.EventEntityRepository;
import org.zendalix.engine.persistence.repository.ExecutionFlowEntityRepository;
import org.zendalix.engine.persistence.repository.TaskEntityRepository;
import org.zendalix.engine.persistence.service.CommandsToBeExecutedService;
import org.zendalix.engine.persistence.service.EventLifeService;
import org.zendalix.engine.persistence.service.TaskService;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * The steps of the flow [1: external "df -h" on host A, 2: if-else "value > 5" as numbers with
 * IF [e-mail "high"] and ELSE [e-mail "low"], 3: e-mail "done"], as the program runs them.
 */
public class TaskCommandsTest extends EngineTest {

    /**
     * The GreenMail rule uses its test SMTP port, 3025, which is the port the application is set
     * to send to. The rule is created anew for each test, so each test starts with an empty inbox.
     */
    @Rule
    public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

    @Autowired
    private TaskService taskService;

    @Autowired
    private EventLifeService eventLifeService;

    @Autowired
    private CommandsToBeExecutedService commandsToBeExecutedService;

    @Autowired
    private CommandsToBeExecutedEntityRepository commandsToBeExecutedEntityRepository;

    @Autowired
    private TaskEntityRepository taskEntityRepository;

    @Autowired
    private EventEntityRepository eventEntityRepository;

    @Autowired
    private ExecutionFlowEntityRepository executionFlowEntityRepository;

    private ExecutionFlow flow;

    private TaskEntity ifElse;

    private Event event;

    @Before
    public void createFlow() {
        // The flow is saved first so that its tasks can refer to it; the flow domain object
        // carries only the saved id.
        final ExecutionFlowEntity flowEntity = executionFlowEntityRepository.save(new ExecutionFlowEntity());
        flow = ExecutionFlow.builder().id(flowEntity.getId()).build();
        taskEntityRepository.save(TaskEntity.builder().taskType(TaskTypeEnum.EXTERNAL).order(1)
            .command("df -h").host("A").executionFlowEntity(flowEntity).build());
        // The if-else tests GREATER_THAN against "5", read as a number. Its branches are attached
        // to it, not to the flow.
        ifElse = taskEntityRepository.save(TaskEntity.builder().taskType(TaskTypeEnum.IF_ELSE).order(2)
            .ifOperation(IfOperationEnum.GREATER_THAN).ifValue("5").ifValueNumber(true).executionFlowEntity(flowEntity).build());
        // The IF branch hangs on the primary link and the ELSE branch on the secondary link; each
        // is order 1 within its branch.
        taskEntityRepository.save(mail(1, "high").primaryTaskEntity(ifElse).build());
        taskEntityRepository.save(mail(1, "low").secondaryTaskEntity(ifElse).build());
        // At order 3, after the if-else at order 2, this mail is the step the flow reaches after
        // either branch.
        taskEntityRepository.save(mail(3, "done").executionFlowEntity(flowEntity).build());
        // Every event life in these tests belongs to this one saved event, and status lookups by
        // order go through it.
        event = Event.builder().id(eventEntityRepository.save(new EventEntity()).getId()).build();
    }

    /**
     * Returns the builder rather than the task, so callers can add a branch or flow link, or clear
     * the recipients, before building.
     */
    private static TaskEntity.TaskEntityBuilder mail(final int order, final String subject) {
        return TaskEntity.builder().taskType(TaskTypeEnum.EMAIL_SENDING).order(order)
            .mailRecipients("ops@localhost").mailSubject(subject).mailContent("<b>" + subject + "</b>");
    }

    /** Saves the event life of the command's step, as the flow does, and executes the command with it. */
    private EventLife execute(final SuperCommand command, final int order) throws Exception {
        // Saving first gives the event life an id, and lets lookups by order and event find it
        // afterwards.
        final EventLife eventLife = eventLifeService.save(EventLife.builder().event(event)
            .task(command.getSuperTask()).order(order).eventStatus(EventStatusEnum.STARTED).build());
        command.execute(eventLife);
        return eventLife;
    }

    /** Runs the external first step, and reports the value extracted by its command as the executor does. */
    private void externalStepExtracts(final int order, final String extractedValue) throws Exception {
        execute(taskService.getTopByExecutionFlowEntityOrderByOrderAsc(flow), order);
        // Fetching for host A marks the queued command executed and returns its event life. The
        // value stored on it is what the following if-else step compares.
        final EventLife reported = commandsToBeExecutedService.processCommandsToBeExecuted("A").get(0).getEventLife();
        reported.setExtractedValue(extractedValue);
        eventLifeService.save(reported);
    }

    /**
     * Subjects are kept in the order GreenMail received them, so the assertions also check the
     * order in which the steps sent mail.
     */
    private String[] mailSubjects() throws MessagingException {
        final MimeMessage[] messages = greenMail.getReceivedMessages();
        final String[] subjects = new String[messages.length];
        for (int i = 0; i < messages.length; i++) {
            subjects[i] = messages[i].getSubject();
        }
        return subjects;
    }

    private EventStatusEnum status(final int order) {
        // The lookup gives null for an order with no event life, as the assertNull checks show, so
        // this helper is used only where the step exists.
        return eventLifeService.getEventLifeByOrderAndEvent(order, event).getEventStatus();
    }

    @Test
    public void externalStepQueuesItsCommandForItsHostAndWaits() throws Exception {
        final EventLife eventLife = execute(taskService.getTopByExecutionFlowEntityOrderByOrderAsc(flow), 1);

        final List<CommandsToBeExecuted> commands = commandsToBeExecutedService.processCommandsToBeExecuted("A");
        assertEquals(1, commands.size());
        assertEquals(eventLife.getId(), commands.get(0).getEventLife().getId());
        // The external step stops at WAITING_FOR_EXECUTION and saves no order-2 event life, so it
        // does not start the next step itself.
        assertEquals(EventStatusEnum.WAITING_FOR_EXECUTION, status(1));
        assertNull(eventLifeService.getEventLifeByOrderAndEvent(2, event));
    }

    @Test
    public void ifElseStepRunsTheIfBranchAndTheFlowGoesOnAfterIt() throws Exception {
        // Order 1 gets 10, which is greater than 5, so the IF branch must run.
        externalStepExtracts(1, "10");

        // The if-else runs at order 2. The IF mail is then expected at order 3 and the closing
        // mail at order 4, each saved as FINISHED.
        execute(taskService.getCommandById(ifElse.getId()), 2);

        assertArrayEquals(new String[] {"high", "done"}, mailSubjects());
        assertEquals(EventStatusEnum.FINISHED, status(2));
        assertEquals(EventStatusEnum.FINISHED, status(3));
        assertEquals(EventStatusEnum.FINISHED, status(4));
        // No order 5 exists because next() only logs and returns when no command follows the last
        // task.
        assertNull(eventLifeService.getEventLifeByOrderAndEvent(5, event));
    }

    @Test
    public void ifElseStepRunsTheElseBranchWhenTheValueIsNotGreater() throws Exception {
        externalStepExtracts(1, "3");

        // The task after the first step is the if-else, reached here through the flow rather than
        // by id. 3 is not greater than 5, so the ELSE mail is sent.
        execute(taskService.getNextTaskRecursively(taskService.getTopByExecutionFlowEntityOrderByOrderAsc(flow).getSuperTask()), 2);

        assertArrayEquals(new String[] {"low", "done"}, mailSubjects());
    }

    @Test
    public void emailStepSendsTheMailAndEndsTheFlowAsItsLastStep() throws Exception {
        // The lookup with the flow id and order 2 gives the order-3 closing mail task, which is
        // run here on its own at order 1.
        final SuperCommand done = taskService.getNextTask(null, null, flow.getId(), 2).get(0);
        execute(done, 1);

        final MimeMessage[] messages = greenMail.getReceivedMessages();
        assertEquals(1, messages.length);
        assertEquals("done", messages[0].getSubject());
        // The task sets no sender, yet the mail comes from this fixed address.
        assertEquals("Reaction-admin@NOREPLY", messages[0].getFrom()[0].toString());
        assertEquals(EventStatusEnum.FINISHED, status(1));
        assertNull(eventLifeService.getEventLifeByOrderAndEvent(2, event));
    }

    @Test
    public void ifElseStepFailsWithoutAStepBeforeOrOnANonNumber() throws Exception {
        try {
            // At order 1 there is no earlier event life to take a value from, so the if-else
            // throws before any branch sends mail.
            execute(taskService.getCommandById(ifElse.getId()), 1);
            fail("no step before the if-else");
        } catch (final ReactionExecutionFlowException e) {
            assertEquals(0, greenMail.getReceivedMessages().length);
        }
        // Order 2 now holds a value that is not a number, so the if-else at order 3 does find a
        // previous step.
        externalStepExtracts(2, "many");
        try {
            execute(taskService.getCommandById(ifElse.getId()), 3);
            fail("the extracted value is not a number");
        } catch (final ReactionRuntimeException e) {
            // Because ifValueNumber is set, the value must parse as a number, and the error
            // message quotes the value it rejected.
            assertEquals("The value 'many' has to be a number but it is not!", e.getMessage());
        }
    }

    @Test
    public void externalStepWithoutHostAndEmailStepWithoutRecipientsFailAndDoNothing() throws Exception {
        // Counting rows first lets the test show that nothing was queued, even if earlier tests
        // left rows in the table.
        final long queued = commandsToBeExecutedEntityRepository.count();
        // This task has no host and belongs to no flow, so it is run directly by id.
        final TaskEntity noHost = taskEntityRepository.save(TaskEntity.builder().taskType(TaskTypeEnum.EXTERNAL).command("df -h").build());
        try {
            execute(taskService.getCommandById(noHost.getId()), 1);
            fail("the external task has no host");
        } catch (final ReactionRuntimeException e) {
            assertEquals(queued, commandsToBeExecutedEntityRepository.count());
        }
        // Clearing the recipients on the builder gives a mail task with no one to send to, and the
        // failure must leave the inbox empty.
        final TaskEntity noRecipients = taskEntityRepository.save(mail(1, "lost").mailRecipients(null).build());
        try {
            execute(taskService.getCommandById(noRecipients.getId()), 2);
            fail("the e-mail task has no recipients");
        } catch (final ReactionRuntimeException e) {
            assertEquals(0, greenMail.getReceivedMessages().length);
        }
    }
}
