package org.zendalix.common.contants;

/**
 * The type of a systm: a log file that is read, or a group that holds other systms.
 */
public enum SystemTypeEnum {
    GROUP,
    LOG_FILE
}
