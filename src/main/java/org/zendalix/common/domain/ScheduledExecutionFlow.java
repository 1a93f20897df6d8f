package org.zendalix.common.domain;

import lombok.Data;

/**
 * An execution flow run by a schedule.
 */
@Data
public class ScheduledExecutionFlow {

    private Long id;

}
