/*
 * Runs the news settings screen, with rows for offline download, cache clearing, image hiding,
 * language and version. onCreate first wraps the window content in a swipe-driven BlurLayout, then
 * inflates the layout, binds the rows and builds the CacheCleaner, TaskController and
 * LanguagePicker dialogs, passing this activity to each. Cache size and offline statistics are
 * computed through ThreadUtils by helper tasks that receive this activity; cacheBytes, the
 * offlineSize tiers and downloading are package-private and are only read here. Clearing and
 * download results arrive as NewsEvent objects in onNewsEvent, which refreshes the cache size and
 * offline text, and reports go out on create, on cache-dialog choices and on destroy.
 */
package com.cmcm.onews.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.AppContext;
import com.cmcm.onews.event.ClearCacheEvent;
import com.cmcm.onews.event.DownloadEvent;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.report.ActivityReport;
import com.cmcm.onews.report.CleanReport;
import com.cmcm.onews.report.TextOnlyReport;
import com.cmcm.onews.service.LanguageRefreshTask;
import com.cmcm.onews.service.LocalService;
import com.cmcm.onews.ui.slide.BlurConfig;
import com.cmcm.onews.ui.slide.BlurLayout;
import com.cmcm.onews.ui.widget.CacheCleaner;
import com.cmcm.onews.ui.widget.CommonSwitchButton;
import com.cmcm.onews.ui.widget.DialogParams;
import com.cmcm.onews.ui.widget.LanguagePicker;
import com.cmcm.onews.ui.widget.MareriaProgressBar;
import com.cmcm.onews.ui.widget.OfflineActionListener;
import com.cmcm.onews.ui.widget.TaskController;
import com.cmcm.onews.util.AppVersion;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.FeatureFlags;
import com.cmcm.onews.util.HtmlUtils;
import com.cmcm.onews.util.Language;
import com.cmcm.onews.util.LanguagePersister;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.PageTracker;
import com.cmcm.onews.util.StringUtils;
import com.cmcm.onews.util.ThreadUtils;
import com.cmcm.onews.util.ToastHelper;

/**
 * The activity is handed as the second constructor argument to both CacheCleaner and
 * LanguagePicker, and onOfflineConfirm/onOfflineCancel close the CacheCleaner dialog.
 */
public class NewsSettingActivity extends NewsBaseUIActivity implements View.OnClickListener, OfflineActionListener , DialogParams{

    private TextView languageText;
    Handler handler = new Handler();
    private TextView titleText;
    private TextView offlineTitle;
    private TextView cacheTitle;
    private TextView imgTitle;
    private TextView languageTitle;
    private TextView versionTitle;

    private CommonSwitchButton imgSwitch;
    private TextView offlineDesText;
    /**
     * Volatile, so a write from any thread is seen by onClick, which uses this flag to choose
     * between warning and starting a download.
     */
    volatile boolean downloading = false;
    private MareriaProgressBar offlineProgress;
    TextView cacheSizeText;
    TaskController taskController;
    private CacheCleaner cacheCleaner;
    private TextView versionName;
    private TextView debugText;
    private boolean debugEnabled;
    /**
     * tapCount counts version-row taps until it reaches tapThreshold (8), at which point debug
     * mode is switched on and the count is reset.
     */
    private int tapCount = 0;
    private int tapThreshold = 8;

    private LanguagePicker languagePicker;

    BlurConfig slidableConfig;

    /**
     * Stays 2 unless the image switch is clicked during this visit, which sets it to 1;
     * reportSettings sends it as the action on destroy.
     */
    private int imgHideState = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView: it re-parents the decor view's first child into a
        // BlurLayout, so the layout inflated next ends up inside the slidable panel.
        setupSlidablePanel();
        setContentView(R.layout.onews__activity_setting);
        // Seeded from AppContext so a download already running when the screen opens still shows
        // the progress bar.
        downloading = AppContext.getInstance().isOfflineDownloading();
        languageText = (TextView) findViewById(R.id.setting_language_title_content);
        titleText = (TextView)findViewById(R.id.setting_title_text);
        offlineTitle = (TextView)findViewById(R.id.setting_offline_title);
        cacheTitle = (TextView)findViewById(R.id.setting_cache_title);
        imgTitle = (TextView)findViewById(R.id.setting_enable_img_title);
        languageTitle = (TextView)findViewById(R.id.setting_language_title);
        versionTitle = (TextView)findViewById(R.id.setting_version_title);
		
