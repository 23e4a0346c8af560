/*
 * Share toolbar handler that acts only when OnewsSdk.INSTAMCE.isEnabled() is false. If social apps
 * exist, it shows the share popup anchored at the share view; otherwise it shares through
 * shareToDefault.
 */
package com.cmcm.onews.ui;

import android.view.View;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;

class OnePageDetailToolbarClickListener implements View.OnClickListener {

    final NewsOnePageDetailActivity activity;

    OnePageDetailToolbarClickListener(NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!OnewsSdk.INSTAMCE.isEnabled()) {
            if (activity.hasSocialApps()) {
                activity.toggleSharePopup(activity.findViewById(ViewIds.shareAnchor));
            } else {
                activity.shareToDefault();
            }
        }
    }

}
