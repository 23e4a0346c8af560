/*
 * Hides the list's back button over 1000 ms, unless the fragment's isFinish reports true.
 */
package com.cmcm.onews.fragment;

class HideBackTask implements Runnable {
    final NewsListFragment fragment;

    HideBackTask(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isFinish()) {
            fragment.hideBack(1000);
        }
    }
}
