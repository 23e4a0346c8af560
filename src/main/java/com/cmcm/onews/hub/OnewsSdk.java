/*
 * Provides a single enum instance that acts as the configuration hub for the news feature. Setters
 * store hosts, product, user key, log level, callbacks and optional holders, and most return the
 * instance for chaining. Getters prefer a set holder over the built-in default. Clicks flow from
 * openNews or tryOpenNews into dispatchClick, which lets the interceptor claim the click, then
 * starts a detail, browser or direct-sending screen chosen by the from code, and finally marks the
 * item clicked. createIntent builds the detail or direct-sending screen as an Intent instead of
 * starting it, asking a supplied IntentFactory first. The context must be set through withContext
 * or a host method before setReporter, and sendPendingReport does nothing without it.
 */
package com.cmcm.onews.hub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cm.kinfoc.InfocEvent;
import com.cmcm.comment.CommentApi;
import com.cmcm.comment.model.ConfigEntry;
import com.cmcm.onews.bitmapcache.ImageCacheManager;
import com.cmcm.onews.loader.NewsLoaderManager;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.model.ModelConstants;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.sports.Match;
import com.cmcm.onews.storage.CacheStorage;
import com.cmcm.onews.storage.ONewsProvider;
import com.cmcm.onews.storage.StorageHelper;
import com.cmcm.onews.task.ReportTask;
import com.cmcm.onews.ui.NewsDirectSendingActivity;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.IntentUtils;

import java.util.List;

public enum OnewsSdk {

	/**
	 * 单例
	 */
	INSTAMCE;
	
	private static String cloudHost = "http://cr.m.newsfeed.example/";
	private static String cloudReportUrl = "http://cr.m.newsfeed.example/news/report";
 	/**
 	 * useDomesticHosts copies this host and the report URL below into hostNews and hostReport.
 	 */
 	private static String domesticHost = "http://cr.m.newshub.example/";
 	private static String domesticReportUrl = "http://cr.m.newshub.example/news/report";
 	
 	/**
 	 * 新闻拉取使用的path部分
 	 */
	private String refreshPath 		= "news/fresh?";

	/**
 	 * 新闻详情页使用的path部分
 	 */
	private String detailPath 		= "news/detail?";

	/**
	 * 相关推荐新闻列表页使用的path部分
	 */
	private String relatedPath 		= "news/recommend?";

	/**
	 * 兴趣分类拉取使用的path部分
	 */
	private String interestPath 	= "news/interest?";

	/**
	 * 相册拉取使用的path部分
	 */
	private String albumPath 	= "news/album?";

	/**
	 * livetext使用的path部分
	 */
	private String livetextPath = "h5/livetext?";

	private DeviceInfoProvider deviceInfo = new DeviceInfoProvider();

	/**
	 * openNews passes this value as the opened page's from, in place of a caller value.
	 */
	private int defaultNewsFrom = 500;
	
	/**
	 * 默认ctype值
	 */
	String ctypeDefault = ModelConstants.DEFAULT_CTYPE;

	/**
	 * 默认action value
	 */
	int actionDefault = 111;


	/**
	 * 默认product key
	 */
	String productDefault = "0x1f8f";
	
	/**
	 * From SDK客户端提供的可选的host地址
	 */
	String hostNews = "";
	
	/**
	 * SDK客户端提供的可选的上报地址
	 */
	String hostReport = "";
	
	/**
	 * 日志等级
	 */
	int logLevel = 0;
	
	/**
	 * SDK客户端自定义参数
	 */
	int source = 0;
	
	/**
	 * 产品名
	 */
	String productId = "";

	/**
	 * 用户key
	 */
	String userKey = "";
	
	// ============================================================
	// 扩展接口（可选）
	// ============================================================

	Context context = null;
	
	/**
	 * 新闻开放交互
	 */
	private boolean enabled = true;
	
	/**
	 * 上报 统计接口（可选）
	 */
	private NewsReporter reporter = null;
	
	/**
	 * 新闻的场景配置
	 */
	List scenarios = ONewsScenario.getDefaultScenarios();

