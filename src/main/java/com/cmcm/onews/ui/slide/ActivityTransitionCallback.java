package com.cmcm.onews.ui.slide;

/**
 * Told how the page's slide-to-close panel moves.
 */
public interface ActivityTransitionCallback {

    /**
     * The drag state changed (a ViewDragHelper state).
     */
    void onTransitionStart(int state);

    /**
     * The panel slid out: the page should close.
     */
    void onTransitionEnd();

    /**
     * The panel went back to its place.
     */
    void onTransitionCancel();

    /**
     * The panel moved; 0 is in place, 1 slid out.
     */
    void onTransitionProgress(float progress);
}
