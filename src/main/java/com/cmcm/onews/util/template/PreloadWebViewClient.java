/*
 * Webview client for preloaded article webviews that routes navigation through the fragment's
 * message handler and finishes template setup once the page loads. shouldOverrideUrlLoading sorts
 * clicked urls into a comment-login message, a direct market intent, or an open-browser message
 * for the handler. onPageFinished marks the webview prepared, sets the template language and hides
 * share buttons through the preloader, then pauses the webview until it is taken.
 */
package com.cmcm.onews.util.template;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.fragment.NewsOnePageDetailFragment;

class PreloadWebViewClient extends WebViewClient {

	final WebViewPreloader preloader;
	private DetailWebview webView;
	
	public PreloadWebViewClient(WebViewPreloader preloader, DetailWebview webView) {
		this.preloader = preloader;
		this.webView = webView;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Message msg = new Message();
		// Comment-login urls go to the fragment as a login message carrying the full url instead
		// of opening a browser.
		if (url.contains("changyan.sohu.com/api/2/login")) {
			msg.what = NewsOnePageDetailFragment.MESAGGE_COMMENT_LOGIN;
			Bundle bundle = new Bundle();
			bundle.putString("key_login_commnet_url", url);
			msg.setData(bundle);
		}else{
			if(Uri.parse(url).getScheme().equals("market")){
			    try{
			        Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse(url));
			        Activity host = webView.getActivity();
			        host.startActivity(intent);
			        // The market app was launched, so no message is sent.
			        return true;
			    }catch (ActivityNotFoundException e){
			        // 没有应用能处理市场地址时，构造 Google Play 网页版地址在浏览器中打开
			        Uri uri = Uri.parse(url);
			        String marketUrl = "http://play.google.com/store/apps/"+uri.getHost()+"?"+uri.getQuery();

					msg.what = NewsOnePageDetailFragment.MESAGGE_OPEN_BROWSER;
					Bundle bundle = new Bundle();
					bundle.putString("key_open_browser_url", marketUrl);
					msg.setData(bundle);
			    }
			}else{
				msg.what = NewsOnePageDetailFragment.MESAGGE_OPEN_BROWSER;
				Bundle bundle = new Bundle();
				bundle.putString("key_open_browser_url", url);
				msg.setData(bundle);
			}
		}
		Handler handler = webView.getMessageHandler();
		if (handler != null) {
			handler.sendMessage(msg);
		}
        // Always true, so the webview itself never follows a link; with a null handler the click
        // does nothing.
        return true;
    }

	@Override
	public void onPageFinished(WebView view, String url) {
		Logger.logWebViewPreparer("[onPageFinished]");
		// This flag is what lets WebViewPreloader.takePreparedWebView hand the webview out.
		webView.setPrepared(true);
		
		if(OnewsSdk.INSTAMCE.isEnabled()){
			// Runs only with the SDK enabled, which is also when getTemplateUrl loads the cn
			// template.
			webView.loadUrl("javascript:setSystemLanguage('"
							+ "cn" + "')");
			
			preloader.deleteUnusedChinaShareButtons();
		}else{
			preloader.deleteUnusedShareButtons();
		}
		
		CookieManager.getInstance().setAcceptCookie(true);
		
		webView.onPause();
	}
}
