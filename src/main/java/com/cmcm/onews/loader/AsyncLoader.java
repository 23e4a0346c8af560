/*
 * Subclasses override the empty hook to act on the result before it reaches the main thread.
 */
package com.cmcm.onews.loader;

import android.os.AsyncTask;

import com.cmcm.onews.request.DetailRequest;

/**
 * Loads a DetailRequest off the main thread and hands the result to onLoadResultInBackground,
 * still on the loading thread.
 */
public class AsyncLoader extends AsyncTask<DetailRequest, Void, DetailResult> {

    @Override
    protected DetailResult doInBackground(DetailRequest... requests) {
        // Only the first request is loaded; load returns a state instead of throwing for a failed
        // call.
        DetailResult result = NewsLoaderManager.getInstance().load(requests[0]);
        onLoadResultInBackground(result);
        return result;
    }

    protected void onLoadResultInBackground(DetailResult result) {
    }
}
