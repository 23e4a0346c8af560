/*
 * JavaScript bridge added under the name "news" to each preloaded article webview. The page calls
 * it to fetch the article HTML, ask for images, share, open the source, play video and report
 * events. Apart from getArticle and reportFBClick, each call becomes a Message with a what code
 * from NewsOnePageDetailFragment and a Bundle of arguments, sent to the webview's message handler.
 * Bridge methods run on the WebView's own background thread, so this hand-off is how they reach
 * the handler's thread. Sharing and opening the source also file a report directly, as do Facebook
 * clicks.
 */
package com.cmcm.onews.util.template;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.report.DetailActionReport;
import com.cmcm.onews.report.ShareLinkReport;
import com.cmcm.onews.activity.BaseComponent;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.fragment.NewsOnePageDetailFragment;

public final class JSInterface extends BaseComponent {

	/**
	 * Webview whose article HTML, model, source url and message handler are read on every call;
	 * set once by the constructor.
	 */
	private DetailWebview mWebView;
	
	public JSInterface(DetailWebview webView) {
		mWebView = webView;
	}
	
	@JavascriptInterface
	public void setImgbyVolley(String imgSrc, String callBackDom)
	{
		Logger.logWebViewPool("[Js : setImgbyVolley] imgSrc : " + imgSrc + " - callBackDom : " + callBackDom);
		setWebViewImage("htt" + imgSrc, callBackDom, false); // 补回 getArticle() 中被替换掉的 "htt" 前缀
	}
	
	@JavascriptInterface
	public void setTitleImgbyVolley(String imgSrc, String callBackDom)
	{
		Logger.logWebViewPool("[Js : setTitleImgbyVolley] imgSrc : " + imgSrc + " - callBackDom : " + callBackDom);
		// No prefix is added here, so imgSrc must already be a complete url.
		setWebViewImage(imgSrc, callBackDom, false);
	}
	
	@JavascriptInterface
	public void setImgbyVolleyCache(String imgSrc, String callBackDom)
	{
		Logger.logWebViewPool("[Js : setCacheImgbyVolley] imgSrc : " + imgSrc + " - callBackDom : " + callBackDom);
		// Same prefix restore as setImgbyVolley, but the message carries key_img_from_cache as
		// true.
		setWebViewImage("htt" + imgSrc, callBackDom, true); // 补回 getArticle() 中被替换掉的 "htt" 前缀
	}
	
	@JavascriptInterface
	public String getArticle()
	{
		Logger.logWebViewPool("[JavascriptInterface - getArticle] : " + mWebView.getArticleHtml() + "[article end]");
		// 将图片地址的 "http" 改为 "p"，由 setImgbyVolley 补回
		String article = mWebView.getArticleHtml().replaceAll("img src=\"http", "img src=\"p");
		// A second pass handles single-quoted src attributes; only attributes written exactly as
		// img src= with no extra spaces are rewritten.
		article = article.replaceAll("img src='http", "img src='p");
		return article;
	}
	
	@JavascriptInterface
	public void shareNewsby(String shareByApk){
		// Action code 4 is reported with the model's link as the news id, and only when a link
		// exists; the share message is sent either way.
		if(mWebView.getModel().getLink() != null)
			reportDetailAction(4, mWebView.getModel().getLink());
		Message msg = new Message();
		msg.what = NewsOnePageDetailFragment.MESAGGE_SHARE_NEWS_BY;
		Bundle bundle = new Bundle();
		bundle.putString("key_share_by_apk", shareByApk);
		msg.setData(bundle);
		Handler handler = mWebView.getMessageHandler();
		// A null handler drops the message silently, after the report above has already been
		// filed.
		if(handler != null)
		{
			handler.sendMessage(msg);
		}
	}
	
	@JavascriptInterface
	public void openOriginal(){
		// Reports action code 2 under the same link rule as shareNewsby, then asks the handler to
		// open the source page.
		if(mWebView.getModel().getLink() != null)
			reportDetailAction(2, mWebView.getModel().getLink());
		Logger.logWebViewPool("[JavascriptInterface - openOriginal] : " + mWebView.getSourceUrl() + "[Url end]");
		Message msg = new Message();
		msg.what = NewsOnePageDetailFragment.MESAGGE_CLICK_READ_SOURCE;
		Handler handler = mWebView.getMessageHandler();
		if(handler != null)
		{
			handler.sendMessage(msg);
		}
	}
	