	/**
	 * 点击拦截器
	 * <p/>
	 * 请参考 {@link ClickInterceptor}和 {@link OnewsSdk#dispatchClick(Context, ONewsScenario, NewsItem, int, int, Bundle)}
	 */
	ClickInterceptor clickInterceptor = null;

	/**
	 * 需要打开新闻的intent
	 */
	Intent intent = null;
	
	/**
	 * Empty by default; sendPendingReport does nothing until setReportPath supplies a non-empty
	 * path.
	 */
	String reportPath = "";
	
	/**
	 * 需要向SDK外部提供的数据
	 */
	ExtraMapHolder extraHolder = new ExtraMapHolder();
	
	/**
	 * ACTION类型回调（可选）
	 */
	ActionTypeHolder typeHolder = null;

	/**
	 * When set, getCtype returns this holder's hex form instead of ctypeDefault.
	 */
	CtypeHolder ctypeHolder = null;
	
	/**
	 * When set, getProductKey returns this holder's product name instead of productDefault.
	 */
	ProductRef productHolder = null;
	
	IntentCallback noOpHandler = new NoOpIntentHandler(this);
	
	/**
	 * Starts as noOpHandler. dispatchClick's browser case calls onIntent on it with no null check,
	 * so it must stay non-null.
	 */
	IntentCallback intentHandler = noOpHandler;

	/**
	 * Intent Factory接口（生成点击后的打开Intent）
	 */
	IntentFactory intentFactory = null;

	/**
	 * Optional; notifyStatus does nothing while this is null.
	 */
	StatusCallback statusCallback = null;
	
	/**
	 * @see InfocEvent#setKinfocEnabled(boolean)
	 */
	public OnewsSdk setKinfocEnabled(boolean enabled) {
		InfocEvent.setKinfocEnabled(enabled);
		return this;
	}

	/**
	 * 设置日志等级
	 * 
	 * @param level
	 * @return
	 */
	public OnewsSdk setLogLevel(int level) {
		this.logLevel = level;
		// Forwards the level to Logger, where any positive level turns all logging on.
		Logger.setLogLevel(logLevel);
		return this;
	}
	
	public OnewsSdk withContext(Context context) {
		this.context = context;
		return this;
	}
	
	/**
	 * 使用国内的域名
	 * 
	 * @return
	 */
	public OnewsSdk useDomesticHosts(Context context) {
		this.context = context;
		hostNews = domesticHost;
		hostReport= domesticReportUrl;
		
		// Besides choosing hosts, this hands the context to the image cache and the provider,
		// which withContext alone does not do.
		ImageCacheManager.setAppContext(context);
		ONewsProvider.init(context);
		return this;
	}

	public OnewsSdk useAlternateHosts(Context context){
		this.context = context;
		// Does the same setup as useDomesticHosts, with a different host and report URL pair
		// written inline.
		hostNews = "http://n.m.newsfeed-net.example/";
		hostReport = "http://n.m.newsfeed-net.example/news/report";

		ImageCacheManager.setAppContext(context);
		ONewsProvider.init(context);
		return this;

	}
	
	public Context getContext() {
		return this.context;
	}
	
	/**
	 * 获取CTYPE值
	 * 
	 * @return
	 */
	public String getCtype() {
		// A set holder wins even when its ctype is 0, which yields "0x00".
		return ctypeHolder != null ? ctypeHolder.getCtypeHex() : ctypeDefault;
	}
	
	/**
	 * 获取ACTION值
	 * 
	 * @return
	 */
	public int getActionValue() {
		// A set holder wins over actionDefault (111) even when its action type is 0.
		return typeHolder != null ? typeHolder.getActionType() : actionDefault;
	}
	
	public String getProductId() {
		return productId;
	}
	

	public int getSource() {
		return source;
	}
	
	/**
	 * 新闻功能是否可用
	 * 
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * 新闻功能设置
	 * 
	 */
	public OnewsSdk setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	/**
	 * 设置上报接口
	 * 
	 */
	public OnewsSdk setReporter(NewsReporter reporter) {
		// attachContext runs before the reporter is stored and calls getApplicationContext on the
		// stored context. withContext or a host method must come first, or this throws.
		reporter.attachContext(context);
		this.reporter = reporter;
		// Each new reporter triggers another attempt, and the guards inside sendPendingReport
		// decide whether anything is sent.
		sendPendingReport();
		return this;
	}

