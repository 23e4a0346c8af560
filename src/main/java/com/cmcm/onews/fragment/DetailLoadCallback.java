/*
 * Handles the background result of a news detail load for the one-page detail fragment. When the
 * network is available it takes the first news item. For content types 0x08 and 0x01 it replaces
 * the fragment's news and posts a web content reload; otherwise it passes the item and result to
 * setDetailPage. No network, or any exception, sends an error message and posts a toast task, all
 * through the fragment's handler.
 */
package com.cmcm.onews.fragment;

import android.os.Message;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.loader.AsyncLoader;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;

class DetailLoadCallback extends AsyncLoader {
    final NewsOnePageDetailFragment fragment;

    DetailLoadCallback(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onLoadResultInBackground(final DetailResult result) {
        super.onLoadResultInBackground(result);
        try {
            if (!result.isNoNetwork()) {
                Logger.logNewsDetail("[loadDetail onLoadResultInBackground] : "
                        + result.response.getNewsList().toString());
                //services return body detail data
                NewsItem item = result.response.getNewsList().get(0);

                // A null content type goes to setDetailPage.
                if (fragment.mONews.getContentType() != null && (fragment.mONews.getContentType().equals("0x08") || fragment.mONews.getContentType().equals("0x01"))) {
                    // The news must be stored before posting, because ReloadWebContentTask reads
                    // its body from fragment.mONews when it runs.
                    fragment.mONews = item;
                    fragment.mHandler.post(new ReloadWebContentTask(this));
                } else {
                    fragment.setDetailPage(item, result);
                }
            } else {
                NewsOnePageDetailActivity.debugLog.append("9、网络信号不好，请重新连接 - IS_RESULT_STATE_NO_NETWORK \n");
                Message message = new Message();
                message.what = NewsOnePageDetailFragment.MESAGGE_ERROR_CONTENT_ID;
                fragment.mHandler.sendMessage(message);
                //没有网络toast
                fragment.mHandler.post(new ToastNoNetworkTask(this));
            }

        } catch (Exception e) {
            // Sends the same error message as the no-network branch, but the toast that follows is
            // the load-error one.
            Message message = new Message();
            message.what = NewsOnePageDetailFragment.MESAGGE_ERROR_CONTENT_ID;
            fragment.mHandler.sendMessage(message);
            NewsOnePageDetailActivity.debugLog.append("10、加载数据异常 -->" + e.getMessage());
            fragment.mHandler.post(new ToastLoadErrorTask(this));
            e.printStackTrace();
        }

    }
}
