/*
 * JPA entity for the ERROR_DETECTOR table. Each row holds a name, a message pattern, activation
 * and confirmation flags, two optional integer counts, and lazy many-to-one links to an
 * ExecutionFlowEntity and a SystmEntity. Lombok generates the accessors, equality, a builder, and
 * the no-arg and all-args constructors that JPA and the builder rely on.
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
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@Entity
@Table(name = "ERROR_DETECTOR")
@NoArgsConstructor
@AllArgsConstructor
public class ErrorDetectorEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @Column(name= "NAME")
    private String name;

    @Column(name= "MESSAGE_PATTERN")
    private String messagePattern;

    @Column(name= "ACTIVATED")
    private boolean activated;

    @Column(name ="CONFIRMATION_NEEDED")
    private boolean confirmationNeeded;

    /**
     * Unlike the boolean columns, these two fields are boxed Integers, so they stay null when
     * unset.
     */
    @Column(name ="MULTIPLE_EVENTS_CNT")
    private Integer multipleEventsCnt;

    @Column(name ="MULTIPLE_EVENTS_TIMEFR")
    private Integer multipleEventsTimeframe;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EXECUTION_FLOW_ID")
    private ExecutionFlowEntity executionFlowEntity;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SYSTM_ID")
    private SystmEntity systmEntity;

}
