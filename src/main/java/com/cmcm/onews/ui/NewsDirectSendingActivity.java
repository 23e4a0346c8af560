/*
 * Shows one video entry from a news item's match list, with a text view of the same entry, a
 * comments panel and a two-side vote bar. The static starters put the item, as ContentValues, into
 * an Intent along with its scenario and origin codes. onCreate reads these back and either builds
 * the views and fragments at once, when the item already holds matches, or asks DetailLoadTask for
 * the detail first. addFragments builds the video, text and comments fragments for the match at
 * newsIndex, and switchPage swaps video and text inside one container. The origin codes in
 * newsFrom and relatedFrom decide how read time is reported in onPause and how exitPage and
 * jumpToSource leave the page.
 */
package com.cmcm.onews.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.comment.model.ConfigEntry;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.fragment.NewsBaseFragment;
import com.cmcm.onews.fragment.NewsDirectCommentsFragment;
import com.cmcm.onews.fragment.NewsDirectSendingTextFragment;
import com.cmcm.onews.fragment.NewsDirectSendingVedioFragment;
import com.cmcm.onews.hub.Anims;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.FlagUtils;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.sports.Match;
import com.cmcm.onews.model.sports.Team;
import com.cmcm.onews.report.DetailReport;
import com.cmcm.onews.report.NotificationReport;
import com.cmcm.onews.report.SourceActionReport;
import com.cmcm.onews.report.ViewStatistics;
import com.cmcm.onews.request.DetailRequest;
import com.cmcm.onews.ui.card.AlgorithmReporter;
import com.cmcm.onews.ui.slide.BlurConfig;
import com.cmcm.onews.ui.slide.BlurLayout;
import com.cmcm.onews.ui.wave.NewsItemRootLayout;
import com.cmcm.onews.ui.widget.MareriaProgressBar;
import com.cmcm.onews.ui.widget.OnewsVoteView;
import com.cmcm.onews.ui.widget.VoteDirection;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.PageTracker;
import com.cmcm.onews.util.ThreadUtils;

import java.lang.reflect.Field;
import java.util.List;

public class NewsDirectSendingActivity extends NewsBaseActivity {

    /**
     * Static, so every instance of this activity in the process shares one buffer. onCreate clears
     * it, each step appends to it, onPause saves it through PageTracker, and showErrorState prints
     * it when debug logging is enabled. A related page opened on top of this one therefore wipes
     * this page's log.
     */
    public static StringBuffer debugLog = new StringBuffer();

    /**
     * Does nothing but log when the activity, news or scenario is null. The origin code is fixed
     * at 56 and no "index" extra is set, so the new page reads newsIndex as 0 and shows the first
     * match.
     */
    public static void startWithNews(Activity activity, NewsItem news,
                                     ONewsScenario scenario, String relatedContentId) {
        if (null != activity && null != news && null != scenario) {
            Intent intent = new Intent(activity, NewsDirectSendingActivity.class);
            intent.putExtra(":news", news.toContentValues());
            intent.putExtra(":scenario", scenario);
            intent.putExtra(":from", 56);
            intent.putExtra(":related_contentid", relatedContentId);
            activity.startActivity(intent);
        } else {
            Logger.logNewsDetail("从首页新闻列表页进来 崩溃了 有空指针异常");
        }
    }

    /**
     * Same as startWithNews, but takes any Context and passes the match index. onCreate later uses
     * that index directly as the position in the matches list.
     */
    public static void startWithNewsIndex(Context context, NewsItem news, ONewsScenario scenario, String relatedContentId, int newsIndex) {
        if (null != context && null != news && null != scenario) {
            Intent intent = new Intent(context, NewsDirectSendingActivity.class);
            intent.putExtra(":news", news.toContentValues());
            intent.putExtra(":scenario", scenario);
            intent.putExtra(":from", 56);
            intent.putExtra(":related_contentid", relatedContentId);
            intent.putExtra("index", newsIndex);
            context.startActivity(intent);
        } else {
            Logger.logNewsDetail("从首页新闻列表页进来 崩溃了 有空指针异常");
        }
    }

