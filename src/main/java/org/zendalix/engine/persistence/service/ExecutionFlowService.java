/*
 * Service contract for execution flows: fetch one by id or set its status.
 */
package org.zendalix.engine.persistence.service;

import org.zendalix.common.contants.ExecutionFlowStatusEnum;
import org.zendalix.common.domain.ExecutionFlow;

public interface ExecutionFlowService {

    ExecutionFlow getExecutionFlow(Long id);

    void changeStatus(ExecutionFlow executionFlow, ExecutionFlowStatusEnum status);

}
