/*
 * Service contract for scheduled execution flows: save one or fetch one by id.
 */
package org.zendalix.engine.persistence.service;

import org.zendalix.common.domain.ScheduledExecutionFlow;

public interface ScheduledExecutionFlowService {

    ScheduledExecutionFlow save(ScheduledExecutionFlow scheduledExecutionFlow);

    ScheduledExecutionFlow getScheduledExecutionFlow(Long id);

}
