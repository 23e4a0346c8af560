/*
 * With debugging enabled, opens the debug style screen and asks for a result; otherwise shows a
 * network tip dialog. In both cases it reports the related event with code 1 when the news item
 * has a non-empty content id.
 */
package com.cmcm.onews.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cmcm.onews.ui.debug.NewsDebugDetailStyleActivity;
import com.cmcm.onews.ui.widget.NetworkTipDialog;
import com.cmcm.onews.util.DebugConfig;

class OnePageDetailDebugClickListener implements View.OnClickListener {

    final NewsOnePageDetailActivity activity;

    OnePageDetailDebugClickListener(NewsOnePageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (DebugConfig.getInstance().isDebugEnabled()) {
            Intent intent = new Intent(activity, NewsDebugDetailStyleActivity.class);
            // startActivityForResult sends the screen's result back to this activity under request
            // code 1.
            activity.startActivityForResult(intent, 1);
        } else {
            new NetworkTipDialog(activity).build().show();
        }

        // The null and empty checks keep the report from running without a content id.
        if (activity.news != null && !TextUtils.isEmpty(activity.news.getContentId()))
            NewsOnePageDetailActivity.reportRelated(1, activity.news.getContentId());
    }

}
