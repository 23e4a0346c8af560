/*
 * Click handler for a ScoreboardLayout that reads the layout's listener field at tap time, so a
 * listener set or cleared later still takes effect; with none set, taps do nothing.
 */
package com.cmcm.onews.ui.widget;

import android.view.View;

/**
 * Hands a tap on the standings board to the board's listener, when one is set.
 */
class ScoreboardClickListener implements View.OnClickListener {
    final ScoreboardLayout layout;

    ScoreboardClickListener(ScoreboardLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onActionClicked();
        }
    }
}
