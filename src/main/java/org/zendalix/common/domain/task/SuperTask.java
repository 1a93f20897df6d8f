package org.zendalix.common.domain.task;

import lombok.Data;

/**
 * A task of an execution flow.
 */
@Data
public abstract class SuperTask {

    private Long id;

}
