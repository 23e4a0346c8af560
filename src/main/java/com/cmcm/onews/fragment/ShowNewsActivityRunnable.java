/*
 * Runnable that shows mElephantView when the cache manager reports cached data, and otherwise
 * replaces the current activity with NewsActivity.
 */
package com.cmcm.onews.fragment;

import android.content.Intent;

import com.cmcm.onews.AppContext;
import com.cmcm.onews.ui.NewsActivity;
import com.cmcm.onews.util.CacheManager;

class ShowNewsActivityRunnable implements Runnable {
    final NewsBaseSplFragment fragment;

    ShowNewsActivityRunnable(NewsBaseSplFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (CacheManager.getInstance(AppContext.getContext()).hasCache()
            && fragment.mElephantView != null) {
            fragment.mElephantView.show();
        } else if (fragment.activity != null && !fragment.activity.isFinishing()) {
            Intent intent = new Intent(fragment.activity, NewsActivity.class);
            fragment.startActivity(intent);
            fragment.activity.finish();
            // The status is set only when the display view exists and has not been displayed yet.
            if (fragment.mNewsDisplayView != null && !fragment.mNewsDisplayView.isDisplayed) {
                fragment.mNewsDisplayView.setStatus(3);
            }
        }
    }
}
