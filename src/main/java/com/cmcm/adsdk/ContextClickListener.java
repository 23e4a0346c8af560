/*
 * Shows a loading screen for the given context when an ad click starts and hides it when the click
 * finishes, reporting whether the click may go on.
 */
package com.cmcm.adsdk;

import android.content.Context;

import com.cmcm.adsdk.base.CMBaseNativeAd;
import com.cmcm.picks.PicksLoadingActivity;

final class ContextClickListener implements CMBaseNativeAd.InnerClickListener {
    Context context;

    ContextClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClickStart(boolean isShouldLoading) {
        if (isShouldLoading) {
            PicksLoadingActivity.showLoading(this.context);
        }
    }

    @Override
    public boolean onClickFinish(boolean isShouldLoading) {
        if (isShouldLoading) {
            PicksLoadingActivity.hideLoading(this.context);
            // True only if the user did not cancel the loading screen; when no loading was shown
            // the result is false.
            return !PicksLoadingActivity.isCancelled;
        }
        return false;
    }
}
