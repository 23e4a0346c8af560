/*
 * Send button handler that reads the comment straight from the activity's fields.
 */
package com.cmcm.onews.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * Sends the typed comment to the live comments, then empties the box and closes the keyboard. An
 * empty box sends nothing.
 */
class CommentClickListener implements View.OnClickListener {
    final NewsDirectSendingActivity activity;

    CommentClickListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a box of only spaces count as empty; with no comments fragment nothing is
        // sent either, and the typed text stays in the box.
        String text = activity.commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(text) || activity.commentsFragment == null) {
            return;
        }
        activity.commentsFragment.addComment(text);
        activity.resetInput();
        activity.closeKeyboard();
    }
}
