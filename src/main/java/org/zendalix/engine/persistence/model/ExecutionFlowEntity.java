/*
 * JPA entity for the EXECUTION_FLOW table, holding a named flow's two timing values, its status,
 * an access group, recipient lists for error and start mails, and hosts. Every field is a plain
 * column with no relations. Lombok generates accessors, a builder and both constructors.
 */
package org.zendalix.engine.persistence.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.zendalix.common.contants.ExecutionFlowStatusEnum;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "EXECUTION_FLOW")
public class ExecutionFlowEntity {
    /**
     * Generated by the provider with its AUTO strategy, so a new entity leaves it null.
     */
    @Id
    @GeneratedValue(strategy=GenerationType.AUTO)
    private Long id;

    @Column(name = "NAME")
    private String name;

    @Column(name = "TIME_BETWEEN_EXEC")
    private Integer timeBetweenExecutions;

    @Column(name = "EXECUTION_TIME")
    private Integer executionTime;

    /**
     * Stored as the ExecutionFlowStatusEnum constant's name, so renaming a constant breaks reading
     * existing rows.
     */
    @Column(name = "STATUS")
    @Enumerated(EnumType.STRING)
    private ExecutionFlowStatusEnum status;

    @Column(name = "ACCESS_GROUP")
    private String accessGroup;

    @Column(name = "ERROR_MAIL_SENDING_RECIPIENTS")
    private String errorMailSendingRecipients;

    @Column(name = "START_MAIL_SENDING_RECIPIENTS")
    private String startMailSendingRecipients;

    @Column(name = "HOSTS")
    private String hosts;
}
