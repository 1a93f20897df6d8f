/*
 * Maps one row of the SCHEDULED_EXECUTION_FLOW table to a JPA entity that pairs a cron expression
 * with an execution flow and records a scheduled flag and the last run's error text. Lombok
 * generates the builder, both constructors, accessors, equals, hashCode and toString.
 */
package org.zendalix.engine.persistence.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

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
@Table(name = "SCHEDULED_EXECUTION_FLOW")
public class ScheduledExecutionFlowEntity {

    /**
     * The provider chooses the generation strategy, and the id stays null until the entity is
     * persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @Column(name = "NAME")
    private String name;

    @Column(name = "REASON")
    private String reason;

    @Column(name = "CRON_EXPRESSION")
    private String cronExpression;

    @Column(name = "SCHEDULED_ALREADY")
    private Boolean scheduledAlready;

    @Column(name = "ERROR_AT_LAST_RUN")
    private String errorAtLastRun;

    /**
     * Many schedules may reference one flow through the EXECUTION_FLOW_ID foreign key, and the
     * flow is loaded on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EXECUTION_FLOW_ID")
    private ExecutionFlowEntity executionFlowEntity;

}
