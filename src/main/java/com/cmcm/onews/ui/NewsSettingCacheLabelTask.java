/*
 * Shows the activity's cache size in its label. A positive cacheBytes is shown as a kilobyte
 * count, and zero or below shows a fixed notice instead.
 */
package com.cmcm.onews.ui;

import com.cmcm.newsindia.R;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.util.StringUtils;

class NewsSettingCacheLabelTask implements Runnable {

    final NewsSettingActivity activity;

    NewsSettingCacheLabelTask(NewsSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cacheBytes > 0L) {
            // Integer division by 1024 truncates, so 1,500 bytes is shown as 1.
            activity.cacheSizeText.setText(StringUtils.format(AppContext.getContext(), R.string.onews__download_size, activity.cacheBytes / 1024L));
        } else {
            activity.cacheSizeText.setText(StringUtils.format(AppContext.getContext(), R.string.onews__need_clear_cahce));
        }
    }

}
