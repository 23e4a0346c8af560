/*
 * Volley error callback for DOM image downloads: it logs the failure and its stack trace, and
 * makes no retry.
 */
package com.cmcm.onews.fragment;

import com.cmcm.onews.hub.Logger;

class ImageErrorListener implements com.android.volley.Response.ErrorListener {
	final WebViewHelper helper;
	
	ImageErrorListener(WebViewHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		Logger.logWebViewHelper("onErrorResponse");
		error.printStackTrace();
	}

}
