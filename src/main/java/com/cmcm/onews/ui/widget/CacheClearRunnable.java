/*
 * Navigates from the category screen to NewsActivity and finishes the category activity. When the
 * given time is positive, it first saves the selected categories as a compact comma-separated
 * string.
 */
package com.cmcm.onews.ui.widget;

import com.cmcm.onews.AppContext;
import com.cmcm.onews.ui.NewsActivity;
import com.cmcm.onews.util.CacheManager;

class CacheClearRunnable implements Runnable {
    final long time;
    final NewsCategoryView view;

    CacheClearRunnable(NewsCategoryView view, long time) {
        this.view = view;
        this.time = time;
    }

    @Override
    public void run() {
        if (time > 0L) {
            String mids = view.selectedCategories
                    .toString();
            // Brackets and spaces are stripped from the list's toString, for example "[1, 5, 9]"
            // becomes "1,5,9". A time of zero or less skips saving but still navigates.
            mids = mids.replace("[", "").replace("]", "")
                    .replace(" ", "");
            CacheManager.getInstance(AppContext.getContext()).saveCategories(mids);
        }
        NewsActivity.start(view.activity);
        view.activity.finish();
    }

}