        findViewById(R.id.setting_back).setOnClickListener(this);
        findViewById(R.id.setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.onews__setting_version_layout).setOnClickListener(this);
        findViewById(R.id.setting_offline).setOnClickListener(this);
        findViewById(R.id.setting_language).setOnClickListener(this);

        offlineDesText = (TextView) findViewById(R.id.onews__setting_offline_des);
        offlineProgress = (MareriaProgressBar) findViewById(R.id.news_offline_progress);
        // Called only after offlineDesText and offlineProgress are bound, because
        // updateOfflineStatus dereferences both.
        updateOfflineStatus();

        cacheSizeText = (TextView) findViewById(R.id.setting_cache_size);
        versionName = (TextView) findViewById(R.id.setting_version_name);
        debugText = (TextView) findViewById(R.id.setting_debug);

        versionName.setText("v." + AppVersion.getVersionName(AppContext.getContext()) + "(" +
                AppVersion.getVersionCode(AppContext.getContext()) + ")");

        imgSwitch = (CommonSwitchButton) findViewById(R.id.setting_img_enable);
        imgSwitch.setOnClickListener(this);
        // The switch means "hide images", so its checked state is the inverse of isShowImage.
        imgSwitch.setSwitchChecked(!PageTracker.getInstance(AppContext.getContext()).isShowImage());

        debugEnabled = PageTracker.getInstance(AppContext.getContext()).isDebugMode();
        refreshDebugText();

        cacheCleaner = new CacheCleaner(NewsSettingActivity.this, NewsSettingActivity.this);
        taskController = new TaskController(NewsSettingActivity.this, new NewsSettingCacheSelectListener(this));
        languagePicker = new LanguagePicker(NewsSettingActivity.this, NewsSettingActivity.this);

        // The toast layout, text and animator fields are not declared in this class, so they come
        // from the superclass.
        initToastViews();
        refreshCacheSize();

        new ActivityReport().send();

