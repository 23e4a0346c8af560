/*
 * Hosts one news detail page. Static starters pack a NewsItem (as ContentValues), an ONewsScenario
 * and an integer from code into an Intent, and onCreate unpacks them, reports the entry, binds the
 * toolbar, comment and share views, and then either attaches a NewsOnePageDetailFragment or shows
 * an error layout. The fragment renders the content. The activity forwards events to it, takes
 * comment callbacks back through CommentsListener, and slides the header in and out on scroll. The
 * from codes, relatedFrom, relatedContentId and relatedUpack, all chosen at start, later decide
 * which read report onPause sends and where back and a login return lead.
 */
package com.cmcm.onews.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.onews.adapter.DetailAdProvider;
import com.cmcm.onews.adapter.NativeAdManager;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.fragment.CommentsListener;
import com.cmcm.onews.fragment.NewsOnePageDetailFragment;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.OnewsStringIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.DetailActionReport;
import com.cmcm.onews.report.DetailReport;
import com.cmcm.onews.report.NotificationReport;
import com.cmcm.onews.report.SourceActionReport;
import com.cmcm.onews.report.ViewStatistics;
import com.cmcm.onews.ui.card.AlgorithmReporter;
import com.cmcm.onews.ui.slide.BlurConfig;
import com.cmcm.onews.ui.slide.BlurLayout;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.ui.widget.MareriaProgressBar;
import com.cmcm.onews.util.AppInstallChecker;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.PageTracker;
import com.cmcm.onews.util.ViewUtils;
import com.cmcm.onews.util.share.ShareCallbackManager;

/**
 * Implements CommentsListener so the detail fragment can push the comment count, the submit result
 * and the ready state back into the toolbar and edit panel views held here.
 */
public class NewsOnePageDetailActivity extends NewsBaseActivity implements CommentsListener {
    /**
     * Swapped with editPanel: showEditPanel hides this and shows editPanel, while handleBack in
     * edit mode and onCommentsReady swap them back.
     */
    RelativeLayout toolbarLayout;
    private RelativeLayout commentEntry;
    RelativeLayout editPanel;
    EditText editInput;
    private Button submitButton;

    /**
     * The comment entry shown in the toolbar; showEditPanel makes it non-focusable so typing lands
     * in editInput instead.
     */
    EditText commentInput;
    private TextView countView;

    /**
     * Set by showEditPanel; while true, onBackPressed skips the default back handling and leaves
     * the decision to handleBack.
     */
    boolean editMode;

    /**
     * Rebuilt in onCreate from the ':news' ContentValues extra; onCreate finishes when it or
     * scenario is null, so initViews and updateContentVisibility read it without a null check.
     */
    NewsItem news;
    ONewsScenario scenario;
    /**
     * Only assigned when the debug config asks for content ids to be shown.
     */
    String newsId;

    private FrameLayout fragmentContainer;
    private LinearLayout footerLayout;

    private LinearLayout loadingLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout noNetworkLayout;

    private NewsItemRootLayout rootLayout;
    private RelativeLayout headerLayout;
    private TextView newsIdView;
    private MareriaProgressBar loadingBar;
    private ImageView refreshIcon;

    private FragmentManager fragmentManager;
    private TextView debugView;
    /**
     * Static, so every instance of this page writes to the same buffer; onCreate clears it, steps
     * append numbered markers, and it is copied to the clipboard, shown in debugView or saved by
     * PageTracker in onPause.
     */
    public static StringBuffer debugLog = new StringBuffer();
    /**
     * Null until the first addDetailFragment call and replaced on each later one; the share, event
     * and comment paths check it before use.
     */
    NewsOnePageDetailFragment detailFragment;

    /**
     * Set true when onScrollDirection runs to its end; the early returns inside its switch leave
     * it unchanged.
     */
    boolean scrolled = false;

    private LinearLayout commentBar;

    private RelativeLayout bottomBar;

    BlurConfig blurConfig;

    /**
     * Holds the state the header is moving toward, not where it is now: it flips before each
     * animation starts, so a repeated direction is ignored.
     */
    private boolean headerShown = true;

    /**
     * Read from ':related_from', 0 when absent; openRelatedNews passes it on when non-zero and
     * passes newsFrom otherwise, so a chain of related pages keeps the code of the first page.
     */
    public int relatedFrom = 0;
    private String relatedContentId;
    private String relatedUpack;

    /**
     * Sum of the read timer's seconds over every pause that reported a read, exposed through
     * getReadTime.
     */
    private int readTime = 0;
    /**
     * Only shareToDefault sets it to 1; nothing in this class sets it back.
     */
    private int shareStatus = 0;//0:无点击，1:选择默认分享

    ImageView topIcon;
    /**
     * Built on the first toggle and reused afterwards, so its share rows reflect the apps
     * installed at that moment.
     */
    private PopupWindow sharePopup;
    /**
     * Sent with the push read report; set from outside through setExtraInfo.
     */
    private String extraInfo;

