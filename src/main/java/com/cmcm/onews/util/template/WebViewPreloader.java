/*
 * Keeps one article webview loading the local HTML template in the background, so a detail page
 * can take one that has already loaded. The singleton builds a DetailWebview with
 * PreloadWebViewClient, the JSInterface bridge and PreloadChromeClient, then loads the template.
 * When the page finishes, the client marks it prepared and calls back here to hide share buttons
 * for apps that are not installed. takePreparedWebView swaps the prepared webview out under the
 * lock and immediately starts the next one.
 */
package com.cmcm.onews.util.template;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.util.AppInstallChecker;

public class WebViewPreloader {
	/**
	 * Created lazily by getInstance; the constructor starts the first preload.
	 */
	private static WebViewPreloader sInstance = null;

	/**
	 * The webview currently loading or ready; cleared and replaced when taken.
	 */
	private DetailWebview webView;

	private final String ouTemplateName = "onews__template_ou";
	private final String cnTemplateName = "onews__template_cn";
	
	/**
	 * Guards the check-and-swap of webView in takePreparedWebView so two callers cannot take the
	 * same instance.
	 */
	private final Object lock = new Object();
	
	/**
	 * 是否安装了任一分享应用
	 */
	private boolean hasSocialApp;
	
	/**
	 * 已安装的分享应用数（不含Google+），达到4个时隐藏Google+按钮
	 */
	private int socialAppCount;

	private WebViewPreloader() {
		hasSocialApp = false;
		socialAppCount = 0;
		initWebView();
	}

	/**
	 * Hands out the held webview once its template has loaded, and starts loading the next one.
	 * Returns null while the held one is still loading; it is kept, so a later call can take it.
	 */
	public DetailWebview takePreparedWebView() {
		DetailWebview readyToTake = null;
		synchronized (lock) {
			// Example: a prepared webview is returned and a fresh one starts loading; an
			// unprepared one stays in place and null is returned.
			if (webView != null && webView.isPrepared()){
				readyToTake = webView;
				webView = null;
				createWebView();
			} else if (webView == null) {
				createWebView();
			}
		}
		return readyToTake;
	}

