/*
 * Service contract for finding error detectors, by event, by a list of system ids, or by id.
 */
package org.zendalix.engine.persistence.service;

import java.util.List;

import org.zendalix.common.domain.ErrorDetector;
import org.zendalix.common.domain.Event;
import org.zendalix.common.exception.ReactionExecutionFlowException;

public interface ErrorDetectorService {

    /**
     * The only method here that declares ReactionExecutionFlowException, so callers of a search
     * must handle it.
     */
    ErrorDetector search(Event event) throws ReactionExecutionFlowException;


    List<ErrorDetector> getErrorDetectorsBySystemdIds(List<Long> systmIds);

    ErrorDetector getErrorDetectorById(Long id);

}