	public NewsReporter getReporter() {
		return reporter;
	}

	/**
	 * 若尚未上报，则向reportPath发送上报
	 */
	public void sendPendingReport() {
		// Three guards return early: no context, storage reports it was already done, or an empty
		// report path. Only then does a ReportTask start with the path as its single argument.
		if (getContext() == null) {
			return;
		}
		if (StorageHelper.getInstance(getContext()).isActiveReported()) {
			return;
		}
		if (TextUtils.isEmpty(getReportPath())) {
			return;
		}
		new ReportTask().execute(new String[]{getReportPath()});
	}
	
	@Deprecated
	public List getScenarios() {
		return scenarios;
	}
	
	public boolean tryOpenNews(Context context, ONewsScenario scenario, NewsItem item, int from, Bundle extra) {
		boolean result = false;
		// An action of "0x10" or "10" parses to 16, the browser case, and "0x1000" parses to 4096,
		// the direct-sending case.
		try {
			// 兼容不同的表达方式
			int action = item.getAction().startsWith("0x")
					? Integer.parseInt(item.getAction().substring(2), 16)
					: Integer.parseInt(item.getAction(), 16);
			// The parsed action becomes dispatchClick's from, selecting the switch case, and this
			// method's from becomes newsFrom. Any exception, including a null or non-hex
			// action, returns false.
			result = dispatchClick(context, scenario, item, action, from, extra);
		}
		catch (Exception e) {
		}
		// Returns false both when dispatchClick declines the click and when parsing or dispatch
		// throws.
		return result;
	}

	public boolean openNews(Context context, ONewsScenario scenario, NewsItem item, int from) {
		// Here the caller's from selects the case directly, unlike tryOpenNews, which derives it
		// from the item's action.
		return dispatchClick(context, scenario, item, from, defaultNewsFrom, null);
	}
	
	
	public OnewsSdk setClickInterceptor(ClickInterceptor interceptor) {
		clickInterceptor = interceptor;
		return this;
	}

	public boolean dispatchClick(Context context, ONewsScenario scenario, NewsItem item, int from, int newsFrom,
			Bundle extra) {

		// An interceptor that returns true ends the click here, so no screen starts and the item
		// is not marked clicked.
		if (clickInterceptor != null) {
			boolean intercepted = clickInterceptor.shouldIntercept(context, scenario, item, from, newsFrom);
			if (intercepted) {
				return intercepted;
			}
		}
		
		// from picks the target. 0 opens nothing but still marks the item clicked; 1, 2 and 8 open
		// the one-page detail screen; 16 opens the URL in a browser; 4096 opens direct sending.
		// Any other value returns false without marking.
		switch (from) {
		case 0:
			break;

		case 1:
			// An item without a URL returns false here and keeps its click state.
			if (TextUtils.isEmpty(item.getUrl())) {
				return false;
			}
			NewsOnePageDetailActivity.startFrom(context, item, scenario, newsFrom);
			break;
			
		case 2:
			// scenario must be non-null. One-page scenarios start with flags 0 and the extra
			// bundle; the others use newsFrom.
			if (scenario.isOnePage()) {
				NewsOnePageDetailActivity.startWithFlags(context, item, scenario, 0, extra);
			} else {
				NewsOnePageDetailActivity.startFrom(context, item, scenario, newsFrom);
			}
			break;
			
		// Unlike case 1, case 8 opens the detail screen without checking for a URL.
		case 8:
			NewsOnePageDetailActivity.startFrom(context, item, scenario, newsFrom);
			break;
			
		case 0x0010:
			if (TextUtils.isEmpty(item.getUrl())) {
				return false;
			}
			Uri uri = Uri.parse(item.getUrl());
			Intent browseIntent = new Intent(Intent.ACTION_VIEW, uri);
			// The browser intent is started first and then also handed to the intent handler,
			// which by default ignores it.
			IntentUtils.startActivity(context ,browseIntent);
			OnewsSdk.INSTAMCE.getIntentHandler().onIntent(browseIntent);
			break;
			
		case 4096:
			// The index defaults to 0 when absent or when there is no extra (openNews passes none).
			NewsDirectSendingActivity.startWithNewsFromBundle(context, item, scenario, null ,
					extra == null ? 0 : extra.getInt("index",0), newsFrom, extra);
			break;
		default:
			return false;
		}
		
		// Items already clicked, or whose action equals FlagUtils.formatHex(0x0040), keep their
		// current click state.
		if (!item.isClicked() && !FlagUtils.formatHex(0x0040).equals(item.getAction())) {
			// 点击新闻，只记录被点击到的新闻item
			item.setClickState(1);
		}
		return true;
	}
	
