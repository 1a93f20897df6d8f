/*
 * Maps one row of the WORKER_STATUS table to a JPA entity holding a host name and four timestamps,
 * one per activity named by its column. Lombok generates the builder, constructors, accessors,
 * equals, hashCode and toString.
 */
package org.zendalix.engine.persistence.model;

import java.util.Calendar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@EqualsAndHashCode
@ToString
@Entity
@Table(name = "WORKER_STATUS")
public class WorkerStatusEntity {

    /**
     * The provider picks the generation strategy, and the id is null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @Column(name = "HOST")
    private String host;

    /**
     * TIMESTAMP keeps both the date and the time of day, and a null Calendar leaves the column
     * empty.
     */
    @Column(name = "REFRESH_SYSTEMS")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar refreshSystems;

    @Column(name = "REPORT_EVENT")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar reportEvent;

    @Column(name = "CHECK_COMMANDS")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar checkCommands;

    @Column(name = "SEND_COMMAND_RESULT")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar sendCommandResult;

}
