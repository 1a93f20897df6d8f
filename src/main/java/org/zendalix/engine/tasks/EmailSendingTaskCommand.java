/*
 * Sends an HTML email described by an EmailSendingTask and then marks the event life as finished.
 * _execute first checks that recipients, subject and content are all non-empty. It then builds a
 * MimeMessage from the injected JavaMailSender and sends it. Only after that does it stamp the
 * event life with the current time, set it to FINISHED, append to its history, save it through
 * EventLifeService and call next with null. Both collaborators are field-injected, so they must be
 * set before _execute runs.
 */
package org.zendalix.engine.tasks;

import java.util.Calendar;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.domain.EventLife;
import org.zendalix.common.domain.task.EmailSendingTask;
import org.zendalix.common.domain.task.SuperTask;
import org.zendalix.common.exception.ReactionExecutionFlowException;
import org.zendalix.common.exception.ReactionRuntimeException;
import org.zendalix.engine.persistence.service.EventLifeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

public class EmailSendingTaskCommand extends SuperNextCommand {

    private static final Logger LOGGER = LoggerFactory.getLogger(EmailSendingTaskCommand.class);

    /** The email sending task. */
    private EmailSendingTask emailSendingTask;

    @Autowired
    public JavaMailSender javaMailSender;

    @Autowired
    public EventLifeService eventLifeService;

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////// Constructor
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public EmailSendingTaskCommand(EmailSendingTask emailSendingTask) {
        this.emailSendingTask = emailSendingTask;
    }

    protected void _execute(EventLife eventLife) throws ReactionExecutionFlowException {
        LOGGER.info("\n+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n  " +
                "COMMAND EXECUTION: Executing an email sending command. eventLife: {}\n" +
                "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++",
                eventLife);

        // 1. Check properties of the command.
        checkCommandProperties();

        // Created outside the try block, because only the helper setup below can raise
        // MessagingException.
        MimeMessage message = javaMailSender.createMimeMessage();

        try {
            // false means a single-part message, and the helper uses utf-8 for the subject and
            // addresses it sets.
            MimeMessageHelper helper = new MimeMessageHelper(message, false, "utf-8");
            // The body is set on the message itself as text/html rather than through the helper.
            message.setContent(emailSendingTask.getContent(), "text/html");
            // The recipient list is non-empty here because checkCommandProperties ran first, and
            // every entry becomes a To address.
            helper.setTo(emailSendingTask.getRecipients().toArray(new String[0]));
            helper.setSubject(emailSendingTask.getSubject());
            helper.setFrom("Reaction-admin@NOREPLY");
        } catch (MessagingException e) {
            // A failure while building the mail is wrapped in the checked flow exception, so
            // nothing is sent and the event life is not saved.
            throw new ReactionExecutionFlowException("Exception when tried to create the mail to be sent!", e);
        }

        LOGGER.debug("Sending the message to '{}' from '{}' with the subject '{}' and the content is\n{}",
                emailSendingTask.getRecipients().toArray(new String[0]),
                "Reaction-admin@NOREPLY",
                emailSendingTask.getSubject(),
                emailSendingTask.getContent());
        // Sending comes before the status update, so if send throws, the event life keeps its
        // earlier status and is not saved.
        javaMailSender.send(message);

        eventLife.setEventDate(Calendar.getInstance());
        eventLife.setEventStatus(EventStatusEnum.FINISHED);
        eventLife.addToHistory();
        // Date, status and history are all set before this save, so the stored record carries the
        // FINISHED entry.
        eventLifeService.save(eventLife);

        // Running the next command.
        next(null);
    }

    /**
     * Violations throw the unchecked ReactionRuntimeException, and an empty list or empty string
     * counts the same as null.
     */
    private void checkCommandProperties() {
        if (emailSendingTask.getRecipients() == null || emailSendingTask.getRecipients().size() == 0) {
            throw new ReactionRuntimeException("Recipients of the mail are not defined!");
        }

        if (emailSendingTask.getSubject() == null || emailSendingTask.getSubject().length() == 0) {
            throw new ReactionRuntimeException("Subject of the mail is not defined!");
        }

        if (emailSendingTask.getContent() == null || emailSendingTask.getContent().length() == 0) {
            throw new ReactionRuntimeException("Content of the mail is not defined!");
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //////// Public methods
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public SuperTask getSuperTask() {
        // Returns the task given to the constructor.
        return emailSendingTask;
    }

    @Override
    public String toString() {
        return "EmailSendingTaskCommand(emailSendingTask=" + emailSendingTask + ")";
    }
}