    public  String getNewsUrl() {
        // Passes hostNews, which stays empty until a host method runs, to DebugConfig, which
        // produces the URL returned.
        return resolveNewsUrl(hostNews);
    }
    
    public  String getReportUrl() {
        return resolveReportUrl(hostReport);
    }

	public OnewsSdk setProductId(String productId) {
		this.productId = productId;
		return this;
	}

	public OnewsSdk setSource(int source) {
		this.source = source;
		return this;
	}

	@Deprecated
	public String getLegacyCtype() {
		// Formats actionDefault, not any ctype value, through FlagUtils.formatHex.
		return FlagUtils.formatHex(actionDefault);
	}

	public String getRelatedPath() {
		return this.relatedPath;
	}
	
	public String getRefreshPath() {
		return refreshPath;
	}

	public String getDetailPath() {
		return this.detailPath;
	}

	public String getInterestPath() {
		return this.interestPath;
	}

	public String getAlbumPath() {
		return albumPath;
	}

	public String getLivetextPath() {
		return livetextPath;
	}

	public DeviceInfoProvider getDeviceInfo() {
		return deviceInfo;
	}
	
	/**
	 * 打印出当前的关键配置
	 * <p/>
	 * 若出现问题，可先执行此处查看当前配置
	 * 
	 * @return
	 */
	public OnewsSdk dumpConfig() {
		// Logs at info level whether or not Logger is enabled. It prints ctypeDefault and
		// actionDefault, not the holder-derived values that getCtype and getActionValue return.
		StringBuilder sb = new StringBuilder();
		
		sb.append("======================= [ ONEWS SDK] =======================").append("\n");
		sb.append("  HOST.news    : ").append(hostNews).append("\n");
		sb.append("     * RELATED : ").append(relatedPath).append("\n");
		sb.append("     * REFRESH : ").append(refreshPath).append("\n");
		sb.append("     * DETAILS : ").append(detailPath).append("\n");
		sb.append("     * INTEREST: ").append(interestPath).append("\n");

        sb.append("  HOST.report  : ").append(hostReport).append("\n");
        sb.append("------------------------------------------------------------").append("\n");
		sb.append("  PRODUCT ID   : ").append(productId).append("\n");
        sb.append("  CTYPE        : ").append(ctypeDefault).append("\n");
        sb.append("  ACTION       : ").append(actionDefault).append("\n");
        sb.append("  LOG_LEVEL    : ").append(logLevel).append("\n");
        sb.append("  SCENARIOS    : ").append(scenarios).append("\n");
        sb.append("  Onews DB ver             : ").append(18).append("\n");
        sb.append("  ResponseHeader DB ver    : ").append(3).append("\n");
		Log.i("onews", sb.toString() + "\n");
		return this;
	}
	
	// ====================================================================================================
	// 其他
	// ====================================================================================================

	public void onActivityIntent(Context context, Intent intent) {
	}

	public String getProductKey() {
		return productHolder != null ? productHolder.getProductName() : productDefault;
	}
	
	public OnewsSdk setUserKey(String userKey) {
		this.userKey = userKey;
		return this;
	}

	public String getUserKey() {
		return userKey;
	}

