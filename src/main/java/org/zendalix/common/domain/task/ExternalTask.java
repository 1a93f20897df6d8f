package org.zendalix.common.domain.task;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * A command run on a host by an executor.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ExternalTask extends SuperTask {

    private String command;

    private String host;

}
