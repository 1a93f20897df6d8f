package org.zendalix.common.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An execution flow: the tasks run for the events of its error detectors.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ExecutionFlow {

    private Long id;

}
