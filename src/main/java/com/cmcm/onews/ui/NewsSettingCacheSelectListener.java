/*
 * Handles a chosen offline download size. It closes the picker, then checks that a network is
 * available and that the activity reports the size as ready. If so, it shows a toast, marks the
 * download as running and starts the download service with the size and its tier total.
 */
package com.cmcm.onews.ui;

import com.cmcm.newsindia.R;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.service.LocalService;
import com.cmcm.onews.ui.widget.OfflineDownloadListener;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.StringUtils;

class NewsSettingCacheSelectListener implements OfflineDownloadListener {

    final NewsSettingActivity activity;

    NewsSettingCacheSelectListener(NewsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeSelected(int size) {
        // The picker closes before any check, so it also closes when no download starts.
        activity.taskController.dismiss();

        if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
            if (activity.isOfflineReady(size)) {
                activity.showToast(StringUtils.format(AppContext.getContext(), R.string.onews__offline_toast, size));

                // NewsSettingCacheRefreshTask reads this flag and calls showOfflineLater instead
                // of updating sizes while it is true.
                activity.downloading = true;
                activity.updateOfflineStatus();

                LocalService.startDownload(AppContext.getContext(), size, activity.sizeForTier(size));
            }
        } else {
            activity.showToast(StringUtils.format(AppContext.getContext(), R.string.onews__offline_no_network));
        }
    }

}
