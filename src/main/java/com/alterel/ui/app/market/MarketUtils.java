/*
 * Static helpers that decide what an ad click does and send the matching business and tracking
 * reports. A click goes through openOrDownloadAdNoDialog. It opens an installed app by deep link
 * or by launch, sends the ad link to an external browser or the BrowserConfig-driven path, or
 * resolves the link to a Play address through smartGo2GooglePlayEx; then it sends a click report
 * and fires the third-party click trackers. Each report method builds a BuinessPublicData header
 * for its event type, turns the Ad into a BuinessDataItem and runs a new reporter. Resolved store
 * addresses go into a shared eight-entry LRU cache keyed by the ad link, so a later click on the
 * same link can skip the asynchronous resolution.
 */
package com.alterel.ui.app.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.common.Commons;
import com.alterel.down.IDownloadCallback;
import com.alterel.func.cache.PackageManagerWrapper;
import com.alterel.model.BuinessDataItem;
import com.alterel.model.BuinessPublicData;
import com.alterel.service.LocalService;
import com.alterel.ui.app.market.deeplink.DeepLinkUtil;
import com.alterel.ui.app.utils.MarketContext;
import com.alterel.ui.app.utils.ParseUrlManager;
import com.alterel.util.BuinessDataReporter;
import android.util.LruCache;
import com.alterel.util.PicksCallBackHelper;
import com.alterel.util.SearchDataReporter;
import com.alterel.util.ThreadHelper;
import com.picksbrowser.PicksBrowser;
import com.picksinit.BrowserConfig;
import com.picksinit.ClickAdFinishListener;
import com.picksinit.PicksMob;
import com.picksinit.SmartGoGp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketUtils {
	/**
	 * Capacity of sAdTraceMap, counted in entries because sizeOf returns 1 for each pair.
	 */
	private static final int AD_TRACE_MAP_LIMIT = 8;
	public static final boolean DEBUG = false;

	/**
	 * Sets installedStatus on each ad: 0 when its package is not among the user packages, 1 when
	 * installed and the ad gives no version (negative) or a version no newer than the installed
	 * one, and 2 when the installed copy is older. Example: ad versionCode 50 with installed 40
	 * gives 2, and with installed 50 gives 1. A null list is ignored.
	 */
	public static void addInstalledStatus(List<Ad> adList) {
		if (adList != null) {
			Map<String, PackageInfo> userPkgMap = new HashMap<String, PackageInfo>();
			List<PackageInfo> userPkgList = PackageManagerWrapper.getInstance()
					.getUserPkgInfoList();
			if (userPkgList != null) {
				// Indexed by package name so each ad costs one lookup; if a name appears twice,
				// the later PackageInfo wins.
				for (int i = 0; i < userPkgList.size(); i++) {
					PackageInfo pkgInfo = userPkgList.get(i);
					userPkgMap.put(pkgInfo.packageName, pkgInfo);
				}
			}
			for (int i = 0; i < adList.size(); i++) {
				Ad ad = adList.get(i);
				PackageInfo pkgInfo = userPkgMap.get(ad.getPkg());
				if (pkgInfo != null) {
					if (ad.versionCode < 0 || ad.versionCode <= pkgInfo.versionCode)
						ad.installedStatus = 1;
					else
						ad.installedStatus = 2;
				} else {
					ad.installedStatus = 0;
				}
			}
		}
	}

	/**
	 * Only these three prefixes count, and the match is case-sensitive; a null or empty url is
	 * false.
	 */
	public static boolean isGooglePlayUrl(String url) {
		return !TextUtils.isEmpty(url)
				&& (url.startsWith("https://play.google.com")
						|| url.startsWith("http://play.google.com") || url
							.startsWith("market:"));
	}

	/**
	 * Play and market: links go to Commons.openGooglePlayByUrl; any other link is started as a
	 * plain ACTION_VIEW intent. A null context or empty url does nothing.
	 */
	public static void go2GooglePlay(Context context, String url) {
		if (context != null && !TextUtils.isEmpty(url)) {
			if (isGooglePlayUrl(url)) {
				Commons.openGooglePlayByUrl(url, context);
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
				// not an Activity, such as a service or application context.
				if (!(context instanceof Activity)) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				Commons.startActivity(context, intent);
			}
		}
	}

	/**
	 * Returns false only when no activity matches the VIEW intent. Once a match exists it returns
	 * true even if the start itself throws, because the private startActivity result is not
	 * checked.
	 */
	public static boolean openUriByBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// 查询能处理该链接的应用
		List<ResolveInfo> activities = context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (activities == null || activities.size() <= 0) {
			// 可用的浏览器没有找到
			return false;
		}
		// NEW_TASK is set on every path here, so callers may pass any kind of Context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(context, intent);
		return true;
	}
	
	/**
	 * Returns true on every path. With a config that has both an object and a JS name, the config
	 * URL is used if it is set, else uriStr, and the object and name go along. With only a config
	 * URL, that URL is used. In every other case, including a null config, uriStr is passed alone.
	 */
	private static boolean openUriByWebview(Context context, BrowserConfig config, String uriStr) {
		boolean result = false;
		if (null != config) {
			if (config.getObject() != null && !TextUtils.isEmpty(config.getJsName())) {
				if (TextUtils.isEmpty(config.getUrl())) {
					PicksBrowser.a(context, uriStr, config.getObject(), config.getJsName());
				} else {
					PicksBrowser.a(context, config.getUrl(), config.getObject(), config.getJsName());
				}
				result = true;
			} else if (!TextUtils.isEmpty(config.getUrl())) {
				PicksBrowser.a(context, config.getUrl());
				result = true;
			}
		}
		if (!result) {
			PicksBrowser.a(context, uriStr);
			result = true;
		}
		return result;
	}

	/**
	 * Any exception from the launch, such as no matching activity, is swallowed and turned into
	 * false.
	 */
	private static boolean startActivity(Context context, Intent intent) {
		boolean res = false;
		try {
			context.startActivity(intent);
			res = true;
		} catch (Exception e) {
			res = false;
		}
		return res;
	}

	/**
	 * LRU map from an original ad link to its resolved Play address, filled by the asynchronous
	 * branch of smartGo2GooglePlayEx. After eight entries the least recently used one is evicted.
	 */
	static LruCache sAdTraceMap = new LruCache<String, String>(AD_TRACE_MAP_LIMIT) {
	    protected final int sizeOf(String key, String value) {
		    return 1;
		}
	};
	
	/**
	 * Built once in the static initializer as a ConcurrentHashMap, so single get and put calls are
	 * thread-safe.
	 */
	private static Map sPeddingRequestSet = null;
	
	static {
		sPeddingRequestSet = new ConcurrentHashMap();
	}

	/**
	 * Returns null when the link was never resolved or has been evicted. A hit also marks the
	 * entry as recently used.
	 */
	private static String getPreloadTraceUrl(String url) {
		return (String)sAdTraceMap.get(url);
    }
	
	/**
	 * 批量广告曝光数据上报
	 * @param adMap
	 * @param adPageId
	 */
	public static void doBuinessDataViewReport(Map adMap, String adPageId, String layer) {
		// A null map or empty page id sends nothing, and so fires no impression trackers either.
		if (null == adMap || TextUtils.isEmpty(adPageId)) {
			return;
		}
		//缓存数据
		List<Ad> tmpAdList = new ArrayList<Ad>();
		
		//取出所有Ad并将对应的值置空
		for (
				Iterator it = adMap.entrySet().iterator();
				it.hasNext();
			) {
			Map.Entry entry = (Map.Entry) it.next();
			// Each Ad value is cleared in the caller's map while it is collected. A second call
			// with the same map therefore finds no Ad values and returns early, so one impression
			// is reported only once. setValue is not a structural change, so the iterator stays
			// valid.
			if (entry.getValue() instanceof Ad) {
				tmpAdList.add((Ad)entry.getValue());
				entry.setValue(null);
			}
		}
		
		// A map with no Ad values sends no report at all.
		if (tmpAdList.isEmpty())
			return;
		
		//公共参数
		BuinessPublicData pdata;
		if (!TextUtils.isEmpty(layer)) {
			pdata = BuinessPublicData.CREATE_MARKET_VIEW(adPageId).rf(layer);
		} else {
			pdata = BuinessPublicData.CREATE_MARKET_VIEW(adPageId);
		}
		
		List<BuinessDataItem> itemList = new ArrayList<BuinessDataItem>();
		
		for (Ad ad : tmpAdList) {
			BuinessDataItem item = ad.toBuinessDataItem();
			if (item != null) {
				itemList.add(item);
			}
			// Third-party impression trackers fire for every ad, even one whose BuinessDataItem
			// came out null and was left out of the batch.
			reportImpressionTrackUrl(ad);
		}
		
		// All collected items go out in one report sharing a single page header.
		BuinessDataReporter reporter = new BuinessDataReporter();
		reporter.setData(itemList, pdata);
		reporter.execute();

	}

	/**
	 * Same as the four-argument form with no extra report parameters.
	 */
	public static void doBuinessDataViewReport(Ad ad, String adPageId, String layer) {
		doBuinessDataViewReport(ad,adPageId, layer, null);
	}

	public static void doBuinessDataViewReport(Ad ad, String adPageId, String layer, Map map) {
		if (ad != null && !TextUtils.isEmpty(adPageId)) {
			// 公共参数
			BuinessPublicData pdata;
			if (!TextUtils.isEmpty(layer)) {
				pdata = BuinessPublicData.CREATE_MARKET_VIEW(adPageId).rf(
						layer);
			} else {
				pdata = BuinessPublicData.CREATE_MARKET_VIEW(adPageId);
			}
			
			//添加上报参数
			if (map != null && !map.isEmpty()) {
				// Adds the caller's extra parameters to the header only when there are some.
				BuinessPublicData.setReportParam(pdata, map);
			}
			
			//设置lp字段
			int lpCode = getLoadingPage(ad);
			// lp tells the report how an installed app would be opened; see getLoadingPage.
			BuinessPublicData.setLpCode(pdata, lpCode);
			
			//设置参数
			BuinessPublicData.setReportParam(pdata, map);

			BuinessDataItem item = ad.toBuinessDataItem();

			BuinessDataReporter reporter = new BuinessDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}

	/**
	 * Click counterpart of the single-ad view report: the header is a market click, lp is set from
	 * getLoadingPage, and the map is applied without an emptiness check.
	 */
	public static void doBuinessDataClickReport(String adPageId, Ad ad,
			String layer, Map map) {
		if (ad != null && !TextUtils.isEmpty(adPageId)) {
			BuinessPublicData pdata;
			if (!TextUtils.isEmpty(layer)) {
				pdata = BuinessPublicData.CREATE_MARKET_CLICK(adPageId).rf(
						layer);
			} else {
				pdata = BuinessPublicData.CREATE_MARKET_CLICK(adPageId);
			}
			
			//设置lp字段
			int lpCode = getLoadingPage(ad);
			BuinessPublicData.setLpCode(pdata, lpCode);
			
			//设置参数
			BuinessPublicData.setReportParam(pdata, map);

			BuinessDataItem item = ad.toBuinessDataItem();
			
			BuinessDataReporter reporter = new BuinessDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}
	
	/**
	 * Returns 0 when the ad is null, its package is not installed, or it is not a deep-link ad. It
	 * returns 1 for an installed deep-link ad with an empty deep link, and 2 when that link is
	 * present. Installation is checked through PicksMob's context, not the caller's.
	 */
	private static int getLoadingPage(Ad ad) {
		int lpCode = 0;
		if (ad != null) {
			if (Commons.isHasPackage(PicksMob.getInstance().getContext(),
					ad.getPkg())) {
				if (ad.isDeepLink()) {
					if (!TextUtils.isEmpty(ad.getDeepLink())) {
						lpCode = 2;
					} else {
						lpCode = 1;
					}
				}
			}
		}
		return lpCode;
	}

	/**
	 * Sent by the async resolver in smartGo2GooglePlayEx when a link does not resolve to a Play
	 * address. An empty page id suppresses it.
	 */
	public static void doBuinessDataClickFailedReport(String adPageId,
			Ad ad, String layer) {
		if (ad != null && !TextUtils.isEmpty(adPageId)) {
			BuinessPublicData pdata;
			if (!TextUtils.isEmpty(layer)) {
				pdata = BuinessPublicData.CREATE_MARKET_FAILED_CLICK(adPageId)
						.rf(layer);
			} else {
				pdata = BuinessPublicData.CREATE_MARKET_FAILED_CLICK(adPageId);
			}

			BuinessDataItem item = ad.toBuinessDataItem();

			BuinessDataReporter reporter = new BuinessDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}

	/**
	 * Unlike the click reports, this sends even with an empty page id; adPageId and layer go to
	 * the factory as they are.
	 */
	public static void doBuinessDataSuccessReport(String adPageId, Ad ad, String layer) {
		if (ad != null) {
			BuinessPublicData pdata = BuinessPublicData.CREATE_MARKET_SUCCESS(
					adPageId, layer);

			BuinessDataItem item = ad.toBuinessDataItem();

			BuinessDataReporter reporter = new BuinessDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}
	
	/**
	 * Same shape as the success report, with an install event header.
	 */
	public static void doBuinessDataInstallReport(String adPageId, Ad ad, String layer) {
		if (ad != null) {
			BuinessPublicData pdata = BuinessPublicData.CREATE_MARKET_INSTALL(
					adPageId, layer);

			BuinessDataItem item = ad.toBuinessDataItem();

			BuinessDataReporter reporter = new BuinessDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}
	
	/**
	 * Used instead of the normal click report when the click was not user-reported and the ad has
	 * a detail page.
	 */
	public static void doBuinessDataDetailClickReport(String adPageId,
			Ad ad, String layer, Map map) {
		if (ad != null && !TextUtils.isEmpty(adPageId)) {
			BuinessPublicData pdata;
			if (!TextUtils.isEmpty(layer)) {
				pdata = BuinessPublicData.CREATE_MARKET_DETAIL_CLICK(adPageId)
						.rf(layer);
			} else {
				pdata = BuinessPublicData.CREATE_MARKET_DETAIL_CLICK(adPageId);
			}

			BuinessDataItem item = ad.toBuinessDataItem();

			BuinessDataReporter reporter = new BuinessDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}

	/**
	 * Requires non-empty searchTerms rather than a page id, and goes through SearchDataReporter
	 * instead of the business reporter.
	 */
	public static void doSearchReport(Ad ad, String searchTerms,
			String searchWords, int searchRank) {
		if (ad != null && !TextUtils.isEmpty(searchTerms)) {
			BuinessPublicData pdata = BuinessPublicData.CREATE_SEARCH_VIEW(
					searchTerms, searchWords, searchRank);

			BuinessDataItem item = ad.toBuinessDataItem();

			SearchDataReporter reporter = new SearchDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}

	/**
	 * Passes a null download callback to the full overload.
	 */
	public static void openOrDownloadAdNoDialog(Context baseContext, String adPageId,
			Ad ad, String layer, boolean isUserReporting, ClickAdFinishListener listener, Map map) {
		openOrDownloadAdNoDialog(baseContext, adPageId, ad, layer, isUserReporting, listener, null, map);
	}
	
	/**
	 * ad must be non-null, because it is read without a check once baseContext is non-null. Order matters:
	 * an installed app with a deep link is opened by deep link, any other installed app is
	 * launched, and otherwise the ad's browser, internal webview or store flag decides. The
	 * listener gets null on every branch except the store one, where smartGo2GooglePlayEx delivers
	 * the target.
	 */
	public static void openOrDownloadAdNoDialog(Context baseContext, String adPageId,
			Ad ad, String layer, boolean isUserReporting, ClickAdFinishListener listener, IDownloadCallback callback, Map map) {
		if (baseContext != null) {
			// Every later step, including app launch and activity starts, uses this wrapper rather
			// than baseContext.
			MarketContext context = new MarketContext(baseContext);
			if (ad.isDeepLink() && Commons.isHasPackage(context, ad.getPkg())) {
				DeepLinkUtil.openUriByDeeplink(context, ad);
				if (null != listener) listener.onClickFinish(null);
			} else if (Commons.isHasPackage(context, ad.getPkg())) {
				Commons.openApp(context, ad.getPkg());
				if (null != listener) listener.onClickFinish(null);
			} else {
				if (ad.isOpenBrowser()) {
				    // PicksCallBackHelper gets the first chance to open the link; the system
				    // browser is used only when it returns false.
				    if (!PicksCallBackHelper.openBrowser(ad.getPkgUrl())) {
				    	openUriByBrowser(context, ad.getPkgUrl());
				    }
					if (null != listener) listener.onClickFinish(null);
				} else if (ad.isOpenInternal()) {
					BrowserConfig browserConfig = PicksMob.getInstance().getBrowserConfig();
					openUriByWebview(context, browserConfig, ad.getPkgUrl());
					if (null != listener) listener.onClickFinish(null);
				} else {
					// The listener is not called here, because smartGo2GooglePlayEx passes it the
					// resolved target itself, possibly after an asynchronous lookup.
					MarketUtils.smartGo2GooglePlayEx(context, ad.getPkgUrl(), listener, ad, adPageId);
					
					// 记录待下载的包名
					LocalService.startSavePendingDownload(context, ad.getPkg());
				}
			}
			// Detail clicks carry no extra parameters; the normal click report gets the caller's
			// map.
			if (!isUserReporting && ad.hasDetail()) {
				doBuinessDataDetailClickReport(adPageId, ad, layer, null);
			} else {
				doBuinessDataClickReport(adPageId, ad, layer, map);
			}
			// Click trackers fire whichever branch handled the click, but only when baseContext
			// was non-null.
			reportClickTrackUrl(ad);
		}
	}
	
	public static void openDeepLink(Context baseContext, String adPageId, String pkg, 
			String deepLink, String pkgUrl, ClickAdFinishListener listener) {
		if (baseContext != null) {
			MarketContext context = new MarketContext(baseContext);
			if (!TextUtils.isEmpty(pkg) && Commons.isHasPackage(context, pkg)) {
				DeepLinkUtil.openAppByDeeplink(context, pkg, deepLink);
				if (null != listener) listener.onClickFinish(null);
			} else {
				Ad ad = Ad.createAd(pkg);
				ad.setDeepLink(deepLink);
				ad.setPkg(pkg);
				ad.setPkgUrl(pkgUrl);
				smartGo2GooglePlayEx(context, pkgUrl, listener, ad, adPageId);
			}
		}
	}
	
	/**
	 * ad must be non-null. The tracking field must be a JSON array of objects with url, https and
	 * ua keys, for example [{"url":"…","https":true}], which gives one GET. The literal string
	 * "null" is skipped.
	 */
	public static void reportClickTrackUrl(Ad ad) {
		if (!TextUtils.isEmpty(ad.getClickTrackingUrl()) && 
				!"null".equals(ad.getClickTrackingUrl())) {
			try {
				JSONArray array = new JSONArray(ad.getClickTrackingUrl());
				if (array != null && array.length() > 0) {
					// Each tracker is posted as its own task, so one slow request does not delay
					// the others. If a later element is not an object, the exception ends the
					// loop, but the earlier trackers have already been posted.
					for (int i = 0; i < array.length(); i++) {
						final JSONObject tracker = array.getJSONObject(i);
						if (tracker != null) {
							Runnable r = new Runnable() {
								@Override
								public void run() {
									NetWorkUtils.performGet(tracker.optString("url"),
											tracker.optBoolean("https"), tracker.optString("ua"));
								}
							};
							ThreadHelper.post(r);
						}
					}
				}
			} catch (Exception e) {}
		}
	}
	
	/**
	 * Impression counterpart of reportClickTrackUrl, reading the third-party impression field with
	 * the same JSON layout and the same skip rules.
	 */
	public static void reportImpressionTrackUrl(Ad ad) {
		if (!TextUtils.isEmpty(ad.getThirdImpUrl()) && 
				!"null".equals(ad.getThirdImpUrl())) {
			try {
				JSONArray array = new JSONArray(ad.getThirdImpUrl());
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						final JSONObject tracker = array.getJSONObject(i);
						if (tracker != null) {
							Runnable r = new Runnable() {
								@Override
								public void run() {
									NetWorkUtils.performGet(tracker.optString("url"),
											tracker.optBoolean("https"), tracker.optString("ua"));
								}
							};
							ThreadHelper.post(r);
						}
					}
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * @param context
	 * @param url
	 * @param listener
	 * @param ad
	 * @param posId
	 *            null时，不上报失败
	 */
	public static boolean smartGo2GooglePlayEx(final Context context, final String url,
			final ClickAdFinishListener listener, final Ad ad, final String posId) {
		// Returns true only for the cached and asynchronous routes. A link that is already a Play
		// address is handled at once but returns false, and so does an empty url or null context.
		// With a listener, the target goes to the listener instead of being opened here.
		boolean ret = false;

		if (!TextUtils.isEmpty(url) && context != null) {
			if (isGooglePlayUrl(url)) {//url 为  play.google.com
				if (null != listener) {
					SmartGoGp target = new SmartGoGp(url);
					listener.onClickFinish(target);
				} else {
					go2GooglePlay(context, url);
				}
			} else {
                // The shared ParseUrlManager is checked first, then this class's LRU cache.
                String cachedUrl = ParseUrlManager.getInstance().getUrl(url);
				if (TextUtils.isEmpty(cachedUrl)) {
					cachedUrl = getPreloadTraceUrl(url);
				}
				
				// 为空时异步获取
				if (TextUtils.isEmpty(cachedUrl)) {
					// The callback runs after resolution. An empty result does nothing, and the
					// listener is never called.
					ParseUrlUtils updater = new ParseUrlUtils();
					updater.setRegisterListener(new ParseUrlUtils.onParsedUrlFinished() {
						@Override
						public void GetGooglePlayUrlFinished(String playUrl) {
							if (!TextUtils.isEmpty(playUrl)) {
								if (!isGooglePlayUrl(playUrl)) {
									playUrl = "market://details?id="
											+ ad.getPkg();
									doBuinessDataClickFailedReport(posId, ad, null);
								}
								if (null != listener) {
									SmartGoGp target = new SmartGoGp(playUrl);
									listener.onClickFinish(target);
								} else {
									go2GooglePlay(context, playUrl);
								}
								// Caches the final address, fallback included, under the original
								// link so that the next click takes the cached branch.
								sAdTraceMap.put(url, playUrl);
							}
						}
					});
					updater.AsyncGetGooglePlayUrl(url);
					// true means a lookup was started, not that a page was opened.
					ret = true;
				} else {
					// 非空时直接使用缓存的地址
					if (null != listener) {
						SmartGoGp target = new SmartGoGp(cachedUrl);
						listener.onClickFinish(target);
						ret = true;
					} else {
						go2GooglePlay(context, cachedUrl);
						ret = true;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * The Ad is built from the package name alone; posId is checked twice, so an empty one sends
	 * nothing.
	 */
	public static void doRecommendAdViewReport(String pkg, String posId, int resType, Map map) {
		if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(posId)) {
			Ad ad = Ad.createAd(pkg);
			if (ad != null && !TextUtils.isEmpty(posId)) {
				// 公共参数
				BuinessPublicData pdata = BuinessPublicData.CREATE_MARKET_VIEW(posId);
				BuinessPublicData.setReportParam(pdata, map);
				
				//设置资源类型
				ad.setResType(resType);
				
				// 私有参数
				BuinessDataItem item = ad.toBuinessDataItem();

				// 上报数据
				BuinessDataReporter reporter = new BuinessDataReporter();
				reporter.setData(item, pdata);
				reporter.execute();
			}
		}
	}

	/**
	 * Click counterpart of doRecommendAdViewReport, with a market click header.
	 */
	public static void doRecommendAdClickReport(String pkg, String posId, int resType, Map map) {
		if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(posId)) {
			Ad ad = Ad.createAd(pkg);
			if (ad != null && !TextUtils.isEmpty(posId)) {
				// 公共参数
				BuinessPublicData pdata = BuinessPublicData.CREATE_MARKET_CLICK(posId);
				BuinessPublicData.setReportParam(pdata, map);
				
				//设置资源类型
				ad.setResType(resType);
				
				// 私有参数
				BuinessDataItem item = ad.toBuinessDataItem();

				// 上报数据
				BuinessDataReporter reporter = new BuinessDataReporter();
				reporter.setData(item, pdata);
				reporter.execute();
			}
		}
	}
	
	/**
	 * Like the recommend view report, but the item also carries the key and placementId pair as
	 * extra data.
	 */
	public static void doFaceBookViewReport(String key, String placementId, String pkg, String posId, int resType, Map map) {
		if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(posId)) {
			Ad ad = Ad.createAd(pkg);
			if (ad != null) {
				// 公共参数
				BuinessPublicData pdata = BuinessPublicData.CREATE_MARKET_VIEW(posId);
				BuinessPublicData.setReportParam(pdata, map);
				
				//设置资源类型
				ad.setResType(resType);
				
				// 私有参数
				BuinessDataItem item = ad.toBuinessDataItem();
				item.setExtraBuinessData(key, placementId);

				// 上报数据
				BuinessDataReporter reporter = new BuinessDataReporter();
				reporter.setData(item, pdata);
				reporter.execute();
			}
		}
	}

	/**
	 * Click counterpart of doFaceBookViewReport, with the same extra key and placementId on the
	 * item.
	 */
	public static void doFaceBookClickReport(String key, String placementId, String pkg, String posId, int resType, Map map) {
		if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(posId)) {
			Ad ad = Ad.createAd(pkg);
			if (ad != null) {
				// 公共参数
				BuinessPublicData pdata = BuinessPublicData.CREATE_MARKET_CLICK(posId);
				BuinessPublicData.setReportParam(pdata, map);
				
				//设置资源类型
				ad.setResType(resType);
				
				// 私有参数
				BuinessDataItem item = ad.toBuinessDataItem();
				item.setExtraBuinessData(key, placementId);

				// 上报数据
				BuinessDataReporter reporter = new BuinessDataReporter();
				reporter.setData(item, pdata);
				reporter.execute();
			}
		}
	}
	
	/**
	 * The item is built from the playback values dType, progress and position; layer plays no part
	 * in the header.
	 */
	public static void doVastAdClickReport(Ad ad, String adPageId, String layer, int dType, int progress, int position) {
		if (ad != null && !TextUtils.isEmpty(adPageId)) {
			// 公共参数
			BuinessPublicData pdata = BuinessPublicData.CREATE_VAST_CLICK(adPageId);

			// 私有参数
			BuinessDataItem item = ad.toBuinessDataItem(dType, progress, position);

			// 上报数据
			BuinessDataReporter reporter = new BuinessDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}

	/**
	 * Same as the VAST click report, but with a VAST play header.
	 */
	public static void doVastAdShowReport(Ad ad, String adPageId, String layer, int dType, int progress, int position) {
		if (ad != null && !TextUtils.isEmpty(adPageId)) {
			BuinessPublicData pdata = BuinessPublicData.CREATE_VAST_PLAY(adPageId);

			BuinessDataItem item = ad.toBuinessDataItem(dType, progress, position);

			BuinessDataReporter reporter = new BuinessDataReporter();
			reporter.setData(item, pdata);
			reporter.execute();
		}
	}
	
	/**
	 * Delegates to the PicksMob singleton, which must already be set up.
	 */
	public static boolean isPickCNVersion() {
		return PicksMob.getInstance().isCnVersion();
	}

}