	public static WebViewPreloader getInstance() {

		if (sInstance == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Cookies are accepted before the first webview is built, and only on API 19 and
				// up here; onPageFinished enables them again on every version.
				CookieManager.getInstance().setAcceptCookie(true);
			}
			synchronized (WebViewPreloader.class) {
				if (sInstance == null) {
					sInstance = new WebViewPreloader();
				}
			}
		}
		return sInstance;
	}

	private void initWebView() {
		try {
			createWebView();
		} catch (Exception e) {
			Logger.logWebViewPreparer("init initWebViewPreparer fail !");
			e.printStackTrace();
		}
	}

	private void createWebView() {
		webView = new DetailWebview(OnewsSdk.INSTAMCE.getContext(), null);
		if (webView != null) {
			webView.setWebViewClient(new PreloadWebViewClient(this, webView));
			// The bridge is added before loadUrl so the template page can call window.news from
			// its first load.
			webView.addJavascriptInterface(new JSInterface(webView), "news");

			configureSettings();
			setChromeClient();
			// Loaded last, after the client, bridge, settings and chrome client are in place.
			webView.loadUrl(getTemplateUrl());
		}
	}

	@SuppressLint("NewApi")
	private void configureSettings() {
		WebSettings settings = webView.getSettings();
		if (settings != null) {
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);
			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(true);
			settings.setDefaultTextEncodingName("UTF-8");

			settings.setUseWideViewPort(true);

			settings.setDomStorageEnabled(true);
			// The article images are cached as files and shown by file url.
			settings.setAllowFileAccess(true);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// On API 17 and up, scripts in file pages may not read other file urls or content
				// from any other origin.
				settings.setAllowUniversalAccessFromFileURLs(false);
				settings.setAllowFileAccessFromFileURLs(false);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				settings.setDisplayZoomControls(false);
			}
		}
	}

	private void setChromeClient() {
		webView.setWebChromeClient(new PreloadChromeClient(this));

	}

	public String getTemplateUrl() {
		return String.format("file:///android_asset/%s",
				OnewsSdk.INSTAMCE.isEnabled() ? cnTemplateName + ".html"
						: ouTemplateName + ".html");
	}
	
	/**
	 * 去掉中文模板中未安装应用的分享按钮
	 */
	final void deleteUnusedChinaShareButtons() {
		try {
			// This local flag shadows the field, so the field keeps its last value here.
			boolean hasSocialApp = false;
			final long startCheckApk = System.currentTimeMillis();
			// If com.tencent.mobileqq is missing, two buttons are removed; if com.tencent.mm is
			// missing, two other buttons are removed.
			if (AppInstallChecker.isInstalled(
					OnewsSdk.INSTAMCE.getContext(), "com.tencent.mobileqq")) {
				hasSocialApp = true;
			} else {
				webView.loadUrl("javascript:deleteUnuseSocialAppBtn('"
						+ "icon-share-qq" + "')");
				webView.loadUrl("javascript:deleteUnuseSocialAppBtn('"
						+ "icon-share-qzone" + "')");
			}
			if (!AppInstallChecker
					.isInstalled(OnewsSdk.INSTAMCE.getContext(), "com.tencent.mm")) {
				webView.loadUrl("javascript:deleteUnuseSocialAppBtn('"
						+ "icon-share-friends-circle" + "')");
				webView.loadUrl("javascript:deleteUnuseSocialAppBtn('"
						+ "icon-share-wx-friends" + "')");
			} else {
				hasSocialApp = true;
			}
			final long endCheckApk = System.currentTimeMillis();
			Logger.logWebViewPreparer("[checkSoicalApp] use time : "
					+ (endCheckApk - startCheckApk));
			// The whole share block is removed only when neither package is installed.
			if (!hasSocialApp) {
				Logger.logWebViewPreparer("[setSocialBtn] delete social div");
				webView.loadUrl("javascript:deleteUnuseSocialAppBtn('" + "share"
						+ "')");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 去掉海外模板中未安装应用的分享按钮
	 */
	final void deleteUnusedShareButtons() {
		try{
			final long startCheckApk = System.currentTimeMillis();
			
			// Reset before the checks, since hideShareButtonIfUninstalled counts installed apps
			// into it.
			socialAppCount = 0;
			
			// Plain assignment restarts the field; the later |= lines keep it true once any app is
			// found.
			hasSocialApp = hideShareButtonIfUninstalled("icon-share-facebook", "com.facebook.katana");
			
			hasSocialApp |= hideShareButtonIfUninstalled("icon-share-twitter", "com.twitter.android");
			 
			hasSocialApp |= hideShareButtonIfUninstalled("icon-share-hikemesseger", "com.bsb.hike");
			
			hasSocialApp |= hideShareButtonIfUninstalled("icon-share-whatsapp", "com.whatsapp");
			
			// Google+ is checked last so socialAppCount already holds the other four; example: all
			// four installed gives 4, which hides the Google+ button even when it is installed,
			// while hasSocialApp stays true.
			hasSocialApp |= hideShareButtonIfUninstalled("icon-share-google", "com.google.android.apps.plus");
			
			final long endCheckApk = System.currentTimeMillis();
			
			Logger.logWebViewPreparer("[checkSoicalApp] use time : " + (endCheckApk - startCheckApk));
			
			if(!hasSocialApp){
				Logger.logWebViewPreparer("[setSocialBtn] delete social div");
				webView.loadUrl("javascript:deleteUnuseSocialAppBtn('" + "share" + "')");
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 应用未安装时隐藏其分享按钮；已安装其他分享应用达到4个时也隐藏Google+按钮。
	 * @param radioName
	 * @param packageName
	 * @return 应用是否已安装
	 */
	private boolean hideShareButtonIfUninstalled(final String radioName, final String packageName){
		boolean isInstalled = AppInstallChecker.isInstalled(OnewsSdk.INSTAMCE.getContext(), packageName);
		if(!isInstalled){
			Logger.logWebViewPreparer("[setSocialBtn] deleteUnuseSocialAppBtn");
			webView.loadUrl("javascript:deleteUnuseSocialAppBtn('" + radioName + "')");
		}else{
			// Google+ never counts itself; it is hidden only when the count has already reached 4.
			if(!"com.google.android.apps.plus".equals(packageName)){
				socialAppCount++;
			}else{
				if(socialAppCount >= 4){
					Logger.logWebViewPreparer("[setSocialBtn] deleteUnuseSocialAppBtn");
					webView.loadUrl("javascript:deleteUnuseSocialAppBtn('" + radioName + "')");
				}
			}
		}
		
		// Returns installation status, not visibility, so an installed Google+ that was hidden
		// still returns true.
		return isInstalled;
	}

}
