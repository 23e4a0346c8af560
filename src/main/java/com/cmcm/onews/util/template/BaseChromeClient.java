/*
 * Base chrome client that keeps the preloader it was built for, so subclasses can reach it.
 */
package com.cmcm.onews.util.template;

import android.webkit.WebChromeClient;

class BaseChromeClient extends WebChromeClient {


	final WebViewPreloader preloader;

	BaseChromeClient(WebViewPreloader preloader) {
		this.preloader = preloader;
	}


}
