/*
 * Shows and hides the list fragment's back button in response to scrolling. Scrolling down hides
 * it, and sliding up more than two rows from past row 20 shows it. Coming near the top hides it
 * again. The listener keeps the previous first visible row between calls, and shares startBack
 * with the fragment as the row where the current upward slide began.
 */
package com.cmcm.onews.fragment;

import android.widget.AbsListView;

class BackButtonScrollListener implements AbsListView.OnScrollListener {
    final NewsListFragment fragment;

    BackButtonScrollListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == 0) {//not moving
            // When scrolling stops away from rows 0 and 1, the fragment's delayed hide is used; at
            // the top the button is hidden at once over 150 ms.
            if (lastFirstVisibleItem != 1 && lastFirstVisibleItem != 0) {
                fragment.hideBackDelay();
            } else {
                fragment.hideBack(150);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastFirstVisibleItem < firstVisibleItem && firstVisibleItem != 1) {
            fragment.hideBack(150);
        } else if (lastFirstVisibleItem > firstVisibleItem//up slide
                && lastFirstVisibleItem > 20) {//up slide for more than 20 rows of data
            // A startBack of 0 means no slide is recorded, so the first upward step stores its
            // start, e.g. row 30.
            if (fragment.startBack == 0) {
                fragment.startBack = lastFirstVisibleItem;
            }

            // From startBack 30, the button shows once the first row reaches 27; a first row past
            // 30 clears startBack.
            if (fragment.startBack - firstVisibleItem > 2) {
                fragment.showBack(150);
            } else if (fragment.startBack - firstVisibleItem < 0) {
                fragment.startBack = 0;
            }
        }

        // 靠近列表顶部时隐藏返回按钮
        if (lastFirstVisibleItem == 1 || lastFirstVisibleItem == 0
                || firstVisibleItem == 1 || firstVisibleItem == 0) {
            fragment.hideBack(150);
        }

        lastFirstVisibleItem = firstVisibleItem;
    }

    /**
     * Starts at 0, which the top-of-list check treats as being at the top.
     */
    private int lastFirstVisibleItem;
}
