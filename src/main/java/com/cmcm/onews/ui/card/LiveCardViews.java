/*
 * Holds a live carousel card's views. scoreboard stays null until bindScoreboard inflates
 * scoreboardStub, and the holder lives in the row view's tag.
 */
package com.cmcm.onews.ui.card;

import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.ui.widget.LiveGroupViewPager;
import com.cmcm.onews.ui.widget.ScoreboardLayout;

class LiveCardViews {
    NewsItemRootLayout rootLayout;
    RelativeLayout dotContainer;
    NewsItemRootLayout bottomLayout;

    ViewStub scoreboardStub;
    ScoreboardLayout scoreboard;
    LiveGroupViewPager viewPager;

    LiveCardViews() {
    }
}
