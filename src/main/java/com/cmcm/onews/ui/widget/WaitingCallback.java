/*
 * Called by SpinEnd when the waiting arc's animator ends, including after a cancel.
 */
package com.cmcm.onews.ui.widget;

/**
 * Told when the waiting arc of a vote circle has run out.
 */
interface WaitingCallback {
    void onFinished();
}
