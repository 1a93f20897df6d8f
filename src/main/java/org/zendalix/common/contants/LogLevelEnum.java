package org.zendalix.common.contants;

/**
 * The level of a log record, read from its header.
 */
public enum LogLevelEnum {
    INFO,
    WARNING,
    ERROR
}
