package org.zendalix.common.contants;

/**
 * The statuses of an event and of its event lives.
 */
public enum EventStatusEnum {
    SCHEDULED,
    WAITING_FOR_OTHERS,
    STARTED,
    WAITING_FOR_EXECUTION,
    FINISHED
}
