/*
 * Chrome client installed on every preloaded webview; JavaScript alerts are left to the default
 * WebChromeClient handling.
 */
package com.cmcm.onews.util.template;

import android.webkit.JsResult;
import android.webkit.WebView;

class PreloadChromeClient extends BaseChromeClient {

	PreloadChromeClient(WebViewPreloader preloader) {
		super(preloader);
	}

	@Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
	    return super.onJsAlert(view, url, message, result);
	}

}
