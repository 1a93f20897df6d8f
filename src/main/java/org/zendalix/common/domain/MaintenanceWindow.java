package org.zendalix.common.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The maintenance window of a systm, as it is defined; empty when the systm defines none.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MaintenanceWindow {

    private String definition;

    public boolean isEmpty() {
        return definition == null || definition.isEmpty();
    }
}