        updateLanguageLabel();
        // In simplified mode this hides the language, offline and clear-cache rows along with
        // their separators.
        hideOfflineSettings();
    }

    private void initToastViews(){
        topToastLayout = (RelativeLayout) findViewById(R.id.news_toast_top);
        topToastText = (TextView) findViewById(R.id.news_top_toast_text);
        // Five evenly spaced alpha keyframes: the toast stays fully opaque for the first 75% of
        // the animation and fades to 0 over the last 25%.
        topToastAnimator = ObjectAnimator.ofFloat(topToastLayout, "alpha", new float[]{1.f, 1.f, 1.f, 1.f, 0.f});

        bottomToastLayout = (RelativeLayout) findViewById(R.id.news_toast_bottom);
        bottomToastText = (TextView) findViewById(R.id.news_bottom_toast_text);
        bottomToastAnimator = ObjectAnimator.ofFloat(bottomToastLayout, "alpha", new float[]{1.f, 1.f, 1.f, 1.f, 0.f});
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.setting_back:
                finish();
                break;
            case R.id.setting_offline:
                // While a download is in progress, another tap only shows the "try later" warning
                // instead of starting a second download.
                if (downloading) {
                    showOfflineLater();
                } else {
                    startOfflineDownload();
                }
                break;
            case R.id.setting_clear_cache:
                // cacheBytes starts at 0, so the dialog opens only once a positive cache size has
                // been recorded.
                if (null != cacheCleaner && cacheBytes > 0) {
                    cacheCleaner.showDialog();
                }
                break;
            case R.id.setting_img_enable:
                // Toggles both the stored preference and the switch together; checked means images
                // are hidden.
                if (PageTracker.getInstance(AppContext.getContext()).isShowImage()) {
                    PageTracker.getInstance(AppContext.getContext()).setShowImage(false);
                    imgSwitch.setSwitchChecked(true);
                } else {
                    imgSwitch.setSwitchChecked(false);
                    PageTracker.getInstance(AppContext.getContext()).setShowImage(true);
                }

                // This records only that the switch was touched, not which way it ended up.
                imgHideState = 1;
                break;
            case R.id.setting_language:
                if (languagePicker != null) languagePicker.showDialog();
                break;
            case R.id.onews__setting_version_layout:
                // Once debug mode is on, each tap opens debug settings directly; otherwise taps
                // are counted by registerTap.
                if (PageTracker.getInstance(AppContext.getContext()).isDebugMode()) {
                    OnewsSdk.openDebugSettings(this);
                } else if (registerTap()) {
                    tapCount = 0;
                    debugText.setText(StringUtils.getString(AppContext.getContext(), R.string.onews__debug_close));
                    PageTracker.getInstance(AppContext.getContext()).enableDebugMode();
                    debugEnabled = true;
                    OnewsSdk.openDebugSettings(this);
                }
                break;
            default:
                break;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the debug label on every resume, so it reflects DebugConfig after returning to
        // this screen.
        refreshDebugText();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any of the three dialogs, so none stays up while the activity is paused.
        if (null != cacheCleaner) {
            cacheCleaner.hideDialog();
        }

        if (null != taskController) {
            taskController.hideDialog();
        }

        if (null != languagePicker) {
            languagePicker.hideDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends the final image setting and whether it was changed during this visit.
        reportSettings();
        downloading = false;
    }

    @Override
    public void onOfflineConfirm() {
        // Clearing is started through LocalService; the success toast and size refresh happen only
        // when a ClearCacheEvent reaches onNewsEvent.
        if (null != cacheCleaner) {
            cacheCleaner.hideDialog();
            LocalService.clearCache(this);
            // Action 1 is reported only when cacheCleaner exists, using the cacheBytes value from
            // before the clear.
            reportOfflineAction(1);
        }
    }

    @Override
    public void onOfflineCancel() {
        if (null != cacheCleaner) {
            cacheCleaner.hideDialog();
            reportOfflineAction(2);
        }
    }

    @Override
    protected void onNewsEvent(NewsEvent newsEvent) {
        super.onNewsEvent(newsEvent);
        // Events that arrive while the activity is finishing are dropped, so no views are touched
        // after finish.
        if (!isFinishing()) {
            if (newsEvent instanceof ClearCacheEvent){
                showToast(StringUtils.getString(AppContext.getContext(), R.string.onews__clear_cache_success));
                refreshCacheSize();
                updateOfflineStatus();
            } else if (newsEvent instanceof DownloadEvent) {
                onDownloadResult((DownloadEvent) newsEvent);
            }
        }
    }

    private void onDownloadResult(DownloadEvent event) {
        // Any DownloadEvent, whether it succeeded or failed, ends the downloading state; only a
        // failure adds a warning toast.
        downloading = false;
        if (!event.isSuccess()) {
            showWarningToast(StringUtils.getString(AppContext.getContext(), R.string.onews__download_faile));
        }
        updateOfflineStatus();
        refreshCacheSize();
    }

    /**
     * Shared by onCreate, the event handlers and refreshLabels, so it must only be called once
     * both offline views are bound.
     */
    final void updateOfflineStatus() {
        if (downloading) {

            offlineDesText.setText(StringUtils.getString(AppContext.getContext(), R.string.onews__downloading));
            offlineProgress.setVisibility(View.VISIBLE);
            offlineProgress.start();


        } else {
            offlineProgress.setVisibility(View.GONE);
            offlineProgress.stop();
            long last_download = CacheManager.getInstance(AppContext.getContext()).getLastOfflineTime();

            // A positive timestamp shows the formatted last-download time; 0 or a negative value
            // falls back to the generic description.
            if (last_download > 0) {

                offlineDesText.setText(StringUtils.format(AppContext.getContext(), R.string.onews__download_last,
                        HtmlUtils.formatTime(last_download)));

            } else {
                offlineDesText.setText(StringUtils.getString(AppContext.getContext(), R.string.onews__setting_offline_des));
            }

        }
    }

    private void refreshDebugText() {
        // The label changes only once debug mode is enabled, and it then shows the DebugConfig
        // state rather than the PageTracker flag.
        if (debugEnabled) {
            if (DebugConfig.getInstance().isDebugEnabled()) {
                debugText.setText(StringUtils.getString(AppContext.getContext(), R.string.onews__debug_open));
            } else {
                debugText.setText(StringUtils.getString(AppContext.getContext(), R.string.onews__debug_close));
            }
        }
    }

    /**
     * Example: taps 1 to 7 each show a toast with the current count and return false; on tap 8,
     * tapThreshold - tapCount is 0, so no toast is shown and it returns true. The caller resets
     * the count.
     */
    private boolean registerTap() {
        tapCount++;
        if (tapThreshold - tapCount != 0) {
            ToastHelper.showDebugTapToast(this, tapCount);
        }
        return tapCount >= tapThreshold;
    }

    Runnable topToastTask = new NewsSettingCacheRefreshTask(this);

    private void refreshCacheSize() {
        // The cache size is computed off the calling thread by NewsSettingCacheSizeTask, which is
        // given this activity.
        ThreadUtils.execute(new NewsSettingCacheSizeTask(this));
    }

    long cacheBytes = 0;
    long offlineSize20 = 0;
    long offlineSize30 = 0;
    long offlineSize50 = 0;

    private void startOfflineDownload() {
        // Does not download here; it hands work to NewsSettingCacheStatsTask on the thread pool.
        ThreadUtils.execute(new NewsSettingCacheStatsTask(this));
    }

    /**
     * Tiers 20, 30 and 50 map to their size fields, and any other value gives 0; for example,
     * sizeForTier(25) returns 0. The long-to-int cast truncates sizes above Integer.MAX_VALUE.
     */
    int sizeForTier(int tier) {
        int size = 0;
        if (tier == 20) {
            size = (int) offlineSize20;
        } else if (tier == 30) {
            size = (int) offlineSize30;
        } else if (tier == 50) {
            size = (int) offlineSize50;
        }
        return size;
    }

    /**
     * Example: for tier 50 with offlineSize50 == 0, this shows the warning and returns false. Any
     * tier other than 20, 30 or 50 returns true without a check.
     */
    final boolean isOfflineReady(int tier) {
        boolean result = false;
        if (tier == 20 && offlineSize20 == 0) {
            showOfflineLater();
        } else if (tier == 30 && offlineSize30 == 0) {
            showOfflineLater();
        } else if (tier == 50 && offlineSize50 == 0) {
            showOfflineLater();
        } else {
            result = true;
        }
        return result;
    }

    final void showOfflineLater() {
        // The guard avoids showing a toast while the activity is finishing.
        if (!isFinishing()) {
            showWarningToast(StringUtils.getString(AppContext.getContext(), R.string.onews__offline_later));
        }
    }

    /**
     * @param action 1-Clear, 2-Cancel
     */
    private void reportOfflineAction(int action) {
        CleanReport report = new CleanReport();
        report.setClick(action);
        // Narrowed to int for the report, so sizes above Integer.MAX_VALUE are truncated.
        report.setSize((int) cacheBytes);
        report.send();
    }

    /**
     * 上报设置
     */
    private void reportSettings() {
        TextOnlyReport report = new TextOnlyReport();
        // Text-only is 1 when images are shown and 2 when hidden; the action is 1 if the switch
        // was clicked this visit, otherwise 2.
        report.setTextOnly(PageTracker.getInstance(AppContext.getContext()).isShowImage() ? 1 : 2);
        report.setAction(imgHideState);
        report.setNetwork(NetworkUtils.getNetworkType(AppContext.getContext()));
        report.send();
    }

    @Override
    public void onLanguageChanged(Language language) {
        // The old language is read before anything changes so it can be compared below. English
        // maps to applyLanguage(1) and Hindi to applyLanguage(2); any other code skips
        // applyLanguage.
        Language old = CacheManager.getInstance(this).getLanguage(this);
        if(Language.CODE_EN.equals(language.getCode())){
            applyLanguage(1);
        }else if(Language.CODE_HI.equals(language.getCode())){
            applyLanguage(2);
        }

        // Choosing the current language again skips saving and the LanguageRefreshTask, but labels
        // are still refreshed.
        if(!language.getCode().equals(old.getCode())){
            CacheManager.getInstance(this).setLanguage(language);
            LanguagePersister.save(language, AppContext.getContext());
            ThreadUtils.execute(new LanguageRefreshTask());
        }
        refreshLabels();
    }

    private void refreshLabels() {
        // Setting text by resource id re-resolves each string, so the titles follow the language
        // just applied.
        titleText.setText(R.string.onews__setting_title);
        offlineTitle.setText(R.string.onews__setting_offline);
        cacheTitle.setText(R.string.onews__clear_cache);
        imgTitle.setText(R.string.onews__setting_hide_image);
        languageTitle.setText(R.string.onews__setting_language);
        versionTitle.setText(R.string.onews__version);

        // Posted to the Handler created with the activity, so NewsSettingCacheLabelTask runs on
        // that thread's looper after this method returns.
        handler.post(refreshTask);

        updateOfflineStatus();
        updateLanguageLabel();
    }

    /**
     * Codes other than English and Hindi leave the label text unchanged.
     */
    private void updateLanguageLabel() {
        Language language = CacheManager.getInstance(this).getLanguage(this);
        if(Language.CODE_EN.equals(language.getCode())){
            languageText.setText(R.string.settings_language_en);
        }else if(Language.CODE_HI.equals(language.getCode())){
            languageText.setText(R.string.settings_language_hi);
        }
    }

    private void hideOfflineSettings(){
        if (FeatureFlags.isSimplified()){
            findViewById(R.id.setting_language).setVisibility(View.GONE);
            findViewById(R.id.setting_language_separated).setVisibility(View.GONE);
            findViewById(R.id.setting_offline).setVisibility(View.GONE);
            findViewById(R.id.setting_offline_separated).setVisibility(View.GONE);
            findViewById(R.id.setting_clear_cache).setVisibility(View.GONE);
            findViewById(R.id.setting_clear_cache_separated).setVisibility(View.GONE);
        }
    }
    /**
     * Field initializers run before onCreate, so refreshTask already exists by the time
     * refreshLabels posts it.
     */
    Runnable refreshTask = new NewsSettingCacheLabelTask(this);

    private void setupSlidablePanel(){
        slidableConfig = new BlurConfig();
        slidableConfig.setStartColor(Color.parseColor("#689F38"));
        slidableConfig.setEndColor(Color.parseColor("#00000000"));
        slidableConfig.setVelocityThreshold(2400.0F);
        slidableConfig.setDistanceThreshold(0.4f);
        slidableConfig.setEdgeOnly(true);

        // The decor view's child at index 0 is the window content being wrapped.
        ViewGroup container =  (ViewGroup) getWindow().getDecorView();
        View content = container.getChildAt(0);
        // The content must be detached first, because a View can have only one parent and addView
        // would otherwise throw IllegalStateException.
        container.removeViewAt(0);
        BlurLayout panel = new BlurLayout(this, content, slidableConfig);
        panel.setId(R.id.onews__slidable_panel);
        content.setId(R.id.onews__slidable_content);
        panel.addView(content);
        // The panel is re-inserted at index 0, taking the content's former place in the decor
        // view.
        container.addView(panel, 0);

        // NewsSettingTransitionListener receives this activity so slide callbacks can act on it.
        panel.setSlideListener(new NewsSettingTransitionListener(this));
    }
}
