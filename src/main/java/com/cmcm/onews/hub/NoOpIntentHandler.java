/*
 * Serves as the default IntentCallback in OnewsSdk. onIntent does nothing, so any intent handed to
 * it is dropped.
 */
package com.cmcm.onews.hub;

import android.content.Intent;

class NoOpIntentHandler implements IntentCallback {
	
	final OnewsSdk owner;

	NoOpIntentHandler(OnewsSdk onewsSdk) {
		this.owner = onewsSdk;
	}

	@Override
	public void onIntent(Intent intent) {
	}

}
