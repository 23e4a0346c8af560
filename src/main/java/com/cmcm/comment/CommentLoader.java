/*
 * Each loader is an AsyncTask, so it runs one request only: a second load or send on the same
 * instance throws IllegalStateException. The query is built into a request and sent through the
 * CommentApi singleton on the shared thread pool, so several loaders run in parallel.
 */
package com.cmcm.comment;

import android.os.AsyncTask;

import com.cmcm.comment.model.CommentListResult;

/**
 * Runs one comment request off the main thread through CommentApi. Unless cancelled, the result
 * comes back on the main thread to onLoadFinished, which hands it to onCommentResult; subclasses
 * override either. load and send are the same call.
 */
public class CommentLoader extends AsyncTask<CommentQuery, Void, CommentListResult> {

    public void load(CommentQuery request) {
        this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, request);
    }

    public void send(CommentQuery request) {
        this.load(request);
    }

    @Override
    protected CommentListResult doInBackground(CommentQuery... requests) {
        // Only the first query is used; any others passed to execute are ignored.
        return CommentApi.getInstance().send(requests[0].build());
    }

    @Override
    protected void onPostExecute(CommentListResult result) {
        this.onLoadFinished(result);
    }

    protected void onLoadFinished(CommentListResult result) {
        this.onCommentResult(result);
    }

    protected void onCommentResult(CommentListResult result) {
    }
}
