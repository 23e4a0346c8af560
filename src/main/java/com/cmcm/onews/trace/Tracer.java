/*
 * Times a span in wall-clock milliseconds; duration stays 0 until stop, stop without start
 * measures from 0, and a second stop measures again from the same start.
 */
package com.cmcm.onews.trace;

/**
 * Measures the time between start and stop, in milliseconds.
 */
public class Tracer {
    private final String name;
    private long startTime;
    private long duration;

    public Tracer(String name) {
        this.name = name;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Returns this tracer, whose duration is now the time since start.
     */
    public Tracer stop() {
        duration = System.currentTimeMillis() - startTime;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return name + ": " + duration + " ms";
    }
}
