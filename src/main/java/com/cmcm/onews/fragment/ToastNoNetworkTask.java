/*
 * Handler task that shows the network error string as a toast through the detail fragment, posted
 * by DetailLoadCallback when no network is reported.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.hub.OnewsStringIds;
import com.cmcm.onews.util.StringUtils;

class ToastNoNetworkTask implements Runnable {
    final DetailLoadCallback callback;

    ToastNoNetworkTask(DetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.toastUI(StringUtils.getString(callback.fragment.getContext(), OnewsStringIds.NETWORK_ERROR));
    }
}
