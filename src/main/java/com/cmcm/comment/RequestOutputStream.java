/*
 * Buffers the request body and writes strings as their UTF-8 bytes; write(String) returns the
 * stream so writes can be chained.
 */
package com.cmcm.comment;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body stream that also takes text, written as UTF-8.
 */
class RequestOutputStream extends BufferedOutputStream {
    RequestOutputStream(OutputStream stream, int bufferSize) {
        super(stream, bufferSize);
    }

    public RequestOutputStream write(String value) throws IOException {
        this.write(value.getBytes("UTF-8"));
        return this;
    }
}
