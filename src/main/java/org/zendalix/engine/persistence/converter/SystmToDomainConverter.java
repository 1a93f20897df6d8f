/*
 * Builds a domain systm from its row and calls itself on the parent row, so a systm arrives with
 * each ancestor converted up to the root, whose parent is null.
 */
package org.zendalix.engine.persistence.converter;

import org.springframework.stereotype.Component;
import org.zendalix.common.domain.MaintenanceWindow;
import org.zendalix.common.domain.Systm;
import org.zendalix.engine.persistence.model.SystmEntity;

/**
 * Converts a systm with its whole parent chain. The type parameters name the converted types as
 * the callers declare them.
 */
@Component
public class SystmToDomainConverter<A extends SystmEntity, B extends Systm> implements SuperConverter<SystmEntity, Systm> {

    @Override
    public Systm apply(final SystmEntity systmEntity) {
        // Ends the parent recursion at the root.
        if (systmEntity == null) {
            return null;
        }
        // The maintenance window is always an object: a null or empty stored string gives one
        // whose isEmpty is true.
        return Systm.builder()
                .id(systmEntity.getId())
                .type(systmEntity.getType())
                .host(systmEntity.getHost())
                .logHeaderPatternEnabled(systmEntity.getLogHeaderPatternEnabled())
                .logHeaderPattern(systmEntity.getLogHeaderPattern())
                .logLevel(systmEntity.getLogLevel())
                .logPath(systmEntity.getLogPath())
                .maintenanceWindow(new MaintenanceWindow(systmEntity.getMaintenanceWindow()))
                .parent(apply(systmEntity.getParent()))
                .build();
    }
}
