/*
 * Shows one news item's page in a web view taken from a shared preloader, tracks how far the
 * reader scrolls, and reports reading and related-news statistics. onCreate reads the item,
 * scenario, source code, related ids and URL from the arguments that newInstance builds.
 * onCreateView then wires up the scroll view, the handler and the web view, and startDisplay loads
 * the URL. Each scroll event recomputes the furthest read percentage, which in turn marks related
 * items as shown. onPause sends the cached shown and clicked related items, and onDestroyView
 * queues a detail report with the percentage, read time and view count before it destroys the web
 * view.
 */
package com.cmcm.onews.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.DetailActionReport;
import com.cmcm.onews.report.ViewStatistics;
import com.cmcm.onews.service.DetailReportTask;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.ui.NewsDirectSendingActivity;
import com.cmcm.onews.ui.ObservableScrollView;
import com.cmcm.onews.ui.ScrollChangeListener;
import com.cmcm.onews.ui.card.AlgorithmReporter;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.PageTracker;
import com.cmcm.onews.util.ThreadUtils;
import com.cmcm.onews.util.ViewUtils;
import com.cmcm.onews.util.template.WebViewPreloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NewsDirectSendingVedioFragment extends com.cmcm.onews.fragment.NewsBaseFragment implements ScrollChangeListener {
    private static final int DELAY_REGET = 400;
    private static final int DISPLAY_AD_DELAY = 1000;
    public static final String KEY_IFRAME_LOADING_TIME = "key_iframe_loading_time";
    public static final String KEY_IMAGE_DOM = "key_img_dom";
    public static final String KEY_IMAGE_FROM_CACHE = "key_img_from_cache";
    public static final String KEY_IMAGE_URL = "key_img_url";
    public static final String KEY_LOGIN_COMMENT_URL = "key_login_commnet_url";
    public static final String KEY_OPEN_BORWSER_URL = "key_open_browser_url";
    public static final String KEY_RELATED_NEWS_ID = "key_related_news_id";
    public static final String KEY_SHARE_BY_APK = "key_share_by_apk";
    public static final String KEY_WEBVIEW_HEIGHT = "key_webview_height";
    public static final int MESAGGE_CLICK_READ_SOURCE = 1004;
    public static final int MESAGGE_CLICK_RELATE_NEWS = 1003;
    public static final int MESAGGE_COMMENT_LOGIN = 1014;
    public static final int MESAGGE_COMMENT_REPORT = 1015;
    public static final int MESAGGE_ERROR_CONTENT_ID = 1011;
    public static final int MESAGGE_IFRAME_READY = 1013;
    public static final int MESAGGE_OPEN_BROWSER = 1006;
    public static final int MESAGGE_RESIZE_HEIGHT = 1012;
    public static final int MESAGGE_SET_WEBVIEW_HEIGHT = 1007;
    public static final int MESAGGE_SET_WEBVIEW_IMG = 1008;
    static final int MESAGGE_SHOW_RELATE_NEWS = 1002;
    static final int MESSAGE_REGET_WEBVIEW = 1000;
    static final int MESSAGE_STRART_DISPLAY = 1001;
    /**
     * Height in content pixels given to one slot when measurePercent divides the page into slots;
     * for example, a content height of 2020 gives 20 slots.
     */
    private static final int ONE_NEWS_HEIGHT = 101;
    public static final String SA_01_WEBVIEW = "0x01";
    public static final String SA_08_FLUX = "0x08";
    private int FontStyle;
    /**
     * Set only when the host context is a NewsDirectSendingActivity; otherwise it stays null, so
     * every use checks it first.
     */
    NewsDirectSendingActivity mActivity;
    private String mContentId;
    FrameLayout mFlCenterLoad;
    private VideoHandler mHandler;
    private boolean mIsShowImg;
    private String mRelatedContentid;
    private String mRelatedUpack;
    private ObservableScrollView mRootLayout;
    private String mUrl;
    DetailWebview mWebView;
    private FrameLayout mWebviewRootLayout;
    private String upack = "";
    /**
     * Both maps are keyed by content id. Once getCacheItems has reported an entry, its key stays
     * in the map with a null value, so that id is never cached again.
     */
    private Map reportShowMap = new HashMap();
    private Map reportClickMap = new HashMap();
    private List associateNewses = new ArrayList();
    private String associateUpack = "";
    /**
     * -1 means the slot count has not been measured yet; measurePercent fills it once, from the
     * first content height it sees.
     */
    private int count = -1;
    /**
     * Furthest read percentage, from 0 to 100; -1 means nothing has been measured yet, which
     * onDestroyView checks.
     */
    private int percent = -1;
    private int scrollLen_UP = 0;
    private int scrollLen_DOWN = 0;
    private int startPositon = 0;
    
    /**
     * The item is stored as ContentValues, and url is stored under ":rid", which onCreate reads
     * back as the URL that is loaded.
     */
    public static NewsDirectSendingVedioFragment newInstance(NewsItem newsItem, ONewsScenario oNewsScenario, String url, int from, String relatedContentId, String relatedUpack) {
        // newsItem must be non-null, because toContentValues is called on it.
        NewsDirectSendingVedioFragment newsDirectSendingVedioFragment = new NewsDirectSendingVedioFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(":scenario", oNewsScenario);
        bundle.putInt(":from", from);
        bundle.putParcelable(":news", newsItem.toContentValues());
        bundle.putString(":related_contentid", relatedContentId);
        bundle.putString(":related_upack", relatedUpack);
        bundle.putString(":rid", url);
        newsDirectSendingVedioFragment.setArguments(bundle);
        return newsDirectSendingVedioFragment;
    }
    
    /**
     * Only the first click on a content id is cached for the related-news report. The read source
     * is counted again on every call, repeats included.
     */
    private void cacheClickReportItem(NewsItem newsItem) {
        if (newsItem != null) {
            if (!this.reportClickMap.containsKey(newsItem.getContentId())) {
                this.reportClickMap.put(newsItem.getContentId(), newsItem);
                if (Logger.enabled) {
                    Logger.logNewsDetail(String.format("关联点击新闻id  %s", new Object[]{newsItem.getContentId()}));
                }
            }
            ViewStatistics.getInstance().addReadSource(newsItem.getContentId());
        }
    }
    
    // Records as shown the related news items that the reading progress has reached at the end of the page.
    private void cacheShow() {
        int size = this.associateNewses.size();
        int slotCount = this.count;
        // The related items are taken to fill the last slots of the page, one slot per
        // ONE_NEWS_HEIGHT. readSlots is how many slots the reading progress has reached. For example,
        // with count 20, three related items and percent 90, readSlots is 18. That is at least 17, so
        // item 0 (slot 17) and item 1 (slot 18) are recorded, and item 2 (slot 19) is not.
        int readSlots = (int) (((float) (this.percent * slotCount)) * 1.0f / 100.0f);
        // Skips the loop when the progress has not reached the first related slot (count minus
        // size).
        if (readSlots >= slotCount - size) {
            for (int i = 0; i < size; i++) {
                if (readSlots >= (this.count - size) + i) {
                    cacheShowReportItem((NewsItem) this.associateNewses.get(i));
                }
            }
        }
    }
    
    private void cacheShowReportItem(NewsItem newsItem) {
        if (newsItem != null) {
            // At most three distinct ids are kept for the show report. addViewSource still runs
            // for items that are not cached, so the view statistics can count more items than get
            // reported.
            if (!this.reportShowMap.containsKey(newsItem.getContentId()) && this.reportShowMap.size() < 3) {
                this.reportShowMap.put(newsItem.getContentId(), newsItem);
                if (Logger.enabled) {
                    Logger.logNewsDetail(String.format("关联展示新闻id  %s", new Object[]{newsItem.getContentId()}));
                }
            }
            ViewStatistics.getInstance().addViewSource(newsItem.getContentId());
        }
    }
    
    /**
     * The web view is detached and its activity cleared only when it has a parent. destroy runs
     * either way, even when detaching throws, and the field is nulled so later calls see no web
     * view.
     */
    private void destroyWebView() {
        DetailWebview detailWebview = this.mWebView;
        if (detailWebview != null) {
            try {
                ViewGroup viewGroup = (ViewGroup) detailWebview.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(this.mWebView);
                    Logger.logNewsDetail("[OnPause]detachWebView");
                    this.mWebView.setActivity(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mWebView.destroy();
            this.mWebView = null;
        }
    }
    
    /**
     * Collects every NewsItem value and sets that value to null while keeping its key, so each
     * item is returned only once. The map does not grow back for those ids, and entries that were
     * already reported still count toward the limit of three. An empty map gives an empty list.
     */
    private List getCacheItems(Map map) {
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getValue() instanceof NewsItem) {
                arrayList.add(entry.getValue());
                entry.setValue(null);
            }
        }
        return arrayList;
    }
    
    private void initData() {
        // Reads from mONews, so onCreate must already have filled it from the arguments.
        this.mContentId = this.mONews.getContentId();
        this.upack = "";
        this.FontStyle = PageTracker.getInstance(OnewsSdk.INSTAMCE.getContext()).getFontStyle();
    }
    
    private void initHandler() {
        // Must run before initWebView, which hands this handler to the web view and uses it for
        // the delayed retry.
        this.mHandler = new VideoHandler(this);
    }
    
    // Updates the furthest read percentage of the article from the current scroll position.
    private void measurePercent() {
        if (this.mWebView != null && this.mRootLayout != null) {
            int contentHeight = this.mWebView.getContentHeight();
            // scale is the rendered content height in screen pixels. For example, a view scale of
            // 2.0 and a content height of 2020 give 4040.
            float scale = this.mWebView.getScale() * ((float) contentHeight);
            int scrollY = this.mRootLayout.getScrollY();
            int validScreenHeight = ViewUtils.getScreenHeight();
            int oldPercent = this.percent;
            if (oldPercent < 100) {
                float visibleBottom = (float) (scrollY + validScreenHeight);
                if (scale != 0.0f) {
                    if (this.count <= 0) {
                        this.count = contentHeight / ONE_NEWS_HEIGHT;
                    }
                    // Continuing that example, with a scroll of 1000 and a screen height of 1920
                    // the visible bottom is 2920, and 2920 × 100 / 4040 gives 72.
                    int newPercent = (int) ((visibleBottom * 100.0f) / scale);
                    // The percentage only ever grows, and values above 100 are ignored rather than
                    // clamped, so a page shorter than the screen never updates it.
                    if (oldPercent < newPercent && newPercent <= 100) {
                        this.percent = newPercent;
                        cacheShow();
                    }
                }
            }
        }
    }
    
    /**
     * A retry for when the preloader had no prepared web view. It posts MESSAGE_REGET_WEBVIEW to
     * mHandler after DELAY_REGET milliseconds.
     */
    private void regetWebView() {
        NewsDirectSendingActivity.debugLog.append("5a. try reget WebView \n");
        Message message = new Message();
        message.what = MESSAGE_REGET_WEBVIEW;
        this.mHandler.sendMessageDelayed(message, DELAY_REGET);
    }
    
    private void setDetailPage(NewsItem newsItem, DetailResult detailResult) {
        NewsDirectSendingActivity.debugLog.append("8、数据加载正常 \n ");
        // Any empty title, source or original URL in the loaded item is filled from the current
        // item before it replaces mONews, so these fields are not lost.
        if (TextUtils.isEmpty(newsItem.getTitle())) {
            newsItem.setTitle(this.mONews.getTitle());
        }
        if (TextUtils.isEmpty(newsItem.getSource())) {
            newsItem.setSource(this.mONews.getSource());
        }
        if (TextUtils.isEmpty(newsItem.getOriginalUrl())) {
            newsItem.setOriginalUrl(this.mONews.getOriginalUrl());
        }
        this.mONews = newsItem;
        this.mWebView.setModel(this.mONews);
        // The upack from the response header is kept only for GCM opens. Every other source clears
        // it, so the later detail report is sent with an empty upack.
        if (isFromGcm()) {
            this.upack = detailResult.response.getHeader().getUpack();
            NewsDirectSendingActivity newsDirectSendingActivity = this.mActivity;
            if (newsDirectSendingActivity != null) {
                newsDirectSendingActivity.setPushId(detailResult.response.getHeader().getUpack());
                this.mActivity.setNewsDetail(this.mONews.getOriginalUrl());
                this.mActivity.fillNewsField(this.mONews.getTitle());
            }
            AlgorithmReporter.reportGcmDetail(this.upack, this.mONews);
        } else {
            this.upack = "";
        }
        if (DebugConfig.getInstance().isDebugEnabled()) {
            Logger.logNewsDetail("[loadDetail] article request time : " + (System.currentTimeMillis() - this.mWebView.requestStartTime.longValue()));
        }
    }
    
    public ObservableScrollView getRootLayout() {
        return this.mRootLayout;
    }
    
    public void hide_bottom_share() {
    }
    
    final void initWebView() {
        // takePreparedWebView can return null; in that case the web view is not shown and
        // regetWebView schedules another attempt.
        this.mWebView = WebViewPreloader.getInstance().takePreparedWebView();
        if (this.mWebView != null) {
            this.mWebView.setWebViewClient(new VideoWebViewClient(this));
            this.mWebView.setWebChromeClient(new VideoWebChromeClient(this));
            Logger.logWebViewPreparer("[setSocialBtn] delete social div");
            this.mWebView.loadUrl("javascript:deleteUnuseSocialAppBtn('share')");
            Logger.logNewsDetail("[initWebView] get from pool : ");
            NewsDirectSendingActivity.debugLog.append("5、得到WebView \n");
            // A web view that already has a parent is not attached again and does not get the
            // activity or handler set here, but it is still displayed.
            if (this.mWebView.getParent() == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Index 0 places the web view beneath the other children of the container, such as
                // the centre loading frame.
                this.mWebviewRootLayout.addView(this.mWebView, 0, layoutParams);
                this.mWebView.setActivity(getActivity());
                this.mWebView.setHandler(this.mHandler);
                NewsDirectSendingActivity.debugLog.append("6、初始化WebView正常 \n");
            }
            startDisplay();
            return;
        }
        regetWebView();
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NewsDirectSendingActivity) {
            this.mActivity = (NewsDirectSendingActivity) context;
        }
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // With no arguments, the item, scenario and URL are left as they were, and later code that
        // reads mONews or mUrl depends on them.
        if (arguments != null) {
            this.mFrom = arguments.getInt(":from");
            this.mONews = NewsItem.fromContentValues((ContentValues) arguments.getParcelable(":news"));
            this.mScenario = arguments.getParcelable(":scenario");
            this.mRelatedContentid = arguments.getString(":related_contentid");
            this.mRelatedUpack = arguments.getString(":related_upack");
            this.mUrl = arguments.getString(":rid");
            Logger.logNewsDetail("DetailFragment mONews=" + this.mONews);
            NewsDirectSendingActivity.debugLog.append("3、初始化Fragment -->onCreate()正常 \n");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutIds.fragment_direct_sending_video, viewGroup, false);
        this.mRootLayout = (ObservableScrollView) inflate.findViewById(ViewIds.root_scroll_view);
        this.mRootLayout.setScrollChangeListener(this);
        this.mWebviewRootLayout = (FrameLayout) inflate.findViewById(ViewIds.webview_root_layout);
        this.mFlCenterLoad = (FrameLayout) inflate.findViewById(ViewIds.fl_center_load);
        // Images are shown for GCM opens whatever the user setting says; otherwise the page
        // tracker's setting decides.
        this.mIsShowImg = isFromGcm() || PageTracker.getInstance(getContext()).isShowImage();
        initData();
        initHandler();
        initWebView();
        return inflate;
    }
    
    @Override
    public void onDestroyView() {
        try {
            super.onDestroyView();
            // Covers a reader who never scrolled: the percentage is measured once here, so the
            // report does not carry -1 when a measure is possible.
            if (this.percent < 0) {
                measurePercent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.logNewsDetail("onDestroyView");
        // The report is queued only while the web view still exists, so it has to come before
        // destroyWebView, which nulls the field.
        if (this.mWebView != null) {
            ThreadUtils.execute(new DetailReportTask(this.mONews, this.mScenario, this.mFrom, this.percent, this.upack, infocshare(), infoctime(), this.mRelatedContentid, this.mRelatedUpack));
            this.upack = "";
        }
        destroyWebView();
    }
    
    private void displayData() {
        hide_bottom_share();
        // Loads the URL from the arguments, not the body of the item model.
        this.mWebView.loadUrl(this.mUrl);
    }
    
    @Override
    public void onEventInUiThread(NewsEvent newsEvent) {
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // In debug mode the cached shown and clicked items stay in their maps and are not reported
        // on pause.
        if (!isDebug()) {
            reportAlgorithm();
        }
        DetailWebview detailWebview = this.mWebView;
        if (detailWebview != null) {
            detailWebview.onPause();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        DetailWebview detailWebview = this.mWebView;
        if (detailWebview != null) {
            detailWebview.onResume();
        }
    }
    
    @Override
    public void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt) {
        measurePercent();
    }
    
    public void openBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Reloads only when there is a web view and a non-empty URL; otherwise it does nothing.
     */
    public void refreshWebView() {
        DetailWebview detailWebview;
        if (this.mWebView != null) {
            if (!TextUtils.isEmpty(this.mUrl)) {
                detailWebview = this.mWebView;
            } else {
                return;
            }
        } else {
            return;
        }
        detailWebview.loadUrl(this.mUrl);
    }
    
    public void translateBody() {
        // Asks for a translation only when the current item has a non-empty body.
        NewsItem newsItem = this.mONews;
        if (newsItem != null && !TextUtils.isEmpty(newsItem.getBody())) {
            Logger.logNewsDetail("TranslateBody   clicked ---------------");
            OnewsSdk.INSTAMCE.getReporter().translate(this.mONews.getBody());
        }
    }
    
    final void startDisplay() {
        NewsDirectSendingActivity.debugLog.append("7. startDisplay \n");
        DetailWebview detailWebview = this.mWebView;
        if (detailWebview != null) {
            // Resumes the web view before loading, since it may come from the preloader's pool in
            // a paused state.
            detailWebview.onResume();
            this.mWebView.setModel(this.mONews);
            displayData();
        }
    }
    
    /**
     * Every related item whose content id matches is handled, so duplicate ids each get cached and
     * opened. Each related item and the current item need a non-null content id, because equals
     * and getContentId are called on them.
     */
    public void clickAssociateNews(String contentId) {
        Logger.logNewsDetail("clickAssociateNews : " + contentId);
        List list = this.associateNewses;
        if (list != null && !list.isEmpty()) {
            Iterator it = this.associateNewses.iterator();
            while (it.hasNext()) {
                NewsItem newsItem = (NewsItem) it.next();
                if (newsItem.getContentId().equals(contentId)) {
                    cacheClickReportItem(newsItem);
                    if (this.mActivity != null) {
                        this.mActivity.openRelatedNews(newsItem, this.mScenario, this.mONews.getContentId(), this.associateUpack);
                    }
                }
            }
        }
    }
    
    /**
     * Read time taken from the host activity, or 0 when there is no NewsDirectSendingActivity.
     */
    public int infoctime() {
        NewsDirectSendingActivity newsDirectSendingActivity = this.mActivity;
        return newsDirectSendingActivity != null ? newsDirectSendingActivity.getReadTime() : 0;
    }
    
    /**
     * Returns the host activity's view count, or 0 without one; onDestroyView passes this value as
     * the share argument of the detail report.
     */
    public int infocshare() {
        NewsDirectSendingActivity newsDirectSendingActivity = this.mActivity;
        return newsDirectSendingActivity != null ? newsDirectSendingActivity.getViewCount() : 0;
    }
    
    public void reportAlgorithm() {
        // Each call reports only the items cached since the last report, because getCacheItems
        // empties the values it returns. mONews must be non-null.
        AlgorithmReporter.reportRelatedNews(this.mScenario, getCacheItems(this.reportShowMap), getCacheItems(this.reportClickMap), this.associateUpack, this.mONews.getContentId());
    }
    
    public static void reportDetailAction(int action, String newsId, String pkgName) {
        DetailActionReport detailActionReport = new DetailActionReport();
        detailActionReport.setAction(action);
        detailActionReport.setNewsId(newsId);
        detailActionReport.setPkgName(pkgName);
        detailActionReport.report();
    }
    
    public void reportIframeLoadingTime(int loadingTime) {
        OnewsSdk.INSTAMCE.getReporter().reportLoadingTime(loadingTime, 1);
    }
    
    public void report_comment() {
        // GCM opens take priority. For example, mFrom 56 with both related values set does not
        // take the channel branch; it falls to reportRelatedComment, the same as mFrom 55.
        if (isFromGcm()) {
            AlgorithmReporter.reportGcmComment(this.mONews, this.upack);
        } else if (this.mFrom != 55 && (TextUtils.isEmpty(this.mRelatedContentid) || TextUtils.isEmpty(this.mRelatedUpack))) {
            if (this.mFrom == 56) {
                AlgorithmReporter.reportChannelDetailComment(this.mONews, this.mScenario, this.mRelatedContentid, this.mRelatedUpack);
            } else {
                AlgorithmReporter.reportComment(this.mONews, this.mScenario);
            }
        } else {
            AlgorithmReporter.reportRelatedComment(this.mONews, this.mScenario, this.mRelatedContentid, this.mRelatedUpack);
        }
        // Sent after whichever comment report branch ran, with an empty package name.
        reportDetailAction(6, this.mONews.getContentId(), "");
    }
    
    public void setWebViewHeight(int heightDp) {
        try {
            // heightDp is in dp and is converted to pixels with the screen density. For example, 300 at
            // density 2.0 gives 600 px. The width is the full screen width. Any exception,
            // including a missing web view, is only printed.
            this.mWebView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (((float) heightDp) * getResources().getDisplayMetrics().density)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setWebViewImage(String imgUrl, String imgDom, boolean fromCache) {
    }
    
    public NewsItem getONews() {
        // Returns the web view's model rather than mONews, so it gives null once destroyWebView
        // has run or when no web view was obtained.
        DetailWebview detailWebview = this.mWebView;
        return detailWebview != null ? detailWebview.getModel() : null;
    }
}
