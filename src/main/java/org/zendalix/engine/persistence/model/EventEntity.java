/*
 * JPA mapping of table EVENT: an event's message, source systm id, status and times, with lazy
 * links to its execution flow and error detector. The event converter reads only id, message and
 * systm id, so the other columns never reach the domain event.
 */
package org.zendalix.engine.persistence.model;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.zendalix.common.contants.EventStatusEnum;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "EVENT")
public class EventEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @Column(name = "IDENTIFIER")
    private String identifier;

    @Column(name = "MESSAGE", length = 4000)
    private String message;

    /**
     * A plain id column rather than a relation, so no systm row is joined.
     */
    @Column(name = "SYSTM_ID")
    private Long systmId;

    /**
     * Stored by constant name, so renaming an EventStatusEnum constant breaks existing rows while
     * reordering the constants does not.
     */
    @Column(name = "STATUS")
    @Enumerated(EnumType.STRING)
    private EventStatusEnum status;

    @Column(name = "START_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar startDate;

    @Column(name = "FIRST_EVENT_ARRIVED")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar firstEventArrived;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EXECUTION_FLOW_ID")
    private ExecutionFlowEntity executionFlowEntity;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ERROR_DETECTOR_ID")
    private ErrorDetectorEntity errorDetectorEntity;

}