    /**
     * Starts the page with the from code 56 and a related content id; with a null context, news or
     * scenario it only logs and returns. The news travels as ContentValues, so onCreate must
     * rebuild it with NewsItem.fromContentValues.
     */
    public static void startWithRelated(Activity context, NewsItem news, ONewsScenario scenario, String relatedContentId) {
        if (context == null || news == null || scenario == null) {
            Logger.logNewsDetail("从首页新闻列表页进来 崩溃了 有空指针异常");
            return;
        }

        Intent intent = new Intent(context, NewsOnePageDetailActivity.class);
        intent.putExtra(":news", news.toContentValues());
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", 56);
        intent.putExtra(":related_contentid", relatedContentId);
        context.startActivity(intent);
    }

    public static void startWithFlags(Context context, NewsItem news, ONewsScenario scenario, int flags, Bundle data) {
        if (context == null || news == null || scenario == null) {
            Logger.logNewsDetail("从首页新闻列表页进来 崩溃了 有空指针异常");
            return;
        }

        // Same extras as startWithRelated, but from any Context; only the ':related_contentid' key
        // is copied out of data.
        Intent intent = new Intent(context, NewsOnePageDetailActivity.class);
        intent.putExtra(":news", news.toContentValues());
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", 56);
        // data may be null (OnewsSdk.openNews passes none). FLAG_ACTIVITY_NEW_TASK is always added
        // so that a non-Activity context can start this page. Caller flags are added on top.
        if (data != null) {
            intent.putExtra(":related_contentid", data.getString(":related_contentid"));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    /**
     * Accepts any from code and adds no related id and no task flag, unlike startWithFlags.
     */
    public static void startFrom(Context context, NewsItem news, ONewsScenario scenario, int from) {
        if (context == null || news == null || scenario == null) {
            Logger.logNewsDetail("从首页新闻列表页进来 崩溃了 有空指针异常");
            return;
        }

        Intent intent = new Intent(context, NewsOnePageDetailActivity.class);
        intent.putExtra(":news", news.toContentValues());
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", from);
        context.startActivity(intent);
    }

    /**
     * Same extras as startFrom, but it only accepts an Activity and logs a different message on
     * null input.
     */
    public static void startFromDebug(Activity context, NewsItem news, ONewsScenario scenario, int from) {
        if (context == null || news == null || scenario == null) {
            Logger.logNewsDetail("从DEBUG设置页面进来 崩溃了 有空指针异常");
            return;
        }

        Intent intent = new Intent(context, NewsOnePageDetailActivity.class);
        intent.putExtra(":news", news.toContentValues());
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", from);
        context.startActivity(intent);
    }

    /**
     * Opens another detail page with the from code 55 and both related ids. It returns quietly
     * when news or scenario is null or relatedContentId is empty, and any failure while starting
     * is caught and logged. The Intent is built with the SDK context but started from this
     * activity.
     */
    public void openRelatedNews(NewsItem news, ONewsScenario scenario, String relatedContentId, String relatedUpack) {
        if(news==null ||scenario==null) return;
        if (TextUtils.isEmpty(relatedContentId)) return;

        try {
            Intent intent = new Intent(OnewsSdk.INSTAMCE.getContext(), NewsOnePageDetailActivity.class);
            intent.putExtra(":news", news.toContentValues());
            intent.putExtra(":scenario", scenario);
            intent.putExtra(":related_contentid", relatedContentId);
            intent.putExtra(":related_upack", relatedUpack);
            intent.putExtra(":from", 55);
            // Example: a page opened with code 56 and no ':related_from' has relatedFrom 0, so the
            // next page gets 56; that page then has relatedFrom 56 and passes 56 on again.
            if(relatedFrom!=0){
                intent.putExtra(":related_from", relatedFrom);
            }else{
                intent.putExtra(":related_from", newsFrom);
            }

            startActivity(intent);
            Logger.logWebViewPool("打开一个关联新闻");

        } catch (Exception e) {
            Logger.logWebViewPool("打开关联新闻出错了");
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupBlur wraps the decor view's first child in a BlurLayout before setContentView, so
        // the layout set next ends up inside the BlurLayout.
        setupBlur();
        //设置界面
        setContentView(LayoutIds.activity_news_detail);

        Intent intent = getIntent();
        if (null == intent) {
            finish();
        }

        // Clearing here means the shared log only holds the steps of the latest page opened.
        debugLog.setLength(0);
        debugLog.append("1、进入详情页onCreate()\n");

        /*安全性验证*/
        try {
            // Reading any extra unparcels the Intent's bundle, so extras that cannot be read throw
            // here and the page finishes before anything else touches them.
            getIntent().getStringExtra("SecurityCheck");
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

        /*获取传递的参数*/
        try {
            // Failures while reading extras are only printed, and the null check after the block
            // decides whether to finish; a missing ':from' falls back to 50 and a missing
            // ':related_from' to 0.
            scenario = intent.getParcelableExtra(":scenario");
            news = NewsItem.fromContentValues((ContentValues) intent.getParcelableExtra(":news"));
            newsFrom = intent.getIntExtra(":from", 50);
            relatedContentId = intent.getStringExtra(":related_contentid");
            relatedUpack = intent.getStringExtra(":related_upack");
            relatedFrom = intent.getIntExtra(":related_from", 0);

            // For a push entry the push extras are read with 0 defaults, and both the push click
            // and a source entry are reported before any view exists.
            if (isFromPush()) {
                String pushId = intent.getStringExtra(":pushid");
                byte pushType = intent.getByteExtra(":pushtype", (byte) 0);
                byte showType = intent.getByteExtra(":showtype", (byte) 0);
                byte imgView = intent.getByteExtra(":imgview", (byte) 0);

                reportPush(pushId, news.getContentId(), showType, imgView, pushType);
                reportEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either value can still be null here if its extra was absent or reading threw above.
        if (news == null || scenario == null) {
            finish();
            return;
        }

        // The native ad provider is swapped for one bound to this scenario before the views and
        // the fragment are set up.
        NativeAdManager.getInstance().setProvider(new DetailAdProvider(scenario));
        initViews();
        // Called with false, so with no body and no network the error layout appears at once,
        // without the delayed recheck.
        updateContentVisibility(false);
        initAnimator();

        reportFrom(newsFrom);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only defers to the base class; the new Intent's extras are not read, so the page keeps
        // its current news.
        super.onNewIntent(intent);
    }


    /**
     * initialize views including title view, collect view and so on
     */
    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        topIcon = (ImageView) findViewById(ViewIds.top_icon);
        headerLayout = (RelativeLayout) findViewById(ViewIds.header_layout);
        commentBar =(LinearLayout) findViewById(ViewIds.comment_bar);
        fragmentContainer = (FrameLayout) findViewById(ViewIds.fragment_container);
        errorLayout = (RelativeLayout) findViewById(ViewIds.error_layout);
        loadingLayout = (LinearLayout) findViewById(ViewIds.loading_layout);
        footerLayout = (LinearLayout) findViewById(ViewIds.footer_layout);
        noNetworkLayout = (RelativeLayout) findViewById(ViewIds.no_network_layout);
        debugView = (TextView) findViewById(ViewIds.debug_text);
        refreshIcon = (ImageView) findViewById(ViewIds.refresh_icon);
        loadingBar = (MareriaProgressBar) findViewById(ViewIds.loading_bar);
        newsIdView = (TextView) findViewById(ViewIds.news_id_text);
        rootLayout = (NewsItemRootLayout) findViewById(ViewIds.root_layout);
        bottomBar = (RelativeLayout) findViewById(ViewIds.bottom_bar);

        toolbarLayout = (RelativeLayout) findViewById(ViewIds.toolbar_layout);
        countView = (TextView) findViewById(ViewIds.comment_count);
        commentEntry = (RelativeLayout) findViewById(ViewIds.comment_entry);
        commentInput = (EditText) findViewById(ViewIds.comment_input);

        editPanel = (RelativeLayout) findViewById(ViewIds.edit_panel);
        editInput = (EditText) findViewById(ViewIds.edit_input);
        submitButton = (Button) findViewById(ViewIds.submit_button);

        // Taps on the comment input and on its entry row use the same listener type, each with its
        // own instance.
        commentInput.setOnClickListener(new DetailBackListener(this));

        commentEntry.setOnClickListener(new DetailBackListener(this));

        // Empty text does nothing; otherwise the keyboard is hidden first, and the comment goes to
        // AddCommentClickListener only once a detail fragment exists.
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = editInput.getText().toString();
                if (TextUtils.isEmpty(comment)) {
                    return;
                }
                hideKeyboard();
                if (detailFragment != null) {
                    new AddCommentClickListener(NewsOnePageDetailActivity.this).onClick(v);
                }
            }
        });

        // The empty listener makes the edit panel clickable, so it consumes taps that would
        // otherwise reach views behind it.
        editPanel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

       findViewById(ViewIds.back_button).setOnClickListener(new DetailCloseListener(this));

        // shows the share list when a share app is installed, otherwise shares directly
        commentBar.setOnClickListener(new OnePageDetailToolbarClickListener(this));
        countView.setOnClickListener(new ScrollOrCloseListener(this));
        findViewById(ViewIds.edit_cancel).setOnClickListener(new ResetCommentInputListener(this));
        findViewById(ViewIds.translate_button).setOnClickListener(new TranslateBodyListener(this));
        topIcon.setOnClickListener(new OnePageDetailDebugClickListener(this));
        debugView.setOnClickListener(new OnePageDetailDebugResultClickListener(this));

        // Closing hides the button and the comment bar with INVISIBLE, so they keep their space,
        // while the bottom bar is removed from the layout with GONE.
        findViewById(ViewIds.close_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.INVISIBLE);
                commentBar.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.GONE);
            }
        });
    //隐藏评论栏
        if(!TextUtils.isEmpty(news.getNoCommentFlag())){
            findViewById(ViewIds.close_comment).setVisibility(View.INVISIBLE);
            commentBar.setVisibility(View.INVISIBLE);
            bottomBar.setVisibility(View.GONE);
        }

        // Items whose content type is the string "0x01" lose the bottom bar but keep the comment
        // bar and its close button.
        if(news.getContentType()!=null && news.getContentType().equals("0x01")){
            bottomBar.setVisibility(View.GONE);
        }

        // A tap on the error layout's root, or on the invalid-content layout, loads the page again;
        // the latter's back button leaves.
        rootLayout.setOnClickListener(new OnePageDetailShowBarClickListener(this));
        noNetworkLayout.setOnClickListener(new OnePageDetailShowBarClickListener(this));
        findViewById(ViewIds.error_back).setOnClickListener(new OnePageDetailRetryClickListener(this));
        // The id row appears only when the debug config asks for it; tapping it copies the id text
        // to the clipboard.
        if (DebugConfig.getInstance().showContentId()) {
            findViewById(ViewIds.news_id_layout).setVisibility(View.VISIBLE);
            if (news != null) {
                newsId = news.getContentId();
                newsIdView.setText(newsId);
            }
            findViewById(ViewIds.news_id_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(newsIdView.getText());
                    Toast.makeText(NewsOnePageDetailActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // The title back button goes through onBackPressed, so edit mode is handled the same way
        // as the device back key.
        findViewById(ViewIds.title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With debug enabled, a copy button puts the whole shared debug log on the clipboard.
        if (DebugConfig.getInstance().isDebugEnabled()) {
            findViewById(ViewIds.debug_copy).setVisibility(View.VISIBLE);
            findViewById(ViewIds.debug_copy).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(debugLog.toString());
                    Toast.makeText(NewsOnePageDetailActivity.this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    /*다이렉트 공유*/
    final void shareToDefault(){
        // Shares with the default target only while the fragment is attached and resumed,
        // recording shareStatus 1 first; 3 is the same argument the other share calls pass.
        if(detailFragment!=null && detailFragment.isAdded() && detailFragment.isResumed()) {
            shareStatus=1;
            detailFragment.shareByDefault(3);
        }
    }

    final void toggleSharePopup(View anchor){
        // Does nothing unless canShare holds. A showing popup is dismissed; otherwise the popup is
        // built on first use and then shown at the anchor.
        if(canShare()){
            if(sharePopup!=null && sharePopup.isShowing()){
                sharePopup.dismiss();
            }else{
                if(sharePopup==null) {
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(NewsOnePageDetailActivity.this).inflate(LayoutIds.share_popup, null);
                    ((RelativeLayout) viewGroup.findViewById(ViewIds.share_default)).setOnClickListener(new DetailActionListener(this));
                    // Per-app rows are added only when OnewsSdk reports it is not enabled;
                    // otherwise the popup keeps just its inflated content with the default entry.
                    if(!OnewsSdk.INSTAMCE.isEnabled()){
                        addShareOptions(viewGroup);
                    }
                    // Width is 240 dp, and the height is WRAP_CONTENT. The popup is focusable so it
                    // takes touches while shown.
                    sharePopup = new PopupWindow(viewGroup, ViewUtils.dpToPx(240), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    sharePopup.setTouchable(true);
                    // A non-null background lets the focusable popup close when the user touches
                    // outside it.
                    sharePopup.setBackgroundDrawable(new BitmapDrawable());
                }

                // The negative y offset draws the popup 50 dp higher than its default place below
                // the anchor, so it overlaps the anchor.
                sharePopup.showAsDropDown(anchor, 0, -ViewUtils.dpToPx(50));
            }
        }
    }


    /*判断是否可以分享*/
    private boolean canShare() {
        // Requires the fragment to be attached, resumed and holding a news item, which is stricter
        // than shareAndDismiss and shareByApk, which only need the fragment to have an activity.
        return  detailFragment != null &&
                detailFragment.isAdded() &&
                detailFragment.isResumed() &&
                detailFragment.getONews()!=null;
    }

    /*판단 이 앱에 공유기능이 있는 다른 앱이 있는지 판단*/
    final boolean hasSocialApps(){
        // True if at least one of five listed packages is installed; the || chain stops at the
        // first package found.
        return AppInstallChecker.isInstalled(this, "com.facebook.katana")||
               AppInstallChecker.isInstalled(this, "com.google.android.apps.plus")||
               AppInstallChecker.isInstalled(this, "com.whatsapp")||
               AppInstallChecker.isInstalled(this, "com.twitter.android")||
               AppInstallChecker.isInstalled(this, "com.bsb.hike");
    }


    /*다이렉트 공유 handler*/
    final void shareAndDismiss(){
        // Shares with the default target when the fragment has an activity, then dismisses the
        // popup whether or not a share started.
        if(detailFragment!=null && detailFragment.getActivity()!=null){
            detailFragment.shareByDefault(3);
        }
        if(sharePopup!=null) {
            sharePopup.dismiss();
        }
    }


    /*리스트 다이얼로그에 담기*/
    private void addShareOptions(ViewGroup viewGroup){
        // Each installed package adds a row at index nextIndex, which stays 0, so each new row
        // goes in front of the earlier ones: the rows end up in reverse order of these checks,
        // ahead of the popup's inflated children.
        int nextIndex = 0;
        if(AppInstallChecker.isInstalled(OnewsSdk.INSTAMCE.getContext(), "com.google.android.apps.plus")) {
            addShareOption(viewGroup, nextIndex,
                    DrawableIds.share_google_plus,
                    getResources().getString(OnewsStringIds.share_google_plus),
                    new ShareGooglePlusListener(this, viewGroup));
        }
        if(AppInstallChecker.isInstalled(OnewsSdk.INSTAMCE.getContext(), "com.bsb.hike")) {
            addShareOption(viewGroup, nextIndex,
                    DrawableIds.share_hike,
                    getResources().getString(OnewsStringIds.share_hike),
                    new ShareHikeListener(this, viewGroup));
        }
        if(AppInstallChecker.isInstalled(OnewsSdk.INSTAMCE.getContext(), "com.whatsapp")) {
            addShareOption(viewGroup, nextIndex,
                    DrawableIds.share_whatsapp,
                    getResources().getString(OnewsStringIds.share_whatsapp),
                    new ShareWhatsAppListener(this, viewGroup));
        }
        if(AppInstallChecker.isInstalled(OnewsSdk.INSTAMCE.getContext(), "com.twitter.android")) {
            addShareOption(viewGroup, nextIndex,
                    DrawableIds.share_twitter,
                    getResources().getString(OnewsStringIds.share_twitter),
                    new ShareTwitterListener(this, viewGroup));
        }
        if(AppInstallChecker.isInstalled(OnewsSdk.INSTAMCE.getContext(), "com.facebook.katana")) {
            addShareOption(viewGroup, nextIndex,
                    DrawableIds.share_facebook,
                    getResources().getString(OnewsStringIds.share_facebook),
                    new ShareFacebookListener(this, viewGroup));
        }
    }

    static void closeSharePanel(NewsOnePageDetailActivity activity, ViewGroup container) {
        // Dismisses the popup if one was ever built; calling it before the first toggle does
        // nothing.
        if (activity.sharePopup != null) {
            activity.sharePopup.dismiss();
        }
    }

    final void shareByApk(String  pkg){
        // Shares through the given package with the same argument 3, but only when the fragment
        // has an activity.
        if(detailFragment!=null && detailFragment.getActivity()!=null){
            detailFragment.shareByApk(pkg,3);
        }
    }

    /**
     * Inflates one share row, sets its icon and label, attaches the listener when one is given and
     * inserts the row at index; index must lie between 0 and the container's child count, or
     * addView throws.
     */
    private void addShareOption(ViewGroup container, int index, int resId, String text, OnClickListener listener){
        View shareOption = View.inflate(this, LayoutIds.share_item, null);

        ImageView icon = (ImageView) shareOption.findViewById(ViewIds.share_item_icon);
        icon.setImageResource(resId);
        TextView desc = (TextView) shareOption.findViewById(ViewIds.share_item_text);
        desc.setText(text);

        if(listener!=null){
            shareOption.setOnClickListener(listener);
        }

        container.addView(shareOption, index);
    }

    /**
     * Update content view visibility to show error view if there is no available data
     *
     * @param retry show the loading state and check again after a short delay if true
     */
    final void updateContentVisibility(boolean retry) {
        // A stored body or an available network both lead straight to the fragment, and only with
        // neither does retry matter. Example: no body, offline, retry true shows the loading
        // state, then after 500 ms rechecks with retry false, so a second offline result ends on
        // the error layout instead of looping.
        if (!TextUtils.isEmpty(news.getBody())) {
            fragmentContainer.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            addDetailFragment();
        } else if (NetworkUtils.isNetworkAvailable(this)) {
            fragmentContainer.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            addDetailFragment();
        } else if (retry) {
            showLoadingState();

            // new Handler() binds to the calling thread's looper, so this path needs a thread that
            // has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateContentVisibility(false);
                }
            }, 500L);
        } else {
            // The error branch shows errorLayout and then posts DetailLoadRunnable to the UI
            // thread.
            errorLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            runOnUiThread(new DetailLoadRunnable(this));
        }
    }

    /**
     * add fragment to show detail content
     */
    void addDetailFragment() {

        debugLog.append("2、开始添加Fragment\n");

        // replace, tagged with the fragment's simple class name, swaps out any earlier fragment in
        // the container instead of stacking another; commit is applied asynchronously, so the
        // fragment is not yet added when this method returns.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        detailFragment = NewsOnePageDetailFragment.newInstance(news, scenario, newsFrom, relatedContentId, relatedUpack);
        ft.replace(ViewIds.fragment_container, detailFragment, NewsOnePageDetailFragment.class.getSimpleName());
        ft.commit();
    }

    @Override
    protected void onEventReceived(NewsEvent event) {
        super.onEventReceived(event);

        // Events that arrive while finishing or before the first fragment exists are dropped.
        if (isFinishing() || detailFragment == null) {
            return;
        }

        detailFragment.onEventInUiThread(event);
    }

    /**
     * show loading state layout
     */
    private void showLoadingState() {
        // Shows errorLayout in its loading form: background swapped, footer and refresh icon
        // hidden, the spinner layout shown and the bar started.
        rootLayout.setBackgroundResource(DrawableIds.loading_background);
        errorLayout.setVisibility(View.VISIBLE);
        footerLayout.setVisibility(View.INVISIBLE);
        refreshIcon.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBar.start();
    }

    /**
     * stop loading and show the retry state layout
     */
    final void showContentState() {
        // Leaves errorLayout visible and keeps the fragment container hidden, so after the loading
        // spinner stops the error view returns with its footer and refresh icon.
        footerLayout.setVisibility(View.VISIBLE);
        refreshIcon.setVisibility(View.VISIBLE);
        loadingBar.stop();
        loadingLayout.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(DrawableIds.content_background);
        fragmentContainer.setVisibility(View.GONE);
    }


    public void onScrollDirection(View target, byte direction) {
        // Direction 1 hides the header and 2 shows it; any other value only sets scrolled. Each
        // slide runs 300 ms on translationY between 0 and minus the header height, read when the
        // call is made. Example: with a 120 px header a hide animates 0 to -120 and a later show
        // -120 to 0.
        if(target==null || headerLayout == null) return;

        float[] values = new float[2];
        RelativeLayout targetView = headerLayout;
        switch (direction) {
            case 1:
                if (!headerShown) {
                    return;
                }
                values[0] = 0.0f;
                values[1] = (float) (-headerLayout.getHeight());
                // The top icon disappears at once when hiding, but only comes back once a show has
                // finished.
                topIcon.setVisibility(View.GONE);
                headerShown = false;
                Logger.logNewsDetail("onScrollUp ---->3");
                ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(targetView, "translationY", values);
                hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                hideAnimator.setDuration(300L);
                hideAnimator.start();
                // Listeners are added right after start; for the hide only the end callback does
                // anything.
                hideAnimator.addListener(new ResetFlagAnimatorListener(this));
                hideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A show started during the hide keeps the header.
                        if (!headerShown) headerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
            case 2:
                if (headerShown) {
                    return;
                }
                values[0] = (float) (-headerLayout.getHeight());
                values[1] = 0.0f;
                headerShown = true;
                Logger.logNewsDetail("onScrollDown ---->3");
                ObjectAnimator showAnimator = ObjectAnimator.ofFloat(targetView, "translationY", values);
                showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                showAnimator.setDuration(300L);
                showAnimator.start();
                showAnimator.addListener(new ShowPanelAnimatorListener(this));
                showAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The header is made visible when the show begins, because a finished hide
                        // left it GONE.
                        headerLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        topIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                break;
            default:
                break;
        }
        scrolled = true;
    }


    /**
     * invalid content id , show debug view
     */
    public void showInvalidContent() {
        // Shows noNetworkLayout when a network is available and errorLayout when none is, then
        // hides the fragment container; the debug log text is shown only when debug logging is
        // enabled.
        if (NetworkUtils.isNetworkAvailable(this)) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        }else{
            errorLayout.setVisibility(View.VISIBLE);
        }
        fragmentContainer.setVisibility(View.GONE);
        if (DebugConfig.getInstance().isDebugLogEnabled()) {
            debugView.setText(debugLog.toString());
        }
        Logger.logNewsDetail("注意：收到一个错误Contentid");
    }


    /*commbar 삭제*/
    public void hideCommentBar(){
        // INVISIBLE keeps the bar's space in the layout.
        commentBar.setVisibility(View.INVISIBLE);
    }

    /*로그인 설정 처리*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent checks: share results go to ShareCallbackManager only when the SDK is
        // not enabled; request 1 applies a font when debug is enabled; request 100, the login
        // started by openLogin, reopens the page when the SDK is enabled.
        super.onActivityResult(requestCode, resultCode, data);

        if(!OnewsSdk.INSTAMCE.isEnabled()){
            ShareCallbackManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
        if (DebugConfig.getInstance().isDebugEnabled()) {
            switch (requestCode) {
                case 1:
                    applyFontStyle(data);
                    break;
                default:
                    break;
            }
        }

        if (OnewsSdk.INSTAMCE.isEnabled()) {
            switch (requestCode) {
                case 100:
                    handleReturnResult();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /*기기의 back button 클릭 events*/
    @Override
    public void onBackPressed() {
        // Outside edit mode the default back runs first and handleBack still runs after it; in
        // edit mode only handleBack runs.
        if(!editMode) super.onBackPressed();
        handleBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause saves the debug log and adds the timer's seconds to a read count when the
        // content type equals FlagUtils.formatHex(8), or to an extra count otherwise.
        PageTracker.getInstance(this).saveLog(debugLog.toString());

        if (news != null && FlagUtils.formatHex(8).equals(news.getContentType())) {
            ViewStatistics.getInstance().addReadCount(readTimer.getSeconds());
        } else {
            ViewStatistics.getInstance().addExtraCount(readTimer.getSeconds());
        }

        // Unless the timer is already stopped, it is set to state 2, its seconds are added to
        // readTime and reported, and then it is reset so the next pause counts only new time.
        if(!isReadTimerStopped()){
        	setReadTimerState(2);
            if (readTimer != null && news != null && scenario != null) {
                readTime += readTimer.getSeconds();
                // reportDetailShow reads the timer before the reset below, so the report and
                // readTime use the same seconds.
                reportDetailShow();
                readTimer.reset();
            }
        }
    }

    //기기의 backButton 이벤트 처리
    final void handleBack(){
        // The from codes 50, 99, 56 and 55, or relatedFrom 56, keep back local: leave edit mode if
        // it is on, otherwise finish. For other codes, when the SDK has a reporter, OnewsSdk's
        // intent is started first; a failure there is printed and the page still finishes.
        if (50 == newsFrom
                || 99 == newsFrom
                || 56 == newsFrom
                || 56 == relatedFrom
                || 55 == newsFrom) {
            if(editMode){
                editMode=false;
                toolbarLayout.setVisibility(View.VISIBLE);
                editPanel.setVisibility(View.GONE);
            }else{
                finish();
            }
        } else if( OnewsSdk.INSTAMCE.getReporter() != null){
            try{
                startActivity(OnewsSdk.INSTAMCE.getIntent());
            }catch(Exception e){
                e.printStackTrace();
            }
            finish();
        }else{
            finish();
        }
    }

    private void applyFontStyle(Intent data) {
        // Takes the 'data' string from the result extras and applies it to the first fragment in
        // the manager, which is cast to NewsOnePageDetailFragment.
        if (data != null) {
            String result = data.getExtras().getString("data");
            Logger.logFont("result data---->" + result);
            NewsOnePageDetailFragment fragment = (NewsOnePageDetailFragment) this.fragmentManager.getFragments().get(0);
            fragment.setFontStyle(result);
        }
    }


    private void initAnimator() {
        tipLayout = (RelativeLayout) findViewById(ViewIds.toast_layout);
        tipTextView = (TextView) findViewById(ViewIds.toast_text);
        // Five evenly spaced alpha keyframes stay at 1 for the first three quarters of the run and
        // fade to 0 in the last quarter; duration and start are left to whoever runs tipAnimator.
        tipAnimator = ObjectAnimator.ofFloat(tipLayout, "alpha", new float[]{1.0f, 1.0f, 1.0f, 1.0f, 0.0f});
    }

    public void showMessage(final String message) {
        // Posts the toast to the UI thread, so callers on any thread can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(NewsOnePageDetailActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void reportDetailShow() {
        // Picks one report per pause: push entries send the push read with extraInfo. Otherwise, a
        // from code other than 55 with either related id empty sends the list read (for 56) or the
        // plain read, and everything else sends the related read. Example: code 56 with
        // relatedContentId set and relatedUpack null gives the list read.
        if (isFromPush()) {
            AlgorithmReporter.reportPushRead(news, readTimer.getSeconds(), extraInfo);
        } else if (newsFrom != 55 && (TextUtils.isEmpty(relatedContentId) || TextUtils.isEmpty(relatedUpack))) {
            if (newsFrom == 56) {
                AlgorithmReporter.reportListRead(news, scenario, readTimer.getSeconds(), relatedContentId);
            } else {
                AlgorithmReporter.reportRead(news, scenario, readTimer.getSeconds());
            }
        } else {
            AlgorithmReporter.reportRelatedRead(news, scenario, readTimer.getSeconds(), relatedContentId, relatedUpack);
        }
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getReadTime(){
        return readTime;
    }

    public void setExtraInfo(String extraInfo){
        this.extraInfo = extraInfo;
    }

    public void setNewsSource(String source) {
        if (news != null) {
            news.setSource(source);
        }
    }

    /**
     * Only fills the category when it is empty; an existing category is kept.
     */
    public void fillMissingField(String value) {
        if (news != null) {
            if (TextUtils.isEmpty(news.getCategory())) {
                news.setCategory(value);
            }
        }
    }

    /**
     * Marks the push with status 2 and reports action 2 with the click time in whole seconds since
     * the epoch, cast to int; any exception is printed and the page still opens.
     */
    private void reportPush(String pushId, String newsId, byte shownType, byte imgView, byte pushType) {
        try {
            OnewsSdk.INSTAMCE.notifyStatus(2, pushId);
            NotificationReport pushDetailAction = new NotificationReport();
            pushDetailAction.setAction(2);
            pushDetailAction.setNewsId(newsId);
            pushDetailAction.setClickTime((int) (System.currentTimeMillis() / 1000L));
            pushDetailAction.setShowType(shownType);           // shown type
            pushDetailAction.setImgView(imgView);
            pushDetailAction.setPushType(pushType);
            pushDetailAction.setPushId(pushId);
            pushDetailAction.report();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request code 100 links the result to the branch in onActivityResult that calls
     * handleReturnResult.
     */
    public void openLogin(String url) {
        Intent intent = new Intent();
        intent.setClass(OnewsSdk.INSTAMCE.getContext(), NewsWebViewLoginActivity.class);
        Bundle extra = new Bundle();
        extra.putString("key_login_commnet_url", url);
        intent.putExtras(extra);
        startActivityForResult(intent, 100);
    }

    public void handleReturnResult() {
        // Reopens the same item through the starter that matches newsFrom and then finishes this
        // page: 55 uses openRelatedNews, 56 uses startWithRelated, and every other code uses
        // startFrom with that code. It reads detailFragment without a null check.
        switch (newsFrom) {
            case 55:
                openRelatedNews(detailFragment.getONews(), scenario, relatedContentId, relatedUpack);
                finish();
                break;
            case 56:
                startWithRelated(this, detailFragment.getONews(), scenario, relatedContentId);
                finish();
                break;
            case 50:
                startFrom(this, detailFragment.getONews(), scenario, newsFrom);
                finish();
                break;
            default:
                startFrom(this, detailFragment.getONews(), scenario, newsFrom);
                finish();
                break;
        }
    }

    private static void reportEntry() {
        // Sends a source report with source 4 on a push entry.
        SourceActionReport sourceReport = new SourceActionReport();
        sourceReport.setSource(4);
        sourceReport.report();
        Logger.logReport("从通知栏进入app report");
    }

    private void reportFrom(int from){
        // Sends a detail report carrying the from code this page was opened with.
        new DetailReport().setSource(from).report();
    }

    static void reportRelated(int action, String contentId) {
        // Static, so callers that hold no activity can send a detail action report for a given
        // action code and content id.
        DetailActionReport detailAction = new DetailActionReport();
        detailAction.setAction(action);
        detailAction.setNewsId(contentId);
        detailAction.report();
    }


    /*백그라운드 처리*/
    private void setupBlur() {
        /*백그라운드 설정*/
        blurConfig = new BlurConfig();
        // The swipe is edge-only, with a velocity threshold of 2400 and a distance threshold of
        // 0.4, and the colour runs from the start colour to the end colour.
        blurConfig.setStartColor(Color.parseColor("#689F38"));
        // Eight hex digits are ARGB, so this end colour is fully transparent.
        blurConfig.setEndColor(Color.parseColor("#00000000"));
        blurConfig.setVelocityThreshold(2400.0f);
        blurConfig.setDistanceThreshold(0.4f);
        blurConfig.setEdgeOnly(true);

        // The decor view's first child is detached and re-added inside a new BlurLayout at index
        // 0; both get ids so they can be found later, and StatusBarColorListener follows the
        // slide.
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        View content = contentView.getChildAt(0);
        contentView.removeViewAt(0);

        BlurLayout mBlurLayout = new BlurLayout(this, content,blurConfig);
        mBlurLayout.setId(ViewIds.blur_layout);
        content.setId(ViewIds.blur_content);
        mBlurLayout.addView(content);
        contentView.addView(mBlurLayout, 0);

        mBlurLayout.setSlideListener(new StatusBarColorListener(this));
    }


    /*키보드 감추기*/
    final void hideKeyboard() {
        // Uses the edit panel's window token and acts only when the input method is active and the
        // panel has been bound.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && editPanel != null) {
            imm.hideSoftInputFromWindow(editPanel.getWindowToken(), 0);
        }
    }


    /*Comment 입력 모드로 전환*/
    final void showEditPanel(){
        // The toolbar is swapped for the edit panel, focus moves from commentInput to editInput,
        // and only then is the keyboard opened.
        editMode=true;
        toolbarLayout.setVisibility(View.GONE);
        editPanel.setVisibility(View.VISIBLE);
        commentInput.setFocusable(false);
        editInput.setFocusable(true);
        editInput.setFocusableInTouchMode(true);
        editInput.requestFocus();
        openKeyboard();
    }

    /*키보드 호출*/
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) editPanel.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it shows the keyboard only when
        // it is hidden at the time of the call.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onCommentsCount(long count) {
        // Shows the raw count as text, for example 0 when there are no comments.
        countView.setText(String.valueOf(count));
    }

    @Override
    public void onCommentsStateChanged(boolean result) {
    	// Shows a success or failure toast from string resources; the edit panel is not changed
    	// here.
    	if(result){
            Toast.makeText(NewsOnePageDetailActivity.this,
                    getResources().getString(OnewsStringIds.comment_result_success), Toast.LENGTH_SHORT).show();
    	}else{
    		Toast.makeText(NewsOnePageDetailActivity.this,
                    getResources().getString(OnewsStringIds.comment_result_failed), Toast.LENGTH_SHORT).show();
    	}
    }

    @Override
    public void onCommentsReady() {
        // Returns to the toolbar, clears both inputs and hides the keyboard once the fragment
        // signals that comments are ready.
        toolbarLayout.setVisibility(View.VISIBLE);
        editPanel.setVisibility(View.GONE);
        editInput.setText("");
        commentInput.setText("");
        hideKeyboard();
    }
}
