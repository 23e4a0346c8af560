/*
 * Shows one news article in a pooled WebView inside a scroll view, with related news, a native ad
 * and a comment list below it. onCreate rebuilds the item from the arguments. onCreateView binds
 * the views, creates the handler and attaches a WebView, and a posted start message then builds
 * the WebViewHelper and renders either an iframe page or an HTML article. When the article body is
 * not already present, it is requested first, and setDetailPage posts a render task to mHandler.
 * Scroll events update a read percentage and which related items were seen. These are reported on
 * pause and when the view is destroyed.
 */
package com.cmcm.onews.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcm.comment.CommentQuery;
import com.cmcm.comment.model.CommentItem;
import com.cmcm.comment.model.CommentListResult;
import com.cmcm.onews.adapter.ExpandableCommentAdapter;
import com.cmcm.onews.adapter.NativeAdManager;
import com.cmcm.onews.event.FontStyleEvent;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.event.TranslateResultEvent;
import com.cmcm.onews.hub.DimenIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.OnewsStringIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.DetailActionReport;
import com.cmcm.onews.report.ViewStatistics;
import com.cmcm.onews.request.DetailRequest;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.request.RelatedNewsRequest;
import com.cmcm.onews.service.DetailReportTask;
import com.cmcm.onews.ui.DetailWebview;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.NewsWebViewDetailActivity;
import com.cmcm.onews.ui.NoScrollExpandListView;
import com.cmcm.onews.ui.ObservableScrollView;
import com.cmcm.onews.ui.ScrollChangeListener;
import com.cmcm.onews.ui.card.AlgorithmReporter;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.PageTracker;
import com.cmcm.onews.util.ThreadUtils;
import com.cmcm.onews.util.ViewUtils;
import com.cmcm.onews.util.share.ShareUtil;
import com.cmcm.onews.util.template.WebViewPreloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Messages posted to mHandler, and the WebView that receives the same handler, drive most steps
 * here, so the MESSAGE and MESAGGE constants below form the protocol between the page and this
 * fragment.
 */
public class NewsOnePageDetailFragment extends NewsBaseFragment implements ScrollChangeListener {
    NewsOnePageDetailActivity mActivity;

    String mContentId;

    FragmentHandler mHandler;
    DetailWebview mWebView;
    WebViewHelper mWebviewHelper;

    /**
     * The scroll view that holds the whole page; its scroll events feed measurePercent and the
     * scroll-direction detector.
     */
    private ObservableScrollView mRootLayout;
    private LinearLayout mWebviewRootLayout;
    private RelativeLayout nativeAdContainer;
    private ViewGroup commentsContainer;
    public NoScrollExpandListView commentsListView;
    private Button commentLoadMoreBtn;
    private ExpandableCommentAdapter commentsListAdapter;
    /**
     * Total number of comments shown in the activity's comment bar; it is set from the server
     * total on list loads and bumped by one on a local add.
     */
    private long commentCount = 0;
    CommentsListener commentsListener;
    /**
     * Distance in pixels kept above the comments block when scrolling to it, read from resources
     * in onAttach.
     */
    private float commentScrollOffset;

    private int FontStyle;

    /**
     * Push-feed tag from the detail response header; it stays empty unless the item was opened
     * from a push.
     */
    private String upack = "";

    private String mRelatedContentid;
    private String mRelatedUpack;
    private boolean mIsSetAD = false;

    /**
     * Whether article images are loaded; items from a push always show images, otherwise the
     * tracker's setting decides.
     */
    private boolean mIsShowImg;
    /**
     * Both maps are keyed by content id and hold the related items seen or clicked since the last
     * report; reported entries keep their key but lose their value.
     */
    private Map reportShowMap = new HashMap();
    private Map reportClickMap = new HashMap();

    /*关联新闻*/
    List associateNewses = new ArrayList();
    /**
     * Tag and time sent with the related-news report; associateUpack also goes to the activity
     * when a related item is opened.
     */
    String associateUpack="";
    String associateStime="";

