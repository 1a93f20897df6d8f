/*
 * Callback contract for reacting to a failure raised while processing an Event.
 */
package org.zendalix.engine.errors;

import org.zendalix.common.domain.Event;

public interface ErrorHandler {

    void handleError(Event event, Throwable th);
}
