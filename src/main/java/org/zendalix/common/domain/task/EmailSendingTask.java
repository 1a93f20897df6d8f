/*
 * Mail task data: the recipients as a list, a subject and a content, compared and printed together
 * with the inherited task id.
 */
package org.zendalix.common.domain.task;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Sends a mail.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class EmailSendingTask extends SuperTask {

    private List<String> recipients;

    private String subject;

    private String content;

}
