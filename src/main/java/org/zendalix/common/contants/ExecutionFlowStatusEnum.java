package org.zendalix.common.contants;

/**
 * The statuses of an execution flow.
 */
public enum ExecutionFlowStatusEnum {
}
