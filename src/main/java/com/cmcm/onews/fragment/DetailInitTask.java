/*
 * Builds the news detail page in a fixed order on the fragment's web view helper. The frame, image
 * quality, content and JS bridge come before the images are added. Then the load time is stamped
 * and related news, the ad view and comments are requested.
 */
package com.cmcm.onews.fragment;

class DetailInitTask implements Runnable {
    final NewsOnePageDetailFragment fragment;

    DetailInitTask(NewsOnePageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Any exception stops all later steps, including related news, ads and comments, and is
        // only printed.
        try {
            //  装载webview的基本框架
            fragment.mWebviewHelper.loadFrame();

            //  判断当前是不是3g，显示对应的图片质量
            fragment.mWebviewHelper.checkImageQuality();

            //  往webview里传入基本数据
            fragment.mWebviewHelper.loadContent(fragment.mContentId);

            //  给webview添加js_bridge
            fragment.mWebviewHelper.addJsBridge();

            //  往页面中添加图片
            fragment.mWebviewHelper.addImages(fragment.mONews.getImages());

            fragment.mWebView.setLoadTime(System.currentTimeMillis());

            //  加载推荐
            fragment.loadRelatedNews();

            //  加载广告
            fragment.initAdView();

            //  加载评论
            fragment.loadComments();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
