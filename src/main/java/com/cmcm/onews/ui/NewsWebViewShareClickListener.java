/*
 * Shares the page that is currently shown. It sets shareMode to 1, and if no share is running and
 * a share panel exists, it shares currentUrl with the share text and dismisses the panel.
 */
package com.cmcm.onews.ui;

import android.view.View;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsStringIds;

class NewsWebViewShareClickListener implements View.OnClickListener {

    final NewsWebViewDetailActivity activity;

    NewsWebViewShareClickListener(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int sharePlat = 1;
        activity.shareMode = sharePlat;
        // shareInProgress is static and set before sharing, so later clicks skip the share for as
        // long as it stays true.
        if (!NewsWebViewDetailActivity.shareInProgress && null != activity.sharePanel) {
            NewsWebViewDetailActivity.shareInProgress = true;
            String content = activity.getResources().getString(OnewsStringIds.shareContent);
            Logger.logNewsDetail("shareUrl==" + activity.currentUrl);

            activity.share(activity.currentUrl, content);
            activity.dismissShare();
        }
    }

}
