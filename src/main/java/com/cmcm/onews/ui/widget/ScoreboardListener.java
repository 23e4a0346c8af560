/*
 * A single callback, called by ScoreboardClickListener only when a listener has been set on the
 * layout.
 */
package com.cmcm.onews.ui.widget;

/**
 * Told when the standings board of a live card is tapped.
 */
public interface ScoreboardListener {
    void onActionClicked();
}
