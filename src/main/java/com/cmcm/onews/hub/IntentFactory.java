package com.cmcm.onews.hub;

import android.content.Context;
import android.content.Intent;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * 定制Intent的生成
 */
public interface IntentFactory {
	
	/**
	 * 当用户点击新闻时，尝试获取即将打开的Activity的{@link Intent}
	 * 
	 * @param context 上下文
	 * @param scenario 场景
	 * 
	 * @param news 即将打开的新闻实体
	 * @param from 来源
	 * @return
	 */
	Intent resolveIntent(Context context, ONewsScenario scenario, NewsItem news, int from);
}
