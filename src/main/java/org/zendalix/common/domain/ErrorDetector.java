package org.zendalix.common.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Detects the events of a systm whose message matches its pattern.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ErrorDetector {

    private Long id;

    private String name;

    private String messagePattern;

    private Systm system;

}
