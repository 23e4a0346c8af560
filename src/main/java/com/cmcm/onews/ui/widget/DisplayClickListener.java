/*
 * Runs three steps in order on a tap: a status change on the display view, then its skip, then
 * SplashManager with the tapped view.
 */
package com.cmcm.onews.ui.widget;

import android.view.View;

import com.cmcm.splash.SplashManager;

/**
 * A tap on the splash promo: reports the tap, opens the main list under it, then the promo's
 * target on top.
 */
class DisplayClickListener implements View.OnClickListener {
    final NewsDisplayView view;

    DisplayClickListener(NewsDisplayView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setStatus(1);
        view.skip();
        SplashManager.getInstance().showView(v);
    }
}