	/**
	 * Unlike setUserKey, this also clears the CacheStorage instance, and it does not return the
	 * SDK for chaining.
	 */
	public void resetUserKey(String userKey) {
		this.userKey = userKey;
		CacheStorage.getInstance().clear();
	}
	
	public OnewsSdk setIntent(Intent intent) {
		this.intent = intent;
		return this;
	}

	public Intent getIntent() {
		return intent;
	}
	
	@Deprecated
	public String getLegacyValue() {
		return legacyValue;
	}

	private String legacyValue;

	public OnewsSdk setReportPath(String path) {
		reportPath = path;
		return this;
	}

	public String getReportPath() {
		return reportPath;
	}
	
	private String resolveNewsUrl(String host) {
        return DebugConfig.getInstance().getNewsUrl(host);
    }
	
	private String resolveReportUrl(String host) {
		return DebugConfig.getInstance().getReportUrl(host);
	}

	public String getSessionId() {
		return DebugConfig.getInstance().getSessionId();
	}

	public ExtraMapHolder getExtraHolder() {
		return this.extraHolder;
	}

	public IntentCallback getIntentHandler() {
		return this.intentHandler;
	}

	public void setIntentFactory(IntentFactory intentFactory) {
		this.intentFactory = intentFactory;
	}

	public Intent createIntent(Context context, ONewsScenario scenario, NewsItem item, int from, int index) {
		// A null context or item is logged and returns null before the factory is asked.
		if (context == null || item == null) {
			Logger.logNewsDetail("获取新闻列表页intent, 有空指针异常");
			return null;
		}

		Intent intent = null;
		
		// 优先使用调用方提供的Intent
		if (intentFactory != null) {
			// A factory result wins only when non-null; a null result falls through to the
			// built-in choice below.
			intent = intentFactory.resolveIntent(context, scenario, item, from);
			if (intent != null) {
				return intent;
			}
		}

		// Actions equal to formatHex of 2, 1 or 8 get the detail screen, and the literal "0x999"
		// gets direct sending. Any other action leaves intent null, which is what gets returned.
		if (FlagUtils.formatHex(2).equals(item.getAction()) || FlagUtils.formatHex(1).equals(item.getAction())
				|| FlagUtils.formatHex(8).equals(item.getAction())) {
			intent = new Intent(context, NewsOnePageDetailActivity.class);
			intent.putExtra(":news", item.toContentValues());
			intent.putExtra(":scenario", scenario);
			intent.putExtra(":from", from);
			// FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else if ("0x999".equals(item.getAction())) {
			intent = new Intent(context, NewsDirectSendingActivity.class);
			intent.putExtra(":news", item.toContentValues());
			intent.putExtra(":scenario", scenario);
			intent.putExtra(":from", from);
			// Direct sending adds FLAG_ACTIVITY_NEW_TASK even from an Activity, and it is the only
			// branch that carries index.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("index", index);
		}
		return intent;
	}

	public OnewsSdk setStatusCallback(StatusCallback callback) {
		this.statusCallback = callback;
		return this;
	}
	
	public void notifyStatus(int statusCode, String errorMessage) {
		if (statusCallback != null) {
			// Passes the SDK's stored context, which is null until withContext or a host method
			// sets it.
			statusCallback.onStatus(context, statusCode, errorMessage);
		}
	}

	public static void openDebugSettings(Context context) {
		// Adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity. startActivity
		// throws if nothing handles this action.
		Intent intent = new Intent("com.cmcm.onews.DebugSettingAction");		
		context.startActivity(intent);
	}
	
	/**
	 * Returns the key that CommentApi builds from the comment type and key, not a stored value.
	 */
	public String queryConfig(String commentType, String key){
		return CommentApi.getInstance().buildKey(commentType, key);
	}
	
	public ConfigEntry queryConfigEntry(String commentType, String firstLevelKey, String secondLevelKey){
		return CommentApi.getInstance().queryCounts(commentType, firstLevelKey, secondLevelKey);
	}
	
	public Match queryNewsEntry(String host, String partition, String plugKey){
		return NewsLoaderManager.getInstance().queryMatch(host, partition, plugKey);
	}
	
}
