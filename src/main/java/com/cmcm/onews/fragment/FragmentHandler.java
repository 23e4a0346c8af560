package com.cmcm.onews.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cmcm.comment.model.CommentListResult;
import com.cmcm.onews.model.NewsItem;

import java.lang.ref.WeakReference;

class FragmentHandler extends Handler {

    private final WeakReference fragmentRef;
    
    public  FragmentHandler(NewsOnePageDetailFragment newsonepagedetailfragment) {
    	fragmentRef = new WeakReference(newsonepagedetailfragment);
    }

    @Override
    public void handleMessage(Message message) {
        NewsOnePageDetailFragment fragment = (NewsOnePageDetailFragment)fragmentRef.get();
        if(fragment != null)
        {
            Bundle bundle = message.getData();
            switch (message.what) {
                case 1000:
                    // initializing the web view sends 1001, which starts the display
                    fragment.initWebView();
                    break;
                case 1001:
                    fragment.startDisplay();
                    break;
                case 1002:
                {
                    ContentValues contentvalues = (ContentValues)bundle.getParcelable(":news");
                    fragment.mWebviewHelper.setRelatedNews(NewsItem.fromContentValues(contentvalues));
                    break;
                }
                case 1003:
                    fragment.clickAssociateNews(bundle.getString("key_related_news_id"));
                    break;
                case 1004:
                    fragment.openBrowser(fragment.mWebView.getLink());
                    break;
                case 1005:
                    fragment.shareByApk(bundle.getString("key_share_by_apk"), 4);
                    break;
                case 1006:
                    fragment.openBrowser(bundle.getString("key_open_browser_url"));
                    break;
                case 1007:
                    fragment.setWebViewHeight(bundle.getInt("key_webview_height"));
                    break;
                case 1008:
                    fragment.setWebViewImage(bundle.getString("key_img_url"), bundle.getString("key_img_dom"), bundle.getBoolean("key_img_from_cache"));
                    break;
                case 1009:
                    fragment.shareByDefault(4);
                    break;
                case 1010:
                    fragment.displayAD();
                    break;
                case 1011:
                    fragment.mActivity.showInvalidContent();
                    break;
                case 1012:
                    fragment.mWebviewHelper.updateWebViewHeight();
                    break;
                case 1013:
                    fragment.iFrameReady(bundle.getInt("key_iframe_loading_time"));
                    break;
                case 1014:
                {
                    String s = bundle.getString("key_login_commnet_url");
                    fragment.mActivity.openLogin(s);
                    break;
                }
                case 1015:
                    fragment.report_comment();
                    break;
                case 1016:
                    fragment.displayComments((CommentListResult)message.obj, bundle.getInt("type"));
                    break;
                case 1017:
                    fragment.openVideo(bundle.getString("key_article_video_url"), bundle.getString("key_article_video_thumbnail"));
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    }
}
