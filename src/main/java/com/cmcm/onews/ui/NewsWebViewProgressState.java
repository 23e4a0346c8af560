/*
 * Holds page-load progress values for the web detail page on a 0 to 100 scale. It starts at zero
 * with the page not yet finished.
 */
package com.cmcm.onews.ui;

class NewsWebViewProgressState {

    private final int maxProgress;
    boolean finished;
    int progress, secondaryProgress;
    final NewsWebViewDetailActivity activity;

    NewsWebViewProgressState(NewsWebViewDetailActivity activity) {
        this.activity = activity;
        maxProgress = 100;
        finished = false;
        progress = 0;
        secondaryProgress = 0;
    }

    // 加载完成
    public void markFinished() {
        // Marking the load finished sets both progress values to the maximum of 100.
        finished = true;
        progress = maxProgress;
        secondaryProgress = maxProgress;
    }

}
