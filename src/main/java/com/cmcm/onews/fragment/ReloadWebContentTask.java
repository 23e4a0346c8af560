/*
 * Handler task that reloads the web view with the body of the news item that DetailLoadCallback
 * stored in the fragment; failures are only printed.
 */
package com.cmcm.onews.fragment;

class ReloadWebContentTask implements Runnable {
    final DetailLoadCallback callback;

    ReloadWebContentTask(DetailLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            callback.fragment.mWebviewHelper.reloadContent(callback.fragment.mONews.getBody());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
