/*
 * JPA entity for one row of the EVENT_LIFE table, recording a single step in an event's life: when
 * it happened, its position, the command output and extracted value, a success flag, status,
 * history text, an error message and who acted. Each row links lazily to one EventEntity and one
 * TaskEntity. Lombok generates accessors, equals, hashCode, toString, a builder and both
 * constructors.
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
@Table(name = "EVENT_LIFE")
public class EventLifeEntity {
    /**
     * The provider fills this in with its AUTO strategy, so leave it null when building a new row.
     */
    @Id
    @GeneratedValue(strategy=GenerationType.AUTO)
    private Long id;

    @Column(name = "EVENT_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar eventDate;

    /**
     * The field named order is persisted in column ORDR.
     */
    @Column(name = "ORDR")
    private Integer order;

    @Column(name = "OUTPUT")
    private String output;

    @Column(name = "EXTRACTED_VALUE")
    private String extractedValue;

    @Column(name = "EXT_COMMAND_SUCCESSFUL")
    private Boolean extCommandSuccesful;

    /**
     * Stored as the constant's name, so renaming an EventStatusEnum constant leaves existing rows
     * unreadable.
     */
    @Column(name = "STATUS")
    @Enumerated(EnumType.STRING)
    private EventStatusEnum eventStatus;

    /**
     * With schema generation, the column is sized to 8000 characters.
     */
    @Column(name = "HISTORY", length = 8000)
    private String history;

    @Column(name = "ERROR_MESSAGE")
    private String errorMessage;

    @Column(name = "BY_WHOM")
    private String byWhom;

    /**
     * The lazy link is loaded on first access and needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="EVENT_ID")
    private EventEntity eventEntity;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="TASK_ID")
    private TaskEntity taskEntity;
}
