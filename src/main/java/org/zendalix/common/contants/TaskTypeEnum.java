package org.zendalix.common.contants;

/**
 * The kind of a task of an execution flow.
 */
public enum TaskTypeEnum {
    EXTERNAL,
    IF_ELSE,
    EMAIL_SENDING
}
