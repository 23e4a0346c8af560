/*
 * Binds to the main looper whatever thread builds it; the activity argument is not kept.
 */
package com.cmcm.onews.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * The live page's main-thread handler; background work posts its view changes through it.
 */
class ActivityHandler extends Handler {

    ActivityHandler(NewsDirectSendingActivity activity) {
        super(Looper.getMainLooper());
    }
}