	@JavascriptInterface
	public void goRelatedNews(String newsId)
	{
		Logger.logWebViewPool("[JavascriptInterface - goRelatedNews] : " + newsId + "[end]");
		Message msg = new Message();
		msg.what = NewsOnePageDetailFragment.MESAGGE_CLICK_RELATE_NEWS;
		Bundle bundle = new Bundle();
		bundle.putString("key_related_news_id", newsId);
		msg.setData(bundle);
		Handler handler = mWebView.getMessageHandler();
		if(handler != null)
		{
			handler.sendMessage(msg);
		}
	}
	
	@JavascriptInterface
	public void setWebViewHeight(int height)
	{
		// The height is forwarded only on API 18 and below; on newer versions the call is ignored.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			Logger.logWebViewPool("[JavascriptInterface - setWebViewHeight] : " + height + "[end]");
			Message msg = new Message();
			msg.what = NewsOnePageDetailFragment.MESAGGE_SET_WEBVIEW_HEIGHT;
			Bundle bundle = new Bundle();
			bundle.putInt("key_webview_height", height);
			msg.setData(bundle);
			Handler handler = mWebView.getMessageHandler();
			if(handler != null)
			{
				handler.sendMessage(msg);
			}
		}
	}
	
	@JavascriptInterface
	public void iFrameReady(int loadingTime)
	{
		Logger.logWebViewPool("[JavascriptInterface - iFrameReady]  ");
		Message msg = new Message();
		msg.what = NewsOnePageDetailFragment.MESAGGE_IFRAME_READY;
		Bundle bundle = new Bundle();
		// The loading time supplied by the page travels unchanged to the handler.
		bundle.putInt("key_iframe_loading_time", loadingTime);
		msg.setData(bundle);
		Handler handler = mWebView.getMessageHandler();
		if(handler != null)
		{
			handler.sendMessage(msg);
		}
	}
	
	@JavascriptInterface
	public void reportFBClick(String link){
		reportFBLink(link);
	}
	
	/**
	 * Files a DetailActionReport at once on the calling thread; newsId receives whatever string
	 * the caller passes, here the article link.
	 */
	private static void reportDetailAction(int action, String newsId){
		DetailActionReport report = new DetailActionReport();
		report.setAction(action);
		report.setNewsId(newsId);
		report.report();
	}
	
	/**
	 * The link from reportFBClick is stored as the report's position, with the default action
	 * type.
	 */
	private static void reportFBLink(String pos){
		ShareLinkReport report = new ShareLinkReport();
		report.setPos(pos);
		report.setActionType(ShareLinkReport.defaultType);
		report.report();
	}
	
	@JavascriptInterface
	public void reportComment(){
		Logger.logWebViewPool("[JavascriptInterface - reportComment]  ");
		Message msg = new Message();
		msg.what = NewsOnePageDetailFragment.MESAGGE_COMMENT_REPORT;
		Handler handler = mWebView.getMessageHandler();
		if(handler != null)
		{
			handler.sendMessage(msg);
		}
	}
	
	@JavascriptInterface
	public void playVideo(String videoUrl, String videoThumbnailUrl){
		Logger.logWebViewPool("[JavascriptInterface - playVideo]  ");
		Message msg = new Message();
		msg.what = NewsOnePageDetailFragment.MESAGGE_PLAY_ARTICLE_VIDEO;
		Bundle bundle = new Bundle();
		bundle.putString("key_article_video_url", videoUrl);
		bundle.putString("key_article_video_thumbnail", videoThumbnailUrl);
		msg.setData(bundle);
		Handler handler = mWebView.getMessageHandler();
		if(handler != null)
		{
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Shared by the three image bridge methods; isCache becomes key_img_from_cache so the handler
	 * can tell the cache variant apart.
	 */
	private void setWebViewImage(String imgUrl, String callBackDom, boolean isCache)
	{
		Message msg = new Message();
		msg.what = NewsOnePageDetailFragment.MESAGGE_SET_WEBVIEW_IMG;
		Bundle bundle = new Bundle();
		bundle.putString("key_img_url", imgUrl);
		bundle.putString("key_img_dom", callBackDom);
		bundle.putBoolean("key_img_from_cache", isCache);
		msg.setData(bundle);
		Handler handler = mWebView.getMessageHandler();
		if(handler != null)
		{
			handler.sendMessage(msg);
		}
	}

}
