/*
 * Copies an input stream into an output stream in chunks of the request's bufferSize and returns
 * that request. The closeable and ignore flag go to CloseableOperation, and an IOException is
 * rethrown unchecked.
 */
package com.cmcm.comment;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class CopyTask extends CloseableOperation {
    final HttpRequest request;
    final InputStream input;
    final OutputStream output;

    CopyTask(HttpRequest request, Closeable closeable, boolean ignoreCloseExceptions, InputStream input, OutputStream output) {
        super(closeable, ignoreCloseExceptions);
        this.request = request;
        this.input = input;
        this.output = output;
    }

    @Override
    public Object perform() {
        return this.copyStream();
    }

    public HttpRequest copyStream() {
        try {
            byte[] buffer = new byte[this.request.bufferSize];

            int read;
            // read returns -1 only at end of stream, and each write covers exactly the bytes just
            // read, never the stale tail of the buffer.
            while ((read = this.input.read(buffer)) != -1) {
                this.output.write(buffer, 0, read);
            }

            return this.request;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception escapes unwrapped; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
