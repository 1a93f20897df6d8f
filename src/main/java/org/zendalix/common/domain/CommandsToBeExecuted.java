package org.zendalix.common.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A command queued for an executor host: the event life of the external task to run.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CommandsToBeExecuted {

    private Long id;

    private boolean executed;

    private EventLife eventLife;

}
