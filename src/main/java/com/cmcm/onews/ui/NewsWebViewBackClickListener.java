/*
 * Back button handler for the web detail page. It closes the page through closePage, as the end of
 * a slide transition does.
 */
package com.cmcm.onews.ui;

import android.view.View;

class NewsWebViewBackClickListener implements View.OnClickListener {

    final NewsWebViewDetailActivity activity;

    NewsWebViewBackClickListener(NewsWebViewDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closePage();
    }

}
