/*
 * Acts as the abstract reporting and statistics hook that the host supplies. OnewsSdk.setReporter
 * calls attachContext with the SDK's stored context before keeping the reporter, then tries the
 * pending report. Subclasses implement loader access and reports for counts, events, scenarios,
 * URLs, status, details and loading time, plus translate.
 */
package com.cmcm.onews.hub;

import android.content.Context;

import com.cm.kinfoc.InfocEvent;
import com.cmcm.onews.loader.NewsLoader;
import com.cmcm.onews.model.ONewsScenario;

/**
 * 日志与统计接口
 */
public abstract class NewsReporter {

	protected Context context = null;
	
	public NewsReporter() {
	}
	
	/**
	 * 设置上下文，全局有效
	 * @param context
	 */
	public void attachContext(Context context) {
		// Keeps the application context rather than the one passed in; a null context throws
		// NullPointerException here.
		this.context = context.getApplicationContext();
	}

	public abstract NewsLoader getLoader();
	public abstract void reportCounts(int totalCounts, int effectCounts);
	public abstract void report(InfocEvent infoc);
	public abstract void reportScenario(Context context, ONewsScenario scenario, String event) ;
	public abstract void reportUrl(String url);
	public abstract void reportStatus(String url, int time, String net);
	public abstract void reportDetail(String url, int time, String message, String net) ;
	public abstract void reportLoadingTime(int time, int type);
	public abstract void translate(String text);

}