    /**
     * Delay in milliseconds before a WebView is requested from the preloader again when none was
     * ready.
     */
    static final int MESSAGE_REGET_WEBVIEW = 1000;
    private static final int DELAY_REGET = 400;
    static final int MESSAGE_STRART_DISPLAY = 1001;
    static final int MESAGGE_SHOW_RELATE_NEWS = 1002;
    public  static final int MESAGGE_CLICK_RELATE_NEWS = 1003;
    public  static final int MESAGGE_CLICK_READ_SOURCE = 1004;
    public  static final int MESAGGE_SHARE_NEWS_BY = 1005;
    public  static final int MESAGGE_OPEN_BROWSER = 1006;
    public static final int MESAGGE_SET_WEBVIEW_HEIGHT = 1007;
    public static final int MESAGGE_SET_WEBVIEW_IMG = 1008;
    public static final int MESAGGE_SHARE_NEWS_BY_DEFAULT = 1009;
    public  static final int MESAGGE_DISPLAY_AD = 1010;
    public  static final int MESAGGE_ERROR_CONTENT_ID = 1011;
    public static final int MESAGGE_RESIZE_HEIGHT = 1012;
    // 末尾关联新闻 -- 单个新闻区域的高度,用于计算关联新闻展示时的上报
    private final static int ONE_NEWS_HEIGHT = 101;
    public static final int MESAGGE_IFRAME_READY = 1013;
    public static final int MESAGGE_COMMENT_LOGIN = 1014;
    public static final int MESAGGE_COMMENT_REPORT = 1015;
    public static final int MESAGGE_COMMENT = 1016;
    public static final int MESAGGE_PLAY_ARTICLE_VIDEO = 1017;
    /**
     * Milliseconds between starting an ad load and revealing its container.
     */
    private static final int DISPLAY_AD_DELAY = 1000;
    public static final String KEY_ARTICLE_VIDOE_URL = "key_article_video_url";
    public static final String KEY_ARTICLE_VIDEO_THUMBNAIL = "key_article_video_thumbnail";
    public static final String KEY_OPEN_BORWSER_URL = "key_open_browser_url";
    public static final String KEY_SHARE_BY_APK = "key_share_by_apk";
    public static final String KEY_WEBVIEW_HEIGHT = "key_webview_height";
    public static final String KEY_IMAGE_URL = "key_img_url";
    public static final String KEY_IMAGE_DOM = "key_img_dom";
    public static final String KEY_IMAGE_FROM_CACHE = "key_img_from_cache";
    public static final String KEY_LOGIN_COMMENT_URL = "key_login_commnet_url";
    public static final String KEY_RELATED_NEWS_ID = "key_related_news_id";
    public static final String KEY_IFRAME_LOADING_TIME = "key_iframe_loading_time"; //加载iframe页面时长

    /**
     * Item action codes; 0x01 and 0x08 both render through an iframe of the original URL, and 0x01
     * also drops the bottom padding and the comment list.
     */
    public static final String SA_01_WEBVIEW = "0x01";
    public static final String SA_08_FLUX = "0x08";

    public static final String SHARE_BY_DEFAULT = "more";
    public static final String SHARE_TO_FRIEND_CIRCLE = "friends-circle";
    public static final String SHARE_TO_QQ = "qq";
    public static final String SHARE_TO_WX_FRIENDS = "wx-friends";
    public static final String SHARE_TO_QZONE = "qzone";

    /**
     * Stores the item as ContentValues so the Bundle can hold it; onCreate turns it back into a
     * NewsItem with the same keys.
     */
    public static NewsOnePageDetailFragment newInstance(NewsItem news, ONewsScenario scenario, int from, String relatedContentid, String relatedUpack){
        NewsOnePageDetailFragment fragment = new NewsOnePageDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable(":scenario", scenario);
        args.putInt(":from", from);
        args.putParcelable(":news", news.toContentValues());
        args.putString(":related_contentid", relatedContentid);
        args.putString(":related_upack", relatedUpack);
        fragment.setArguments(args);
        return fragment;
    }

    private int percent = -1;//卡片展示的百分比，单位 百分之一
    /**
     * Related-news slot count, estimated from the WebView content height; -1 means not yet
     * computed.
     */
    private int count = -1;
    /**
     * Reads every argument written by newInstance; without arguments mONews stays unset and
     * onCreateView would fail on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mFrom = args.getInt(":from");
            mONews = NewsItem.fromContentValues((ContentValues) args.getParcelable(":news"));
            mScenario = args.getParcelable(":scenario");
            mRelatedContentid = args.getString(":related_contentid");
            mRelatedUpack = args.getString(":related_upack");

            Logger.logNewsDetail("DetailFragment mONews=" + mONews);

            NewsOnePageDetailActivity.debugLog.append("3、初始化Fragment -->onCreate()正常 \n");
        }
    }

    /**
     * The order at the end matters: initData needs the list view found above, and initHandler must
     * run before initWebView, which hands mHandler to the WebView or posts a retry on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutIds.detail_fragment, container, false);

        mRootLayout = (ObservableScrollView) v.findViewById(ViewIds.root_scroll_view);
        mRootLayout.setScrollChangeListener(this);
        mRootLayout.setPadding(0, 0, 0, (int)getActivity().getResources().getDimension(DimenIds.detail_bottom_padding));
        mWebviewRootLayout = (LinearLayout) v.findViewById(ViewIds.webview_root_layout);
        nativeAdContainer = (RelativeLayout) v.findViewById(ViewIds.native_ad_container);

        commentsContainer = (ViewGroup) v.findViewById(ViewIds.comments_container);
        commentsListView = (NoScrollExpandListView) v.findViewById(ViewIds.comments_list);
        commentLoadMoreBtn = (Button) v.findViewById(ViewIds.comment_load_more);

        // The listener holds this fragment and asks for the next comment page when pressed.
        commentLoadMoreBtn.setOnClickListener(new LoadCommentsClickListener(this));

        mIsShowImg = isFromGcm() || PageTracker.getInstance(getContext()).isShowImage();

        // Video items and 0x01 pages get no bottom padding; all others keep the dimension set
        // above.
        if(!TextUtils.isEmpty(mONews.getVideos())) {
            mRootLayout.setPadding(0, 0, 0, 0);
        }

        if(mONews.getAction() != null) {
            if(mONews.getAction().equals(SA_01_WEBVIEW)) {
                mRootLayout.setPadding(0, 0, 0, 0);
            }
        }

        initData();
        initHandler();
        initWebView();

        return v;
    }

    /**
     * ==================================================================================
     * Lifecycle -- 开始
     * ==================================================================================
     */
    @Override
    public void onDestroyView() {
        // A percent is measured here if the user never scrolled, so the report below still carries
        // a value. Everything sits in one try, so a failing step skips the rest of this block but
        // not the report or the WebView teardown that follow.
        try{
            super.onDestroyView();
            if(percent  < 0) {
                measurePercent();
            }
            mWebviewHelper.destroy();
            nativeAdContainer.removeAllViews();
        } catch (Exception e){
            e.printStackTrace();
        }

        Logger.logNewsDetail("onDestroyView");

        // The read report goes out only while a WebView still exists; it carries the read
        // percentage, push tag, share status and read time from the activity, and the related
        // origin.
        if(mWebView != null) {
            ThreadUtils.execute(new DetailReportTask(mONews, mScenario, mFrom, percent,
                    upack, infocshare(), infoctime(), mRelatedContentid, mRelatedUpack));
            upack = "";
        }

        destroyWebView();
    }

