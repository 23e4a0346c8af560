package com.cmcm.onews.fragment;

import com.cmcm.onews.hub.Logger;

class ImageErrorListener implements com.android.volley.v {
	final WebViewHelper helper;
	
	ImageErrorListener(WebViewHelper webviewhelper) {
		helper = webviewhelper;
	}

	@Override
	public void a(com.android.volley.ab ababerror) {
		Logger.logWebViewHelper("onErrorResponse");
		ababerror.printStackTrace();
	}

}
