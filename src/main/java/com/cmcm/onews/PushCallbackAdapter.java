/*
 * Passes every push status callback, with its context, status code and message, unchanged to
 * PushUtils.handleStatus.
 */
package com.cmcm.onews;

import android.content.Context;

import com.cmcm.onews.hub.StatusCallback;
import com.cmcm.onews.util.push.PushUtils;

class PushCallbackAdapter implements StatusCallback {
    final MainEntry entry;

    PushCallbackAdapter(MainEntry owner) {
        this.entry = owner;
    }

    @Override
    public void onStatus(Context context, int status, String msg) {
        PushUtils.handleStatus(context, status, msg);
    }
}
