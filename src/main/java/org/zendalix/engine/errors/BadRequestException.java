/*
 * Unchecked exception that Spring turns into an HTTP 400 response when it escapes a request
 * handler; the given text becomes the exception message.
 */
package org.zendalix.engine.errors;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.BAD_REQUEST)
public class BadRequestException extends RuntimeException {

    public BadRequestException(final String text) {
        super(text);
    }

    private static final long serialVersionUID = 7295096157991094739L;

}