    /**
     * Lets the caller pick the origin code instead of the fixed 56. The related id and the index
     * are forwarded unchanged.
     */
    public static void startWithNewsFromBundle(
            Context context, NewsItem news, ONewsScenario scenario, String relatedContentId, int newsIndex, int from, Bundle extras) {
        if (null != context && null != news && null != scenario) {
            Intent intent = new Intent(context, NewsDirectSendingActivity.class);
            intent.putExtra(":news", news.toContentValues());
            intent.putExtra(":scenario", scenario);
            intent.putExtra(":from", from);
            intent.putExtra(":related_contentid", relatedContentId);
            intent.putExtra("index", newsIndex);
            context.startActivity(intent);
        } else {
            Logger.logNewsDetail("从首页新闻列表页进来 崩溃了 有空指针异常");
        }
    }

    /**
     * Sets no related content id. onCreate therefore finds relatedContentId empty and hides the
     * related entry view.
     */
    public static void startWithNewsFrom(Context context, NewsItem news, ONewsScenario scenario, int from) {
        if (null != context && null != news && null != scenario) {
            Intent intent = new Intent(context, NewsDirectSendingActivity.class);
            intent.putExtra(":news", news.toContentValues());
            intent.putExtra(":scenario", scenario);
            intent.putExtra(":from", from);
            context.startActivity(intent);
        } else {
            Logger.logNewsDetail("从首页新闻列表页进来 崩溃了 有空指针异常");
        }
    }

    /**
     * Needs a non-empty contentid, or nothing happens. The new page gets origin 55 and a
     * related_from that keeps the first origin in the chain: a nonzero relatedFrom is passed on,
     * otherwise this page's newsFrom is used. For example, a page opened with from 56 and
     * related_from 0 passes related_from 56, so exitPage on the new page finishes it directly. Any
     * exception while building or starting the Intent is caught and logged.
     */
    public void openRelatedNews(NewsItem item, ONewsScenario scenario, String contentid, String upack) {
        if (null != item && null != scenario && !TextUtils.isEmpty(contentid)) {
            try {
                Intent intent = new Intent(OnewsSdk.INSTAMCE.getContext(), NewsDirectSendingActivity.class);
                intent.putExtra(":news", item.toContentValues());
                intent.putExtra(":scenario", scenario);
                intent.putExtra(":related_contentid", contentid);
                intent.putExtra(":related_upack", upack);
                intent.putExtra(":from", 55);
                if (0 != relatedFrom) {
                    intent.putExtra(":related_from", relatedFrom);
                } else {
                    intent.putExtra(":related_from", newsFrom);
                }
                startActivity(intent);
                Logger.logWebViewPool("打开一个关联新闻");
            } catch (Exception e) {
                Logger.logWebViewPool("打开关联新闻出错了");
                e.printStackTrace();
            }
        }
    }

