/*
 * Receives a status code and error text, which OnewsSdk.notifyStatus forwards together with its
 * stored context.
 */
package com.cmcm.onews.hub;

import android.content.Context;

public interface StatusCallback {

	void onStatus(Context context, int status, String error);
	
}
