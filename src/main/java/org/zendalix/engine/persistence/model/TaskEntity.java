/*
 * Maps every kind of task to one row of the TASK table, told apart by TASK_TYPE. A task belongs
 * either to its execution flow or to an if-else task through one of two self-references.
 */
package org.zendalix.engine.persistence.model;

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

import org.zendalix.common.contants.IfOperationEnum;
import org.zendalix.common.contants.TaskTypeEnum;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A task of an execution flow. A top-level task belongs to the flow; a task of a branch belongs to
 * the if-else task that holds it: primaryTaskEntity for the IF branch, secondaryTaskEntity for the
 * ELSE branch.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "TASK")
public class TaskEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    /**
     * Stored as the constant's name, so renaming a TaskTypeEnum constant leaves existing rows
     * unreadable, while reordering the constants does not.
     */
    @Column(name = "TASK_TYPE")
    @Enumerated(EnumType.STRING)
    private TaskTypeEnum taskType;

    @Column(name = "ORDR")
    private Integer order;

    @Column(name = "HOST")
    private String host;

    /**
     * The length only sizes the column when Hibernate generates the schema, as the tests do with
     * ddl-auto=create.
     */
    @Column(name = "COMMAND", length = 4000)
    private String command;

    /**
     * Stored by name as well, so renaming an IfOperationEnum constant breaks existing rows.
     */
    @Column(name = "IF_OPERATION")
    @Enumerated(EnumType.STRING)
    private IfOperationEnum ifOperation;

    @Column(name = "IF_VALUE")
    private String ifValue;

    @Column(name = "IF_VALUE_NUMBER")
    private Boolean ifValueNumber;

    /**
     * Comma separated e-mail addresses.
     */
    @Column(name = "MAIL_RECIPIENTS")
    private String mailRecipients;

    @Column(name = "MAIL_SUBJECT")
    private String mailSubject;

    @Column(name = "MAIL_CONTENT", length = 4000)
    private String mailContent;

    /**
     * Lazy, so reading the parent if-else task outside an open persistence context fails rather
     * than loading it.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PRIMARY_TASK_ID")
    private TaskEntity primaryTaskEntity;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SECONDARY_TASK_ID")
    private TaskEntity secondaryTaskEntity;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EXECUTION_FLOW_ID")
    private ExecutionFlowEntity executionFlowEntity;

}
