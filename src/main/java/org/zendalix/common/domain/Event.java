package org.zendalix.common.domain;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An event: a log line of a systm that an error detector may handle.
 */
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Event {

    private Long id;

    private String message;

    private Long systmId;

}