    private FrameLayout container;
    private RelativeLayout contentLayout;
    private LinearLayout leftPanel;
    OnewsVoteView voteView;
    private LinearLayout rightPanel;
    private ImageView inputIcon;
    private ImageView switchIcon;
    EditText commentInput;
    /**
     * The match picked by newsIndex in addFragments. setupVoteView reads it for the team ids and
     * labels.
     */
    Match currentItem;
    private TextView leftVoteLabel;
    private TextView rightVoteLabel;
    private RelativeLayout errorLayout;
    private TextView debugText;
    private RelativeLayout emptyLayout;
    private LinearLayout emptyContent;
    private LinearLayout loadingBody;
    private ImageView loadingIcon;
    private MareriaProgressBar progressBar;
    private ViewStub errorViewStub;
    private NewsItemRootLayout rootLayout;
    BlurConfig swipeConfig;
    TextView titleView;
    // 当前新闻
    NewsItem news;
    ONewsScenario scenario;
    /**
     * Read from the "index" extra, which defaults to 0.
     */
    private int newsIndex;
    // 当前小视频的itemId
    String itemId;
    // fragments
    NewsDirectCommentsFragment commentsFragment;
    NewsDirectSendingVedioFragment videoFragment;
    private NewsDirectSendingTextFragment textFragment;
    // 0 表示当前是视频
    // 1 表示当前是文字
    int currentPage;
    private String relatedContentId;
    private String relatedUpack;
    /**
     * 0 means no related origin was passed. exitPage finishes directly when it is 56, and
     * openRelatedNews forwards it to the next page.
     */
    public int relatedFrom = 0;
    /**
     * Only setPushId assigns it. reportReadStats sends it with push read reports.
     */
    private String pushId;
    // 总共阅读时间
    private int readTime = 0;
    private FragmentManager fragmentManager;
    /**
     * A ViewStub can be inflated only once, so this flag stops a second inflate. showLoading and
     * hideLoading also check it, because the loading views exist only after inflation.
     */
    private boolean errorInflated = false;
    boolean loadingFlag = false;
    /**
     * Display height in pixels, taken once in initViews. It stays 0 before that, which makes
     * isKeyboardVisible return false.
     */
    private float screenHeight;
    /**
     * Added to contentLayout's tree observer in initViews and removed in onDestroy.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
    Runnable pendingRunnable = new DelayedShowRunnable(this);
    Runnable hideRunnable = new HideVoteRunnable(this);
    /**
     * Set once the first vote hint is posted, so later configs never show a second hint on this
     * page.
     */
    private boolean voteShown = false;
    private int viewCount = 0;
    /**
     * onDestroy sets it to null after removing hideRunnable.
     */
    ActivityHandler handler = new ActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. The layout set next is placed inside the decor view's first
        // child, which this call has just wrapped in the swipe layout.
        initSwipeBack();
        setContentView(LayoutIds.activity_news_direct_sending);
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        }

        // Clears the shared log so it only records this page's steps.
        debugLog.setLength(0);
        debugLog.append("1、进入详情页onCreate()\n");

        // 无法解析的Intent会在这里抛出异常
        try {
            // Reading any extra forces Android to unparcel the whole extras bundle. A bundle that
            // can't be read therefore fails here, and the page closes before the real reads below.
            getIntent().getStringExtra("SecurityCheck");
        }catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }
        // Any exception while reading is caught, and news or scenario may stay null. The null
        // check after this block then closes the page. Defaults when an extra is absent: origin
        // 50, related origin 0, index 0.
        try {
            scenario = intent.getParcelableExtra(":scenario");
            news = NewsItem.fromContentValues((ContentValues) intent.getParcelableExtra(":news"));
            newsFrom = intent.getIntExtra(":from", 50);
            relatedContentId = intent.getStringExtra(":related_contentid");
            relatedUpack = intent.getStringExtra(":related_upack");
            relatedFrom = intent.getIntExtra(":related_from", 0);
            newsIndex = intent.getIntExtra("index", 0);
            // Push launches report the click along with the push and show types taken from the
            // extras, then log a notification-source event.
            if (isFromPush()) {
                String pushId = intent.getStringExtra(":pushid");
                byte pushType = intent.getByteExtra(":pushtype", (byte) 0);
                byte showType = intent.getByteExtra(":showtype", (byte) 0);
                byte imgView = intent.getByteExtra(":imgview", (byte) 0);
                reportPushClick(pushId, news.getContentId(), showType, imgView, pushType);
                reportFromNotification();
            }
            // The related entry stays visible only for non-push launches with a non-50-7 origin...
            if (isFromPush() || newsFrom == 57 || TextUtils.isEmpty(relatedContentId)) {
                View view = findViewById(ViewIds.related_entry);
                view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (news == null || scenario == null) {
            this.finish();
            return;
        }
        // An item that already holds matches is built at once. Otherwise its detail is fetched by
        // content id, and none of the views are set up on this path yet.
        if (!news.getMatches().isEmpty()) {
            initViews();
            showContentOrEmpty(false);
            this.initAlphaAnimator();
            reportIndexClick(newsFrom);
        } else {
            this.requestNewsDetail(news.getContentId(), scenario);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    // 退出输入
    final void resetInput() {
        if (inputIcon != null && inputIcon.getVisibility() != View.GONE) {
            inputIcon.setVisibility(View.GONE);
        }
        if (commentInput != null) {
            commentInput.setText("");
            commentInput.clearFocus();
            commentInput.setBackgroundResource(DrawableIds.bg_comment_input);
        }
    }

    /**
     * Shows the clear icon and the focused background, undoing what resetInput sets.
     */
    final void showInputIcon() {
        if (inputIcon != null && inputIcon.getVisibility() != View.VISIBLE) {
            inputIcon.setVisibility(View.VISIBLE);
        }
        if (commentInput != null) {
            commentInput.setBackgroundResource(DrawableIds.bg_comment_input_focused);
        }
    }

    // 键盘是否弹出
    final boolean isKeyboardVisible() {
        int contentHeight = contentLayout.getHeight();
        if (contentHeight > 0 && screenHeight > 0) {
            return ((float) screenHeight - (float) contentHeight) > ((float) screenHeight) * 0.15F;
        }
        return false;
    }

    /**
     * Must run before showContentOrEmpty, which changes the visibility of leftPanel and
     * rightPanel.
     */
    final void initViews() {
        container = (FrameLayout) this.findViewById(ViewIds.fragment_container);
        leftPanel = (LinearLayout) this.findViewById(ViewIds.left_panel);
        rightPanel = (LinearLayout) this.findViewById(ViewIds.right_panel);
        switchIcon = (ImageView) this.findViewById(ViewIds.switch_icon);
        errorLayout = (RelativeLayout) this.findViewById(ViewIds.error_layout);
        debugText = (TextView) this.findViewById(ViewIds.debug_text);
        titleView = (TextView) this.findViewById(ViewIds.title_text);
        rootLayout = (NewsItemRootLayout) this.findViewById(ViewIds.root_layout);
        contentLayout = (RelativeLayout) this.findViewById(ViewIds.content_layout);
        voteView = (OnewsVoteView) this.findViewById(ViewIds.vote_view);
        errorViewStub = (ViewStub) this.findViewById(ViewIds.empty_view_stub);

        leftPanel.setOnClickListener(new LeftPanelClickListener(this));


        // The listener stays on this observer until onDestroy removes it.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;

        commentInput = (EditText) findViewById(ViewIds.comment_input);

        // 通过反射设置输入框的光标样式
        try {
            // Sets a private TextView field by reflection to change the cursor drawable. Any
            // failure is ignored, and the input keeps the default cursor.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(commentInput, DrawableIds.comment_cursor);
        } catch (Exception ignored) {
        }
        // icon
        inputIcon = (ImageView) findViewById(ViewIds.input_icon);
        inputIcon.setOnClickListener(new ClearInputClickListener(this));

        leftVoteLabel = (TextView) findViewById(ViewIds.left_vote_label);
        rightVoteLabel = (TextView) findViewById(ViewIds.right_vote_label);

        voteView.setVoteListener(new VoteListener(this));

        findViewById(ViewIds.comment_button).setOnClickListener(new CommentClickListener(this));
        rightPanel.setOnClickListener(new RightPanelClickListener(this));


        findViewById(ViewIds.back_button).setOnClickListener(new BackClickListener(this));

        // The share button shows only when the debug config enables it. Otherwise it keeps its
        // layout visibility and has no click listener.
        if (DebugConfig.getInstance().isShareEntryEnabled()) {
            findViewById(ViewIds.share_button).setVisibility(View.VISIBLE);
            findViewById(ViewIds.share_button).setOnClickListener(new ShareClickListener(this));
        }
    }

    /**
     * Fragments are built when the item has a content URL or the network is up. Otherwise the
     * empty view shows and both side panels are hidden. With delayed set, the loading state shows
     * first and EmptyViewRunnable runs 500 ms later. showLoading does nothing until the empty stub
     * has been inflated.
     */
    final void showContentOrEmpty(boolean delayed) {
        if (!TextUtils.isEmpty(news.getContentUrl())) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            leftPanel.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
            addFragments();
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                leftPanel.setVisibility(View.VISIBLE);
                rightPanel.setVisibility(View.VISIBLE);
                addFragments();
            } else {
                if (delayed) {
                    showLoading();
                    (new Handler()).postDelayed(new EmptyViewRunnable(this), 500L);
                } else {
                    if (emptyLayout == null) {
                        inflateEmptyView();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                    leftPanel.setVisibility(View.GONE);
                    rightPanel.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * findViewById on the ids inside the stub only works after inflate. errorInflated is set even
     * when nothing was inflated, so the later show and hide calls treat the views as present.
     */
    private void inflateEmptyView() {
        if (!errorInflated) {
            errorViewStub.inflate();
            emptyLayout = (RelativeLayout) findViewById(ViewIds.empty_layout);
            emptyContent = (LinearLayout) findViewById(ViewIds.empty_content);
            loadingBody = (LinearLayout) findViewById(ViewIds.loading_body);
            loadingIcon = (ImageView) findViewById(ViewIds.loading_icon);
            rootLayout = (NewsItemRootLayout) findViewById(ViewIds.root_layout);
            progressBar = (MareriaProgressBar) findViewById(ViewIds.progress_bar);

            rootLayout.setOnClickListener(new EmptyViewClickListener(this));

        }
        errorInflated = true;
    }

    private void addFragments() {
        debugLog.append("2、开始添加Fragment\n");
        // show one video
        fragmentManager = getSupportFragmentManager();
        // newsIndex defaults to 0 and must lie inside the matches list, or get() throws. Only the
        // non-empty checks of showContentOrEmpty's callers guard this path.
        currentItem = news.getMatches().get(newsIndex);
        String videoUrl = currentItem.getVurl();
        itemId = currentItem.getId();
        // The video fragment gets the match's video URL, while the text fragment gets only the
        // item id.
        videoFragment = NewsDirectSendingVedioFragment.newInstance(news, scenario, videoUrl, newsFrom, relatedContentId, relatedUpack);
        textFragment = NewsDirectSendingTextFragment.newInstance(itemId);
        // show video fragment;
        addVideoFragment();
        // show comments
        commentsFragment = NewsDirectCommentsFragment.newInstance(news, scenario, newsFrom, relatedContentId, relatedUpack, itemId);
        addCommentsFragment();
        if (voteView != null) {
            setupVoteView();
        }
    }

    /**
     * Needs at least two teams: the first fills the left side and the second the right. Each label
     * is set only when that team's title is non-empty. The vote text is fetched off the calling
     * thread by VoteTextRunnable, using the two team ids.
     */
    final void setupVoteView() {
        if (currentItem != null) {
            List<Team> teams = currentItem.getTeams();
            if (teams != null && teams.size() > 1) {
                final String left = teams.get(0).getId();
                final String right = teams.get(1).getId();
                if (!TextUtils.isEmpty(teams.get(0).getTitle())) {
                    voteView.setLeftLabel(teams.get(0).getLabel());
                }
                if (!TextUtils.isEmpty(teams.get(1).getTitle())) {
                    voteView.setRightLabel(teams.get(1).getLabel());
                }
                voteView.setMatch(currentItem);
                ThreadUtils.execute(new VoteTextRunnable(this, left, right));
            }
        }
    }

    /**
     * voteShown is set before the post, so a second config that arrives before the hint runs is
     * still ignored.
     */
    final void showVoteHint(ConfigEntry config) {
        if (!voteShown) {
            VoteDirection direction = detectVoteDirection(config);
            if (direction != null) {
                voteShown = true;
                handler.post(new VoteHintRunnable(this, direction));
            }
        }
    }

    /**
     * After the label slides in, a separate HideVoteHintRunnable is posted to slide it out 5
     * seconds later. A null direction would make the switch throw, but showVoteHint only posts
     * when the direction is non-null.
     */
    final void animateVoteHint(VoteDirection direction) {
        switch (direction) {
            case LEFT:
                //左侧划入
                leftVoteLabel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), Anims.slide_in_left));
                leftVoteLabel.setVisibility(View.VISIBLE);
                break;
            case RIGHT:
                //右侧划入
                rightVoteLabel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), Anims.slide_in_right));
                rightVoteLabel.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        //5s后回滚
        handler.postDelayed(new HideVoteHintRunnable(this), 5000L);
    }

    /**
     * Skipped while the activity is finishing. Only labels that are still visible get the
     * slide-out animation.
     */
    final void hideVoteLabels() {
        if (!isFinishing()) {
            if (leftVoteLabel != null && leftVoteLabel.getVisibility() != View.GONE) {
                leftVoteLabel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), Anims.slide_out_left));
                leftVoteLabel.setVisibility(View.GONE);
            }
            if (rightVoteLabel != null && rightVoteLabel.getVisibility() != View.GONE) {
                rightVoteLabel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), Anims.slide_out_right));
                rightVoteLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Float.valueOf throws NumberFormatException on a non-numeric value and NullPointerException
     * on null, and this method does not catch either. A total of 0 gives no hint. One side at 0
     * with any votes on the other, such as 0 and 3, gives a share of 0, which picks that side.
     */
    private VoteDirection detectVoteDirection(ConfigEntry config) {
        float leftVotes = Float.valueOf(config.getLeftValue());
        float rightVotes = Float.valueOf(config.getRightValue());
        float total = leftVotes + rightVotes;
        if (total != 0.0F) {
            float leftShare = leftVotes / total;
            float rightShare = rightVotes / total;
            // 10%提示
            float hint = 0.1F;
            // Hints the side holding under 10% of the votes. For example, 5 left and 95 right
            // gives leftShare = 0.05, so LEFT. Because the shares sum to 1, at most one side can be under
            // 10%.
            if (leftShare < hint) {
                return VoteDirection.LEFT;
            }
            if (rightShare < hint) {
                return VoteDirection.RIGHT;
            }
            return null;
        }
        return null;
    }

    /**
     * A fragment that is already added is skipped. commit() is asynchronous, so isAdded may stay
     * false until the transaction runs.
     */
    private void addCommentsFragment() {
        FragmentTransaction t = fragmentManager.beginTransaction();
        if (commentsFragment != null && !commentsFragment.isAdded()) {
            t.add(ViewIds.comments_container, commentsFragment).commit();
        }
    }

    final void closeKeyboard() {
        hideSoftInput();
    }

    /**
     * The keyboard is closed through commentInput's window token, so nothing happens before
     * initViews has found that view.
     */
    private void hideSoftInput() {
        InputMethodManager inputManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager.isActive() && commentInput != null) {
            inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
        }
    }

    private void addVideoFragment() {
        FragmentTransaction t = fragmentManager.beginTransaction();
        if (videoFragment != null && !videoFragment.isAdded()) {
            t.add(ViewIds.fragment_container, videoFragment).commit();
        }
    }

    // 做一次文字显示和视频显示的切换
    public void switchPage() {
        if (textFragment != null && videoFragment != null) {
            currentPage = currentPage == 0 ? 1 : 0;
            NewsBaseFragment currentFragment;
            NewsBaseFragment nextFragment;
            if (currentPage == 0) {
                rightPanel.setVisibility(View.VISIBLE);
                if (textFragment != null && textFragment.isAdded()) {
                    textFragment.setStopGetDelayedMessage(true);
                }
                switchIcon.setImageResource(DrawableIds.ic_switch_to_text);
                currentFragment = textFragment;
                nextFragment = videoFragment;
            } else {
                rightPanel.setVisibility(View.GONE);
                switchIcon.setImageResource(DrawableIds.ic_switch_to_video);
                currentFragment = videoFragment;
                nextFragment = textFragment;
                if (textFragment != null && textFragment.isAdded()) {
                    textFragment.setNeedGetDelayedMessage(true);
                    textFragment.resumeGetComment();
                }
            }
            // Handles all four added states, so the target ends up visible whether or not either
            // fragment has been added before.
            boolean currentFragmentAdded = isFragmentAdded(currentFragment);
            boolean nextFragmentAdded = isFragmentAdded(nextFragment);
            FragmentTransaction t = fragmentManager.beginTransaction();
            if (currentFragmentAdded) {
                if (nextFragmentAdded) {
                    t.hide(currentFragment).show(nextFragment).commit();
                } else {
                    t.hide(currentFragment).add(ViewIds.fragment_container, nextFragment).commit();
                }
            } else {
                if (nextFragmentAdded) {
                    t.show(nextFragment).commit();
                } else {
                    t.add(ViewIds.fragment_container, nextFragment).commit();
                }
            }
        }
    }

    private boolean isFragmentAdded(Fragment f) {
        return (f != null && f.isAdded());
    }

    // 单独给视频页用的事件
    @Override
    protected void onEventReceived(NewsEvent e) {
        super.onEventReceived(e);
        if (!isFinishing() && videoFragment != null) {
            videoFragment.onEventInUiThread(e);
        }
    }

    /**
     * Shows the spinner content over the loading background. It does nothing until the empty view
     * stub has been inflated.
     */
    private void showLoading() {
        if (errorInflated) {
            rootLayout.setBackgroundResource(DrawableIds.bg_loading);
            loadingBody.setVisibility(View.INVISIBLE);
            loadingIcon.setVisibility(View.GONE);
            emptyContent.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }

    final void hideLoading() {
        if (errorInflated) {
            loadingBody.setVisibility(View.VISIBLE);
            loadingIcon.setVisibility(View.VISIBLE);
            progressBar.stop();
            emptyContent.setVisibility(View.GONE);
            rootLayout.setBackgroundResource(DrawableIds.bg_loaded);
        }
    }

    /**
     * With a network, the error layout shows, which needs initViews to have run. Without one, the
     * empty view is inflated if needed and shown.
     */
    public void showErrorState() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            if (emptyLayout == null) {
                inflateEmptyView();
            }
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (DebugConfig.getInstance().isDebugLogEnabled()) {
            debugText.setText(debugLog.toString());
        }
        Logger.logNewsDetail("注意：收到一个错误Contentid");
    }

    /**
     * Request code 100 comes from openLoginForComment. When the SDK is enabled, returning with any
     * result code reopens the page through jumpToSource.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (OnewsSdk.INSTAMCE.isEnabled()) {
            switch (requestCode) {
                case 100:
                    jumpToSource();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    /**
     * The timer's seconds are always counted, as a read or an extra view depending on the display
     * type, before any reset. Only when the timer is still running is it stopped, its seconds
     * added to readTime and reported, and then reset.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.getInstance(this).saveLog(debugLog.toString());
        // 统计阅读量
        if (news != null && FlagUtils.formatHex(8).equals(news.getDisplayType())) {
            ViewStatistics.getInstance().addReadCount(readTimer.getSeconds());
        } else {
            ViewStatistics.getInstance().addExtraCount(readTimer.getSeconds());
        }
        if (!isReadTimerStopped()) {
            setReadTimerState(8);
            // 统计计数
            if (readTimer != null && news != null && scenario != null) {
                readTime += readTimer.getSeconds();
                reportReadStats();
                readTimer.reset();
            }
        }
    }

    /**
     * Origins 50, 99, 56 and 55, or a related origin of 56, just close the page. Any other origin
     * first launches the SDK's Intent when a reporter is set, and closes the page even if that
     * launch throws.
     */
    final void exitPage() {
        if (50 == newsFrom || 99 == newsFrom
                || 56 == newsFrom
                || 56 == relatedFrom
                || 55 == newsFrom) {
            finish();
        } else {
            if (OnewsSdk.INSTAMCE.getReporter() != null) {
                try {
                    startActivity(OnewsSdk.INSTAMCE.getIntent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
    }

    /**
     * The five keyframes are spaced evenly over the animation, so alpha stays at 1 for the first
     * three quarters of the duration and fades to 0 in the last quarter.
     */
    final void initAlphaAnimator() {
        tipLayout = (RelativeLayout) this.findViewById(ViewIds.tip_layout);
        tipTextView = (TextView) this.findViewById(ViewIds.tip_text);
        tipAnimator = ObjectAnimator.ofFloat(tipLayout, "alpha", new float[]{1.0F, 1.0F, 1.0F, 1.0F, 0.0F});
    }

    /**
     * Push launches send a push read report. A launch from an origin other than 55 with the
     * related id or upack missing sends a list read report for origin 56 and a plain read report
     * for any other origin. Every remaining case, such as origin 55 or both related values
     * present, sends a related read report. For example, origin 56 with id "a" and a null upack
     * sends a list read report.
     */
    private void reportReadStats() {
        if (isFromPush()) {
            AlgorithmReporter.reportPushRead(news, readTimer.getSeconds(), pushId);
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

    public int getViewCount() {
        return viewCount;
    }

    public int getReadTime() {
        return readTime;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setNewsDetail(String detail) {
        if (news != null) {
            news.setDetail(detail);
        }
    }

    /**
     * Fills the source id only when the item has none, so an existing value is never overwritten.
     */
    public void fillNewsField(String newsId) {
        if (news != null && TextUtils.isEmpty(news.getSourceId())) {
            news.setSourceId(newsId);
        }
    }

    /**
     * Sends the click status to the SDK and a notification click report, with the click time in
     * whole seconds since the epoch cast to int. Any exception is caught and printed, so a failed
     * report never stops onCreate.
     */
    private void reportPushClick(String pushId,
                                 String newsId,
                                 byte showType,
                                 byte imgView,
                                 byte pushType) {
        try {
            OnewsSdk.INSTAMCE
                    .notifyStatus(2, pushId);
            NotificationReport report = new NotificationReport();
            report.setAction(2);
            report.setNewsId(newsId);
            report.setClickTime((int) (System.currentTimeMillis() / 1000));
            report.setShowType(showType);
            report.setImgView(imgView);
            report.setPushType(pushType);
            report.setPushId(pushId);
            report.report();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses request code 100, which onActivityResult answers with jumpToSource.
     */
    public void openLoginForComment(String url) {
        Intent data = new Intent();
        data.setClass(OnewsSdk.INSTAMCE.getContext(), NewsWebViewLoginActivity.class);
        Bundle extras = new Bundle();
        extras.putString("key_login_commnet_url", url);
        data.putExtras(extras);
        startActivityForResult(data, 100);
    }

    /**
     * Reopens the page with the video fragment's news, using the starter that matches newsFrom,
     * then closes this one. Origin 50 and the default case make the same call. It needs
     * videoFragment, which exists only after addFragments has run.
     */
    public void jumpToSource() {
        int officialFrom = newsFrom;
        switch (officialFrom) {
            case 56:
                startWithNews(NewsDirectSendingActivity.this, ((NewsDirectSendingVedioFragment) videoFragment).getONews(), scenario, relatedContentId);
                finish();
                break;
            case 50:
                startWithNewsFrom(NewsDirectSendingActivity.this, ((NewsDirectSendingVedioFragment) videoFragment).getONews(), scenario, newsFrom);
                finish();
                break;
            case 55:
                openRelatedNews(((NewsDirectSendingVedioFragment) videoFragment).getONews(), scenario, relatedContentId, relatedUpack);
                finish();
                break;
            default:
                startWithNewsFrom(NewsDirectSendingActivity.this, ((NewsDirectSendingVedioFragment) videoFragment).getONews(), scenario, newsFrom);
                finish();
        }
    }

    private static void reportFromNotification() {
        SourceActionReport report = new SourceActionReport();
        report.setSource(4);
        report.report();
        Logger.logShortcut("从通知栏进入app report");
    }

    /**
     * Sends a detail report whose source is the origin code.
     */
    final void reportIndexClick(int from) {
        DetailReport report = new DetailReport();
        report.setSource(from).report();
    }

    /**
     * Removes the decor view's first child, puts it inside a new BlurLayout, and puts that layout
     * back at index 0. The content can then be dragged as a whole. The ids set here let the two
     * views be found by id later.
     */
    private void initSwipeBack() {
        this.swipeConfig = new BlurConfig();
        this.swipeConfig.setStartColor(Color.parseColor("#689F38"));
        this.swipeConfig.setEndColor(Color.parseColor("#00000000"));
        this.swipeConfig.setVelocityThreshold(2400.0F);
        this.swipeConfig.setDistanceThreshold(0.4F);
        this.swipeConfig.setEdgeOnly(false);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View decorChild = decorView.getChildAt(0);
        decorView.removeViewAt(0);
        BlurLayout parentView = new BlurLayout(this, decorChild, swipeConfig);
        parentView.setId(ViewIds.swipe_layout);
        decorChild.setId(ViewIds.swipe_content);
        parentView.addView(decorChild);
        decorView.addView(parentView, 0);
        parentView.setSlideListener(new SwipeBackListener(this));
    }

    /**
     * Removes hideRunnable and the layout listener, then sets the handler to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
        if (contentLayout != null) {
            contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        handler = null;
    }

    /**
     * Asks for a single content id with its body, and marks the request as push when newsFrom is
     * 4. DetailLoadTask runs the request.
     */
    final void requestNewsDetail(String docid, ONewsScenario scenario) {
        DetailRequest request = new DetailRequest(scenario);
        request.getContentIds().add(docid);
        request.setLoadBody(true);
        if (4 == newsFrom) {
            request.markFromPush();
        }
        new DetailLoadTask(this).execute(request);
    }

}
