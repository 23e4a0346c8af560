/*
 * Turns messages from the comment callbacks and the page bridge into calls on
 * NewsOnePageDetailFragment, on the thread whose Looper this Handler uses. The message's what
 * selects one action. Arguments come from the message's Bundle under fixed string keys or, for
 * comment results, from obj. The fragment is held weakly, so messages that arrive after it has
 * been collected run no action at all.
 */
package com.cmcm.onews.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cmcm.comment.model.CommentListResult;
import com.cmcm.onews.model.NewsItem;

import java.lang.ref.WeakReference;

class FragmentHandler extends Handler {

    /**
     * Weak, so queued messages do not keep the fragment alive; get() returns null once it has been
     * collected.
     */
    private final WeakReference fragmentRef;
    
    public  FragmentHandler(NewsOnePageDetailFragment fragment) {
    	fragmentRef = new WeakReference(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        NewsOnePageDetailFragment fragment = (NewsOnePageDetailFragment)fragmentRef.get();
        // When the fragment is gone, the whole message is ignored, including the superclass call.
        if(fragment != null)
        {
            Bundle bundle = message.getData();
            switch (message.what) {
                case NewsOnePageDetailFragment.MESSAGE_REGET_WEBVIEW:
                    // initializing the web view sends 1001, which starts the display
                    fragment.initWebView();
                    break;
                case NewsOnePageDetailFragment.MESSAGE_STRART_DISPLAY:
                    fragment.startDisplay();
                    break;
                case NewsOnePageDetailFragment.MESAGGE_SHOW_RELATE_NEWS:
                {
                    // The related item arrives as ContentValues under the key ":news" and is
                    // rebuilt into a NewsItem before being handed to the page.
                    ContentValues contentvalues = bundle.getParcelable(":news");
                    fragment.mWebviewHelper.setRelatedNews(NewsItem.fromContentValues(contentvalues));
                    break;
                }
                case NewsOnePageDetailFragment.MESAGGE_CLICK_RELATE_NEWS:
                    fragment.clickAssociateNews(bundle.getString("key_related_news_id"));
                    break;
                case NewsOnePageDetailFragment.MESAGGE_CLICK_READ_SOURCE:
                    // Opens the link held by the current web view, not a URL carried in the
                    // message.
                    fragment.openBrowser(fragment.mWebView.getLink());
                    break;
                case NewsOnePageDetailFragment.MESAGGE_SHARE_NEWS_BY:
                    fragment.shareByApk(bundle.getString("key_share_by_apk"), 4);
                    break;
                case NewsOnePageDetailFragment.MESAGGE_OPEN_BROWSER:
                    fragment.openBrowser(bundle.getString("key_open_browser_url"));
                    break;
                case NewsOnePageDetailFragment.MESAGGE_SET_WEBVIEW_HEIGHT:
                    // Read with getInt, so a missing key gives a height of 0.
                    fragment.setWebViewHeight(bundle.getInt("key_webview_height"));
                    break;
                case NewsOnePageDetailFragment.MESAGGE_SET_WEBVIEW_IMG:
                    // Missing string keys arrive as null and a missing boolean as false;
                    // setWebViewImage receives them as they are.
                    fragment.setWebViewImage(bundle.getString("key_img_url"), bundle.getString("key_img_dom"), bundle.getBoolean("key_img_from_cache"));
                    break;
                case NewsOnePageDetailFragment.MESAGGE_SHARE_NEWS_BY_DEFAULT:
                    fragment.shareByDefault(4);
                    break;
                case NewsOnePageDetailFragment.MESAGGE_DISPLAY_AD:
                    fragment.displayAD();
                    break;
                case NewsOnePageDetailFragment.MESAGGE_ERROR_CONTENT_ID:
                    fragment.mActivity.showInvalidContent();
                    break;
                case NewsOnePageDetailFragment.MESAGGE_RESIZE_HEIGHT:
                    fragment.mWebviewHelper.updateWebViewHeight();
                    break;
                case NewsOnePageDetailFragment.MESAGGE_IFRAME_READY:
                    fragment.iFrameReady(bundle.getInt("key_iframe_loading_time"));
                    break;
                case NewsOnePageDetailFragment.MESAGGE_COMMENT_LOGIN:
                {
                    String loginUrl = bundle.getString("key_login_commnet_url");
                    fragment.mActivity.openLogin(loginUrl);
                    break;
                }
                case NewsOnePageDetailFragment.MESAGGE_COMMENT_REPORT:
                    fragment.report_comment();
                    break;
                case NewsOnePageDetailFragment.MESAGGE_COMMENT:
                    // The comment list comes from obj, and the bundle's type is the value set by
                    // the sender: 256 from NewsOnePageCommentCallback, 257 from
                    // NewsOnePageShareCallback, 258 from NewsOnePageAddCommentCallback.
                    fragment.displayComments((CommentListResult)message.obj, bundle.getInt("type"));
                    break;
                case NewsOnePageDetailFragment.MESAGGE_PLAY_ARTICLE_VIDEO:
                    fragment.openVideo(bundle.getString("key_article_video_url"), bundle.getString("key_article_video_thumbnail"));
                    break;
                default:
                    break;
            }
            // Runs for every code, handled or not; Handler's own handleMessage does nothing.
            super.handleMessage(message);
        }
    }
}
