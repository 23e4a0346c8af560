package com.cmcm.onews.hub;

import android.content.Intent;

/**
 * Intent回调函数
 * <p/>
 * 新闻SDK内部可能会用到Activity，
 * 此接口会透出Intent
 */
public interface IntentCallback {
	
	/**
	 * 回调函数
	 * @param intent
	 */
	void onIntent(Intent intent);

}
