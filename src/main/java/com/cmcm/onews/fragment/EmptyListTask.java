/*
 * Decides, when a list load ends, what the list fragment shows. An empty adapter stops the loading
 * animation, ends the refresh and switches to the notice view. That view's text and image tell a
 * reachable network that returned no data apart from having no network. A non-empty adapter shows
 * the news list.
 */
package com.cmcm.onews.fragment;

import com.cmcm.newsindia.R;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.util.NetworkUtils;

class EmptyListTask implements Runnable {
    final NewsListFragment fragment;

    EmptyListTask(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mAdapter.getCount() == 0) {
            fragment.mMareria.stop();
            fragment.refreshFinish();
            // Switches mNews to its second child, whose text and image are set just below.
            fragment.mNews.setDisplayedChild(1);

            //没有数据情况下，区别网络问题和服务器返回空数据
            if (NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                fragment.mNotifyTextR2.setText(R.string.onews__list_empty_r3);
                fragment.mNotifyError.setImageResource(R.drawable.onews__list_no_data);
            } else {
                fragment.mNotifyTextR2.setText(R.string.onews__list_empty_r2);
                fragment.mNotifyError.setImageResource(R.drawable.onews__list_wifierror);
            }
        } else {
            fragment.showNewsList();
        }
    }
}
