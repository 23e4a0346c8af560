/*
 * Template for work on a closeable resource: subclasses put the work in perform, and callers run
 * call, which closes the resource in finally.
 */
package com.cmcm.comment;

import java.io.Closeable;
import java.io.IOException;

/**
 * Runs perform() and then closes the resource, whatever perform() did. A failed close is ignored
 * when asked, else it surfaces as HttpRequestException.
 */
abstract class CloseableOperation {
    private final Closeable closeable;
    private final boolean ignoreCloseExceptions;

    protected CloseableOperation(Closeable closeable, boolean ignoreCloseExceptions) {
        this.closeable = closeable;
        this.ignoreCloseExceptions = ignoreCloseExceptions;
    }

    public abstract Object perform();

    public Object call() {
        try {
            return this.perform();
        } finally {
            try {
                // Runs after perform returns or throws. A close failure that is not ignored
                // replaces any exception perform threw, because a throw in finally discards the
                // pending one.
                this.closeable.close();
            } catch (IOException e) {
                if (!this.ignoreCloseExceptions) {
                    throw new HttpRequestException(e);
                }
            }
        }
    }
}
