/*
 * JPA mapping of table SYSTM: one systm's host, log settings and maintenance window, plus a lazy
 * link to the parent systm, which together form a tree in which a group holds other systms.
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

import org.zendalix.common.contants.LogLevelEnum;
import org.zendalix.common.contants.SystemTypeEnum;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "SYSTM")
public class SystmEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;

    @Column(name = "TYPE")
    @Enumerated(EnumType.STRING)
    private SystemTypeEnum type;

    @Column(name = "HOST")
    private String host;

    /**
     * Boxed, so null means "take it from the parent".
     */
    @Column(name = "LOG_HEADER_PATTERN_ENABLED")
    private Boolean logHeaderPatternEnabled;

    @Column(name = "LOG_HEADER_PATTERN")
    private String logHeaderPattern;

    /**
     * Stored by constant name, as is the value of type.
     */
    @Column(name = "LOG_LEVEL")
    @Enumerated(EnumType.STRING)
    private LogLevelEnum logLevel;

    @Column(name = "LOG_PATH")
    private String logPath;

    /**
     * Kept as raw text; the systm converter wraps it in a MaintenanceWindow.
     */
    @Column(name = "MAINTENANCE_WINDOW")
    private String maintenanceWindow;

    /**
     * Lazy, so the parent row is loaded only when it is read, which the systm converter does for
     * each level of the chain.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PARENT_ID")
    private SystmEntity parent;

}
