/*
 * Dialog callbacks for the video activity. Confirming shows the completion state and sets
 * promptShown; cancelling retries playback.
 */
package com.cmcm.onews.ui;

import com.cmcm.onews.ui.widget.DialogParams;

class NewsVideoControlListener implements DialogParams {

    final NewsVideoActivity activity;

    NewsVideoControlListener(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.showCompletionState();
        // promptShown is static, so it stays set for the whole process, not just for this activity
        // instance.
        NewsVideoActivity.promptShown = true;
    }

    @Override
    public void onCancel() {
        activity.retryPlayback();
    }

}
