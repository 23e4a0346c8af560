/*
 * Handler bound to the given looper. Message code 0 hides the web detail page's progress bar, and
 * other codes are ignored.
 */
package com.cmcm.onews.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class NewsWebViewHandler extends Handler {

    final NewsWebViewDetailActivity activity;

    NewsWebViewHandler(NewsWebViewDetailActivity activity, Looper looper) {
        // The looper decides which thread handleMessage runs on. Changing view visibility must
        // happen on the main thread.
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.progressBar.setVisibility(View.GONE);
                break;
        }
    }

}
