package org.zendalix.common.domain;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.zendalix.common.contants.EventStatusEnum;
import org.zendalix.common.domain.task.SuperTask;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One step of an event's run through its execution flow: the task run and what became of it.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class EventLife {

    private Long id;

    private Calendar eventDate;

    private Integer order;

    private String output;

    private String extractedValue;

    private Boolean extCommandSuccesful;

    private EventStatusEnum eventStatus;

    private String history;

    private String errorMessage;

    private String byWhom;

    private Event event;

    private SuperTask task;

    /**
     * Appends the event date and the status to the history, one line a change.
     */
    public void addToHistory() {
        final String date = eventDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(eventDate.getTime());
        final String line = date + " " + eventStatus;
        history = history == null || history.isEmpty() ? line : history + "\n" + line;
    }
}
