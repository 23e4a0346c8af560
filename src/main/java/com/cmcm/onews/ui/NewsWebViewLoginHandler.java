/*
 * Handler bound to the given looper. Message code 0 hides the login page's progressView, and other
 * codes are ignored.
 */
package com.cmcm.onews.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class NewsWebViewLoginHandler extends Handler {

    final NewsWebViewLoginActivity activity;

    NewsWebViewLoginHandler(NewsWebViewLoginActivity activity, Looper looper) {
        // The looper decides which thread handleMessage runs on. Changing view visibility must
        // happen on the main thread.
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.progressView.setVisibility(View.GONE);
                break;
        }
    }

}
