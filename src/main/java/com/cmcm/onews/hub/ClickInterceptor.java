package com.cmcm.onews.hub;

import android.content.Context;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

/**
 * 点击拦截器
 * <p/>
 * 针对每次用户点击，SDK都会回调此接口，
 * 如果回调函数返回False，则SDK继续默认逻辑进行处理。
 */
public interface ClickInterceptor {
	
	/**
	 * 判断当前是否需要拦截
	 * 
	 * @param context 上下文
	 * @param scenario 场景
	 * 
	 * @param news 即将打开的新闻实体
	 * @param from 来源
	 * 
	 * @return 返回True则拦截
	 */
	boolean shouldIntercept(Context context, ONewsScenario scenario, NewsItem news, int from, int newsFrom);

}
