/*
 * Plain settings holder for the slide-to-close panel; no setter checks its value, so any value set
 * is kept as it is.
 */
package com.cmcm.onews.ui.slide;

/**
 * Settings of a slide-to-close panel: the status bar colours at the start and the end of the
 * slide, the fling velocity and the share of the width that close the page, and whether the slide
 * must start at the left edge.
 */
public class BlurConfig {
    /**
     * -1 marks a colour as unset. That int is also opaque white in ARGB, so setting white counts
     * as unset too.
     */
    private int startColor = -1;
    private int endColor = -1;
    private float velocityThreshold = 5f;
    /**
     * A fraction of the panel width; the default 0.25 is a quarter, for example 270px on a
     * 1080px-wide panel.
     */
    private float distanceThreshold = 0.25f;
    /**
     * By default a slide may start anywhere on the panel.
     */
    private boolean edgeOnly = false;

    public void setStartColor(int color) {
        startColor = color;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setEndColor(int color) {
        endColor = color;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setVelocityThreshold(float threshold) {
        velocityThreshold = threshold;
    }

    public float getVelocityThreshold() {
        return velocityThreshold;
    }

    public void setDistanceThreshold(float threshold) {
        distanceThreshold = threshold;
    }

    public float getDistanceThreshold() {
        return distanceThreshold;
    }

    public void setEdgeOnly(boolean edgeOnly) {
        this.edgeOnly = edgeOnly;
    }

    public boolean isEdgeOnly() {
        return edgeOnly;
    }

    /**
     * The status bar is tinted along the slide only when both colours were set.
     */
    public boolean isColorChangeEnabled() {
        // Both colours must differ from -1. For example, a start colour set with the end colour
        // left at -1 gives false, so SwipeBackListener leaves the status bar alone.
        return startColor != -1 && endColor != -1;
    }
}
