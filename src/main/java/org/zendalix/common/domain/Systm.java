package org.zendalix.common.domain;

import org.zendalix.common.contants.LogLevelEnum;
import org.zendalix.common.contants.SystemTypeEnum;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A monitored systm; the values it leaves empty are taken from its parents.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Systm {

    private Long id;

    private SystemTypeEnum type;

    private String host;

    private Boolean logHeaderPatternEnabled;

    private String logHeaderPattern;

    private LogLevelEnum logLevel;

    private String logPath;

    private MaintenanceWindow maintenanceWindow;

    private Systm parent;

}
