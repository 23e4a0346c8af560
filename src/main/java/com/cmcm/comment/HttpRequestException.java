/*
 * Wraps an IOException in a RuntimeException so it can pass through methods without a throws
 * clause, as in CloseableOperation.call.
 */
package com.cmcm.comment;

import java.io.IOException;

/**
 * An IOException of HttpRequest, rethrown unchecked.
 */
public class HttpRequestException extends RuntimeException {
    public HttpRequestException(IOException cause) {
        super(cause);
    }
}
