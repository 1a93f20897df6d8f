/*
 * Service contract for refreshing worker status records, keyed by host, event id or event life.
 */
package org.zendalix.engine.persistence.service;

import org.zendalix.common.domain.EventLife;

public interface WorkerStatusService {

    void refreshReaderReportEvent(Long eventId);

    void refreshExecutorCheckCommands(String host);

    void refreshExecutorSendCommandResult(EventLife eventLife);

    void refreshReaderRefreshSystems(String host);

}
