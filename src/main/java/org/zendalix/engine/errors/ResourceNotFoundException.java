/*
 * Unchecked exception with no message that Spring turns into an HTTP 404 response when a handler
 * throws it.
 */
package org.zendalix.engine.errors;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value = HttpStatus.NOT_FOUND)
public class ResourceNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 4825612934193834276L;
}