    /**
     * Detaches the WebView from its parent and clears its activity before destroying it, then
     * nulls the field so later calls guarded on mWebView do nothing.
     */
    private void destroyWebView(){
        if (mWebView!=null){
            try{
                ViewGroup vg = (ViewGroup)mWebView.getParent();
                if (vg!=null){
                    vg.removeView(mWebView);
                    Logger.logNewsDetail("[OnPause]detachWebView");
                    mWebView.setActivity(null);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Only the detail activity is kept, as both the host and the comments listener; under any
     * other host mActivity stays null and the null-checked calls skip.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        if (activity instanceof NewsOnePageDetailActivity) {
            mActivity = (NewsOnePageDetailActivity)activity;
            commentsListener = (NewsOnePageDetailActivity)activity;
            commentScrollOffset = getResources().getDimension(DimenIds.comment_scroll_offset);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!isDebug()) {
            // Sends the seen and clicked related items collected so far; it is skipped in debug
            // builds.
            reportAlgorithm();
        }
        if(mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-shows the ad after the fragment comes back if one was displayed, but video items
        // always keep the ad hidden.
        if(mIsSetAD) {
            nativeAdContainer.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(mONews.getVideos())) {
            nativeAdContainer.setVisibility(View.GONE);
        }
        if(mWebView != null) {
            mWebView.onResume();
        }
    }

// end Lifecycle

    private void initData() {
        // Font style is read once here and applied when rendering starts; later changes arrive as
        // FontStyleEvent.
        mContentId = mONews.getContentId();
        upack = "";

        FontStyle = PageTracker.getInstance(OnewsSdk.INSTAMCE.getContext()).getFontStyle();
        commentsListAdapter = new ExpandableCommentAdapter(getActivity());
        commentsListView.setAdapter(commentsListAdapter);
    }

    private void initHandler() {
        mHandler = new FragmentHandler(this);
    }

    /**
     * Takes a WebView prepared by the preloader. If it has no parent, it is attached full width,
     * given the activity and the handler, and a start message is posted. If it already has a
     * parent, nothing further happens here. When the pool is empty, a retry is scheduled instead.
     */
    final void initWebView() {

        mWebView = WebViewPreloader.getInstance().takePreparedWebView();
        if (mWebView!=null) {

            Logger.logNewsDetail("[initWebView] get from pool : ");

            NewsOnePageDetailActivity.debugLog.append("5、得到WebView \n");
            ViewGroup vg = (ViewGroup) mWebView.getParent();
            if(vg == null){
                RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                
                mWebviewRootLayout.addView(mWebView, rl);
                mWebView.setActivity(getActivity());
                mWebView.setHandler(mHandler);

                NewsOnePageDetailActivity.debugLog.append("6、初始化WebView正常 \n");
                Message m = new Message();
                m.what = MESSAGE_STRART_DISPLAY;
                mHandler.sendMessage(m);
            }
        }else{
            regetWebView();
        }
    }

    /**
     * Posts MESSAGE_REGET_WEBVIEW to mHandler 400 ms later; the retry itself is handled by
     * FragmentHandler.
     */
    private void regetWebView(){
        NewsOnePageDetailActivity.debugLog.append("5a. try reget WebView \n");
        Message m = new Message();
        m.what = MESSAGE_REGET_WEBVIEW;
        mHandler.sendMessageDelayed(m, DELAY_REGET);
    }

    /**
     * The WebViewHelper is created only here and only when a WebView exists, so helper-based calls
     * that run earlier see a null helper.
     */
    final void startDisplay() {
        NewsOnePageDetailActivity.debugLog.append("7. startDisplay \n");
        if (mWebView!=null) {
            mWebView.onResume();
            mWebView.setModel(mONews);
            mWebviewHelper = new WebViewHelper(mWebView,mHandler);
            displayData();
        }
    }

    /**
     * Video items lose the bottom share buttons. Items with action 0x08 or 0x01 render as an
     * iframe, and all other items, including those without an action, render as HTML.
     */
    private void displayData() {
        mWebviewHelper.setFontStyle(FontStyle);
        mWebviewHelper.setTemplateTitle();

        if(!TextUtils.isEmpty(mONews.getVideos())) {
            hide_bottom_share();
        }

        if(mONews.getAction() != null) {
            if(mONews.getAction().equals(SA_08_FLUX) || mONews.getAction().equals(SA_01_WEBVIEW)) {
                setIframe();
            } else {
                setHtml();
            }
        } else {
            setHtml();
        }
    }

    /**
     * The comment bar and the app's own article block are hidden for iframe pages; without an
     * original URL the detail is fetched first, and setDetailPage carries on from there.
     */
    private void setIframe() {
        mActivity.hideCommentBar();
        mWebviewHelper.setOnewDivDisplay(false);
        if(mONews.getOriginalUrl() != null) {
            mWebviewHelper.showIframeView(mONews.getOriginalUrl());
        } else {
            loadDetail(mContentId, mScenario);
        }
    }

    /**
     * Related news is loaded for every iframe page and the ad only for non-video items. Comments
     * load only when the action is set and is not 0x01, which leaves 0x08 pages.
     */
    final void iFrameReady(int loadingTime) {
        if (Logger.enabled) {
            Logger.logNewsDetail("iFrameReady -- loadRelatedNews + show ad  ");
        }
        reportIframeLoadingTime(loadingTime);
        mWebviewHelper.setLanguage();
        loadRelatedNews();
        if(TextUtils.isEmpty(mONews.getVideos())) {
            initAdView();
        }

        if(mONews.getAction() != null) {
            if(!mONews.getAction().equals(SA_01_WEBVIEW)) {
                loadComments();
            }
        }
    }

    /**
     * Runs again for each translation result, so a second call re-applies the language, image mode
     * and template to the same WebView.
     */
    private void setHtml() {
        mWebviewHelper.setLanguage();
        mWebviewHelper.setOnewDivDisplay(true);
        mWebviewHelper.setTemplateTitle();
        mWebviewHelper.setImgMode(mIsShowImg);
        Logger.logNewsDetail("setHtml isArticleReady=" + mWebView.hasTitle());

        // With a title and a body the item already holds the article; otherwise the detail is
        // requested first.
        if(mWebView.hasTitle() && !TextUtils.isEmpty(mONews.getBody())) {
            // Request time is taken just before the follow-up loads, so it measures from the point
            // the article is already in the template.
            mWebviewHelper.updateImgTitleOccupy();
            mWebviewHelper.setTemplateArticle(mContentId);
            mWebviewHelper.updateReadSource();
            mWebviewHelper.loadComments(mONews.getContentId());

            mWebView.setRequestStartTime(System.currentTimeMillis());
            loadRelatedNews();
            initAdView();
            loadComments();
        } else {
            loadDetail(mContentId, mScenario);
        }
    }

    /**
     * Requests exactly one content id with its body, and marks the request as a push request when
     * the item came from a push; the result reaches setDetailPage through DetailLoadCallback.
     */
    private void loadDetail(String newsId, ONewsScenario scenario) {
        DetailRequest detailRequest = new DetailRequest(scenario);
        detailRequest.getContentIds().add(newsId);
        detailRequest.setLoadBody(true);

        if(isFromGcm()) {
            detailRequest.markFromPush();
        }

        mWebView.requestStartTime = System.currentTimeMillis();
        new DetailLoadCallback(this).execute(new DetailRequest[]{detailRequest});
    }

    /**
     * The fetched item replaces mONews. Empty source, publish time or category are first copied
     * from the list item, so a sparse response still renders them.
     */
    final void setDetailPage(NewsItem news, DetailResult param) {
        NewsOnePageDetailActivity.debugLog.append("8、数据加载正常 \n ");
        if(TextUtils.isEmpty(news.getSource())) {
            news.setSource(this.mONews.getSource());
        }

        if(TextUtils.isEmpty(news.getPubTime())) {
            news.setPubTime(this.mONews.getPubTime());
        }

        if(TextUtils.isEmpty(news.getCategory())) {
            news.setCategory(this.mONews.getCategory());
        }

        mONews = news;
        mWebView.setModel(mONews);
        // Only push openings keep the response's feed tag and send the header data to the
        // activity; any other opening clears upack.
        if(isFromGcm()) {
            upack = param.response.getHeader().getUpack();

            if(mActivity != null) {
                mActivity.setExtraInfo(param.response.getHeader().getUpack());
                mActivity.fillMissingField(mONews.getCategory());
                mActivity.setNewsSource(mONews.getSource());
            }

            AlgorithmReporter.reportGcmDetail(upack, mONews);
        } else {
            upack = "";
        }

        if(DebugConfig.getInstance().isDebugEnabled()) {
            Logger.logNewsDetail("[loadDetail] article request time : " + (System.currentTimeMillis() - mWebView.requestStartTime));
        }

        // Rendering is posted to mHandler rather than run inline, so DetailInitTask runs on the
        // handler's thread after this call returns.
        mHandler.post(new DetailInitTask(this));
    }

    final void loadRelatedNews() {
        // Related items use a scenario built from this item's category, and the request is keyed
        // by the current content id.
        RelatedNewsRequest request = new RelatedNewsRequest(ONewsScenario.forRelated(mScenario.getCategory()));
        new RelatedNewsCallback(this).execute(request.build(mONews.getContentId(), mScenario.getCategory()));
    }

    /**
     * Toasts only while the fragment is live and hosted by the detail activity; otherwise the
     * message is dropped.
     */
    final void toastUI(String msg) {
        if(!isFinish()) {
            FragmentActivity activity = getActivity();
            if(activity instanceof NewsOnePageDetailActivity) {
                ((NewsOnePageDetailActivity)activity).showToast(msg);
            }
        }
    }

    public ObservableScrollView getRootLayout() {
        return mRootLayout;
    }

    /**
     * Events are ignored until startDisplay has created the helper. A font change restyles the
     * page in place, while a non-empty translation is stored on the item and the page is rendered
     * again through setHtml.
     */
    @Override
    public void onEventInUiThread(NewsEvent event) {
        if (isFinish() || mWebviewHelper == null) {
            return;
        }

        if(event instanceof FontStyleEvent){
            FontStyleEvent e = (FontStyleEvent)event;
            mWebviewHelper.setFontStyle(e.getFontStyle());
        } else if(event instanceof TranslateResultEvent) {
            String result = ((TranslateResultEvent)event).getResult();
            if(!TextUtils.isEmpty(((TranslateResultEvent)event).getResult()) ) {

                Logger.logNewsDetail("[loadDetail] news body translate result 1 : "+((TranslateResultEvent)event).getResult());

                mONews.setTranslatedBody(result);
                setHtml();
            }
        }
    }

    /**
     * Opens the URL in the in-app web view activity; a bad URL or a failed start is caught and
     * only printed.
     */
    public void openBrowser(String url) {
        try {
            Intent it = new Intent(getActivity(), NewsWebViewDetailActivity.class).setData(Uri.parse(url));
            startActivity(it);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sharing runs only when a WebView exists and OnewsSdk reports itself not enabled; the share
     * text is the model's title and the WebView's source, and the detail action and algorithm
     * share are reported with the package name.
     */
    public void shareByApk(final String pkg, int action) {
        if(mWebView != null && !OnewsSdk.INSTAMCE.isEnabled()) {
            ShareUtil.share(mWebView.getActivity(), pkg, mWebView.getModel().getTitle(), mWebView.getSource(), "");
            reportDetailAction(action, mONews.getContentId(), pkg);
            reportAlgorithmShare(pkg);
        }
    }

    /**
     * Returns the model held by the WebView, which is the fetched item after setDetailPage, or
     * null once the WebView is gone.
     */
    public NewsItem getONews() {
        return mWebView != null ?mWebView.getModel() : null;
    }

    /**
     * Shares the default text from resources instead of the title and reports both actions under
     * the share type "more".
     */
    public void shareByDefault(int action) {
        if(mWebView != null) {
            String content =
                    getResources().getString(OnewsStringIds.share_default_content);
            ShareUtil.share(mWebView.getActivity(), "", content, mWebView.getSource(), "");
            reportDetailAction(action, mONews.getContentId(), "more");
            reportAlgorithmShare("more");
        }
    }

    /**
     * Picks one reporter. Push openings use the push report. Otherwise, if mFrom is not 55 and
     * either related value is empty, 56 gives the channel report and other values the plain
     * report. Any remaining case, such as mFrom 55 or both related values set, uses the related
     * report. Example: mFrom 3 with an empty related id sends the plain share report.
     */
    public void reportAlgorithmShare(String shareType) {
        if (isFromGcm()){
            AlgorithmReporter.reportGcmShare(mONews, mScenario, upack, shareType);
        }
        else if (mFrom != 55 &&
                (TextUtils.isEmpty(mRelatedContentid)
                        || TextUtils.isEmpty(mRelatedUpack))) {
            if (mFrom == 56) {
                AlgorithmReporter.reportChannelDetailShare(mONews, mScenario, mRelatedContentid, shareType);
            } else {
                AlgorithmReporter.reportShare(mONews, mScenario, shareType);
            }
        } else{
            AlgorithmReporter.reportRelatedShare(mONews, mScenario,mRelatedContentid,
                    mRelatedUpack, shareType);
        }
    }

    /**
     * The height from the page is scaled by display density and the width is the screen width in
     * pixels; for example, 500 at density 3.0 becomes 1500 px.
     */
    public void setWebViewHeight(int pxHeight) {
        try{
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                    (int)(pxHeight*getResources().getDisplayMetrics().density));
            mWebView.setLayoutParams(lp);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached images are shown straight from the cache, and others are set by URL on the given DOM
     * element.
     */
    public void setWebViewImage(String imgUrl, String imgDom, boolean fromCache) {
        if(fromCache) {
            mWebviewHelper.showCachedDomImage(imgUrl, imgDom);
        } else {
            mWebviewHelper.setDomImage(imgUrl, imgDom);
        }
    }

    /**
     * Expects a "data" array with at least four objects in the order title, source and time,
     * article body, read-source link. The second object styles both source and time, and the third
     * both the article div and its paragraphs. All four are read before any style is applied, so a
     * short array applies none.
     */
    public void setFontStyle(String json) {
        Logger.logWebViewHelper("[setFontStyle] : " + json);

        try {
            JSONArray array = new JSONObject(json).getJSONArray("data");
            JSONObject title = array.getJSONObject(0);
            JSONObject sourceTime = array.getJSONObject(1);
            JSONObject articleDiv = array.getJSONObject(2);
            JSONObject bottomSource = array.getJSONObject(3);

            setWebFontStyle("title", title);
            setWebFontStyle("source", sourceTime);
            setWebFontStyle("time", sourceTime);
            setWebFontStyle("article_div", articleDiv);
            setWebFontStyle("article_div p", articleDiv);
            setWebFontStyle("read_source", bottomSource);

        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls the page's setFont function with five quoted string arguments; a missing key throws
     * before loadUrl, so that element keeps its current style.
     */
    private void setWebFontStyle(String id, JSONObject json) {
        try {
            mWebView.loadUrl("javascript:setFont('" + id +"', '"
                    + json.getString("font_size") +"', '"
                    + json.getString("line_height") +"', '"
                    + json.getString("font_color") +"', '"
                    + json.getString("letter_spacing") +"')");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the item's videos with a one-entry JSON array built from the URL and thumbnail,
     * with zero duration and an empty description, then opens the item again through OnewsSdk with
     * mode 4.
     */
    final void openVideo(String videoUrl, String thumbnailUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", videoUrl);
            json.put("duration", 0);
            json.put("description", "");
            json.put("thumbnail", thumbnailUrl);

            JSONArray array = new JSONArray();
            array.put(json);
            mONews.setVideos(array.toString());
            OnewsSdk.INSTAMCE.openNews(OnewsSdk.INSTAMCE.getContext(), mScenario, mONews, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Handler getUIHandler() {
        return mHandler;
    }

    /**
     * ==================================================================================
     * 上报 -- 开始
     * ==================================================================================
     */
    public int infoctime() {
        // Both values come from the detail activity, and both are 0 when the fragment is not
        // hosted by it.
        return mActivity != null ? mActivity.getReadTime() : 0;
    }

    public int infocshare() {
        return mActivity != null ? mActivity.getShareStatus() : 0;
    }


    /**
     * ==================================================================================
     * 底部的关联新闻 -- 开始
     * ==================================================================================
     */
    private void cacheClickReportItem(NewsItem news) {
        // Only the first click per content id is kept for the algorithm report, but the
        // read-source statistic is counted on every click.
        if(news != null) {
            if (!reportClickMap.containsKey(news.getContentId())) {
                reportClickMap.put(news.getContentId(), news);
                if (Logger.enabled) {
                    Logger.logNewsDetail(String.format("关联点击新闻id  %s", news.getContentId()));
                }
            }
            //上报readSourse的曝光和点击数据
            ViewStatistics.getInstance().addReadSource(news.getContentId());
        }
    }

    private void cacheShowReportItem(NewsItem news) {
        if(news != null) {
            // At most three distinct items are kept for the seen report, but the view statistic is
            // counted on every call, including past the cap.
            if (!reportShowMap.containsKey(news.getContentId()) && reportShowMap.size() < 3) {
                reportShowMap.put(news.getContentId(), news);
                if (Logger.enabled) {
                    Logger.logNewsDetail(String.format("关联展示新闻id  %s", news.getContentId()));
                }
            }
            //上报readSourse的曝光和点击数据
            ViewStatistics.getInstance().addViewSource(news.getContentId());
        }
    }

    /**
     * Called on each pause. getCacheItems empties the values it reports, so a later pause reports
     * only items added since then.
     */
    public void reportAlgorithm() {
        AlgorithmReporter.reportRelatedNews(mScenario, getCacheItems(reportShowMap), getCacheItems(reportClickMap), associateUpack, mONews.getContentId());
    }

    /**
     * Builds a detail-action report from the action code, content id and package or command
     * string, then sends it at once.
     */
    public static void reportDetailAction(int action, String contentId, String cmd) {
        DetailActionReport report = new DetailActionReport();
        report.setAction(action);
        report.setNewsId(contentId);
        report.setPkgName(cmd);
        report.report();
    }

    /**
     * Collects the NewsItem values and sets each entry's value to null while keeping its key.
     * Later calls then skip those entries, and the containsKey checks stop the same id from being
     * cached again, so each item is reported once for the fragment's lifetime.
     */
    private List getCacheItems(Map param)
    {
        List cacheItem = new ArrayList();
        Set iter = param.entrySet();
        for(Object aIter : iter) {
            Map.Entry entry = (Map.Entry) aIter;
            if (entry.getValue() instanceof NewsItem) {
                cacheItem.add(entry.getValue());
                entry.setValue(null);
            }
        }
        return cacheItem;
    }

    /**
     * Scans every related item, so duplicate ids are each recorded and opened; an unknown id does
     * nothing.
     */
    public void clickAssociateNews(String contentId) {
        Logger.logNewsDetail("clickAssociateNews : " + contentId);
        if(associateNewses != null && !associateNewses.isEmpty()) {

            for(Object object : associateNewses) {
                NewsItem item = (NewsItem)object;
                if(item.getContentId().equals(contentId)) {
                    cacheClickReportItem(item);

                    if(mActivity != null) {
                        mActivity.openRelatedNews(item, mScenario, mONews.getContentId(), associateUpack);
                    }
                }
            }
        }
    }

    /**
     * ==================================================================================
     * (WebView下面的底边区域)关联新闻 -- 开始
     * ==================================================================================
     */
    @Override
    public void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt) {
        // The percent is refreshed before the direction check, which receives it as its last
        // argument.
        measurePercent();
        onScrollUpDown(t, oldt, percent);
    }

    final void initAdView() {
        // Ads load only when images are shown and the network is up; the ad request carries the
        // item's cpid and content id, and the container is revealed later by displayADEvent.
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(mActivity);
        if(mIsShowImg && networkAvailable) {
            Map<String,String> localMap = new HashMap<String,String>();
            localMap.put("cpid", mONews.getCpid());
            localMap.put("newsid", mONews.getContentId());
            NativeAdManager.getInstance().loadAd(nativeAdContainer, localMap);
            displayADEvent();
        }
    }
    /**
     * ==================================================================================
     * 评论
     * ==================================================================================
     */
    final void loadComments() {
        // Without a network nothing is requested and the comments block keeps its current state.
        if(NetworkUtils.isNetworkAvailable(mActivity)) {
            CommentQuery commentRequest = new CommentQuery().forList().setContentId(mONews.getContentId());
            new NewsOnePageCommentCallback(this).send(commentRequest);
        }
    }

    final void loadMoreComments() {
        // The last loaded comment's id and creation time act as the cursor for the next page, so
        // the adapter must already hold at least one group.
        if (null != commentsListAdapter) {
            CommentItem commentItem =
                    commentsListAdapter.getItemAt(commentsListAdapter.getGroupCount() - 1);
            CommentQuery commentRequest =
                    new CommentQuery().forList().setContentId(mONews.getContentId()).setLastCommentId(commentItem.getCommentId()).setLastCreateTime(commentItem.getCreateTime());
            new NewsOnePageShareCallback(this).send(commentRequest);
        }
    }


    /**
     * Scrolls only when the comments block is visible and its top lies below the offset. For
     * example, a top of 2400 with an offset of 120 scrolls to 2280. It returns whether a scroll
     * was started.
     */
    public boolean scrollToComment() {
        boolean is_scrolled = false;
        if (commentsContainer.getVisibility() == View.VISIBLE) {
            int scrollValue = commentsContainer.getTop() - (int)commentScrollOffset;
            if (scrollValue > 0) {
                mRootLayout.smoothScrollTo(0, scrollValue);
                is_scrolled = true;
            }
        }
        return is_scrolled;
    }

    /**
     * The comment is reported before it is sent, and the listener is told the comments are ready
     * right after sending, without waiting for the server's reply.
     */
    public void addComment(String comment) {
        //上报值
        report_comment();

        CommentQuery addCommentRequest =
                new CommentQuery().forAdd().setContent(comment.trim()).setContentId(mONews.getContentId());
        new NewsOnePageAddCommentCallback(this).send(addCommentRequest);
        if (commentsListener != null) {
            commentsListener.onCommentsReady();
        }
    }

    /**
     * The runnable is posted to the UI thread because this may be called from a network callback;
     * nothing happens once the fragment is detached.
     */
    final void notifyAddComment(boolean isSuccess) {
        if (getActivity()!=null) {
            getActivity().runOnUiThread(new NotifyCommentsRunnable(this, isSuccess));
        }
    }

    /**
     * 256 is a first page, 257 a further page and 258 a newly added comment; other codes are
     * ignored.
     */
    final void displayComments(CommentListResult result, int type) {
        switch(type) {
            case 256:
                displayAllComments(result);
                break;

            case 257:
                displayMoreComments(result);
                break;

            case 258:
                displayAddComments(result);
                break;
        }
    }

    /**
     * An empty or missing list leaves the block hidden. The load-more button shows only when the
     * page is full at 20 items, so for example 13 comments hide it.
     */
    private void displayAllComments(CommentListResult result) {
        if (result.getComments() != null && result.getComments().size() > 0) {
            commentsContainer.setVisibility(View.VISIBLE);
            commentsListAdapter.setItems(result.getComments());
            commentsListAdapter.notifyDataSetChanged();
            setLoadMoreBtnShow(result.getComments().size() == 20);
            if (commentsListener != null) {
                commentCount = result.getTotal();
                commentsListener.onCommentsCount(commentCount);
            }
        }
    }

    /**
     * A non-empty page keeps the button visible and refreshes the total, while an empty page hides
     * it, which marks the end of the list.
     */
    private void displayMoreComments(CommentListResult result) {
        if (result.getComments() != null && result.getComments().size() > 0) {
            commentsListAdapter.addItems(result.getComments());
            setLoadMoreBtnShow(true);
            if (commentsListener != null) {
                commentCount = result.getTotal();
                commentsListener.onCommentsCount(commentCount);
            }
        } else {
            setLoadMoreBtnShow(false);
        }
    }

    /**
     * Only the first returned comment is put at the top, and the count grows by one locally
     * instead of being read from the server, before the view scrolls to the comments.
     */
    private void displayAddComments(CommentListResult result) {
        if (result.getComments() != null && result.getComments().size() > 0) {
            if (commentsContainer.getVisibility() == View.GONE) {
                commentsContainer.setVisibility(View.VISIBLE);
            }

            CommentItem commentItem = result.getComments().get(0);
            commentsListAdapter.prependItem(commentItem);
            if (commentsListener != null) {
                commentCount++;
                commentsListener.onCommentsCount(commentCount);
            }

            scrollToComment();
        }
    }

    private void setLoadMoreBtnShow(boolean isLoadMore) {
        commentLoadMoreBtn.setVisibility(isLoadMore ? View.VISIBLE : View.GONE);
    }

    /**
     * ==================================================================================
     * 广告
     * ==================================================================================
     */
    private void displayADEvent() {
        // The ad container is revealed 1000 ms after the load starts, so that displayAD runs from
        // the handler message.
        Message m = new Message();
        m.what = MESAGGE_DISPLAY_AD;
        if(mHandler != null) {
            mHandler.sendMessageDelayed(m, DISPLAY_AD_DELAY);
        }
    }

    /**
     * Setting mIsSetAD lets onResume show the container again after the fragment returns.
     */
    final void displayAD() {
        mIsSetAD = true;
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Percent is visible bottom over scaled content height. For example, a content height of 2000
     * with scrollY 500 and screen 1000 gives 1500 / 2000 = 75. It only rises, stops at 100, and
     * each rise re-checks which related items are seen.
     */
    private void measurePercent()
    {
        if(mWebView !=null && mRootLayout != null) {
            float webviewContentHeight =
                    mWebView.getContentHeight() * mWebView.getScale();

            int ypos = mRootLayout.getScrollY();//上部
            int screenHeight = ViewUtils.getScreenHeight();//屏幕高度
            if(percent < 100 && webviewContentHeight != 0) {
                float show = ypos+ screenHeight;
                if(count <= 0) {
                    // The slot count uses the unscaled content height; for example, 2020 / 101
                    // gives 20 slots.
                    count = mWebView.getContentHeight() / ONE_NEWS_HEIGHT;
                }
                int thispercent = (int) (100.0f * show / webviewContentHeight);
                if(percent < thispercent && thispercent <= 100) {
                    percent = thispercent;
                    cacheShow();
                }
            }
        }
    }

    /**
     * Treats the related items as the last slots of the page. With count 20, three related items
     * and percent 90, thisIndex is 18. The threshold is 17, so items 0 and 1 are cached, and item
     * 2 needs index 19.
     */
    private void cacheShow() {
        int  cacheCount = associateNewses.size();
        int thisIndex = (int) (percent*count*1.0f/100);
        if(thisIndex >= (count - cacheCount)) {
            for (int i = 0; i < cacheCount; i++) {
                if(thisIndex >= (count - cacheCount+i)) {
                    cacheShowReportItem((NewsItem)associateNewses.get(i));
                }
            }
        }
    }

    /**
     * These counters track consecutive scroll events in one direction and the position where that
     * run started.
     */
    private int scrollLen_UP = 0;
    private int scrollLen_DOWN = 0;
    private int startPositon = 0; //起始位置
    /**
     * Falling scrollY counts toward direction 2 and rising scrollY toward direction 1. The first
     * event of a run records the start, and the direction is sent once the run has moved more than
     * 100 px (falling) or 120 px (rising). The counter then resets, so the next event starts a new
     * run.
     */
    private void onScrollUpDown(int scrollY, int oldscrollY, double count) {
        if(scrollY < oldscrollY) {
            scrollLen_DOWN ++;
            scrollLen_UP = 0;
            if( scrollLen_DOWN < 2) {
                startPositon = scrollY;
            } else {
                if (startPositon - scrollY > 100) {
                    mActivity.onScrollDirection(mRootLayout, (byte) 2);
                    scrollLen_DOWN = 0;
                }
            }

        } else {
            scrollLen_DOWN = 0;
            scrollLen_UP ++;
            if( scrollLen_UP < 2) {
                startPositon = scrollY;
            } else {
                if ((scrollY - startPositon) > 120) {
                    mActivity.onScrollDirection(mRootLayout, (byte) 1);
                    scrollLen_UP = 0;
                }
            }
        }
    }

    public void translateBody() {
        // Nothing is sent for an item without a body.
        if(mONews != null && !TextUtils.isEmpty(mONews.getBody())) {
            Logger.logNewsDetail("TranslateBody   clicked ---------------");
            OnewsSdk.INSTAMCE.getReporter().translate(mONews.getBody());
        }
    }

    /*埋点，上报评论*/
    public void report_comment() {
        // Uses the same branch rules as reportAlgorithmShare without a share type, and always
        // sends detail action 6 afterwards.
        if (isFromGcm()){
            AlgorithmReporter.reportGcmComment(mONews, upack);
        }
        else if (mFrom != 55 &&
                (TextUtils.isEmpty(mRelatedContentid)
                        || TextUtils.isEmpty(mRelatedUpack))) {
            if (mFrom == 56) {
                AlgorithmReporter.reportChannelDetailComment(mONews, mScenario, mRelatedContentid, mRelatedUpack);
            } else {
                AlgorithmReporter.reportComment(mONews, mScenario);
            }
        } else{
            AlgorithmReporter.reportRelatedComment(mONews, mScenario, mRelatedContentid, mRelatedUpack);
        }
        reportDetailAction(6, mONews.getContentId(), "");
    }

    /*隐藏分享区域*/
    public void hide_bottom_share() {
        // Does nothing before the helper exists; displayData calls it after startDisplay has
        // created the helper.
        if (mWebviewHelper!=null){
            mWebviewHelper.deleteSocialButtons();
        }
    }

    public void reportIframeLoadingTime(int loadingTime) {
        OnewsSdk.INSTAMCE.getReporter().reportLoadingTime(loadingTime, 1);
    }
}
