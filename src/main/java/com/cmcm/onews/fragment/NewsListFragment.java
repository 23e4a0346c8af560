/*
 * Drives one channel's list through three loads, each a RefreshRequest of the scenario run by its
 * own callback: the first load, a pull down and a pull up. The callbacks call the put methods on
 * the loading thread. Those methods build cards and post tasks to mHandler, which applies them on
 * the main thread unless the view is gone. Scrolling drives the back-to-top button, which fades in
 * and fades out after a delay.
 */
package com.cmcm.onews.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.cmcm.newsindia.R;
import com.cmcm.onews.event.DownloadEvent;
import com.cmcm.onews.event.NewsCountEvent;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.loader.AlbumLoadParams;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.loader.LoadResult;
import com.cmcm.onews.loader.NewsRefreshInfo;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.RefreshRequest;
import com.cmcm.onews.ui.NewsListAdapter;
import com.cmcm.onews.ui.card.CardTypes;
import com.cmcm.onews.ui.pulltorefresh.PullToRefreshListView;
import com.cmcm.onews.ui.widget.MareriaProgressBar;
import com.cmcm.onews.util.PageTracker;

import java.util.List;

/**
 * The news list of one channel. It shows the cached list first, refreshing it when its header has
 * expired; a pull down brings newer items and the end of the list older ones. With nothing to
 * show it tells whether the network or the channel is empty, and a tap there loads again. A
 * button brings the list back to its top.
 */
public class NewsListFragment extends NewsBaseListFragment {
    private static final int CHILD_LOADING = 0;
    private static final int CHILD_LIST = 2;

    /**
     * Milliseconds the back-to-top button stays after hideBackDelay before hideBackTask runs.
     */
    private static final long HIDE_BACK_DELAY = 2000L;

    MareriaProgressBar mMareria;
    ViewAnimator mNews;
    TextView mNotifyTextR2;
    ImageView mNotifyError;
    PullToRefreshListView mNewsListView;
    ListView mListView;
    View mBack;

    /**
     * Volatile, so a change made on one thread is seen on the other; isPullDown and isPullUp gate
     * new pulls.
     */
    volatile boolean isTTL_Expired;
    volatile boolean isPullDown;
    volatile boolean isPullUp;
    int startBack;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in showBack, hideBack and hideBackDelay can cancel the
     * pending hide.
     */
    private final Runnable hideBackTask = new HideBackTask(this);
    /**
     * Set in onDestroyView and cleared in onCreateView. post() checks it, so tasks from the
     * loading thread are dropped once the views are gone.
     */
    private volatile boolean viewDestroyed;

    public static NewsListFragment newInstance(ONewsScenario scenario) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putParcelable(":scenario", scenario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the scenario is passed, so mFrom stays 0 and isFromGcm() is false for a channel
        // list.
        mScenario = getArguments().getParcelable(":scenario");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.onews__fragment_news_list, container, false);
        mNews = (ViewAnimator) root.findViewById(R.id.news_animator);
        mMareria = (MareriaProgressBar) root.findViewById(R.id.news_loading);
        mNotifyError = (ImageView) root.findViewById(R.id.news_notify_error);
        mNotifyTextR2 = (TextView) root.findViewById(R.id.news_notify_text);
        mNewsListView = (PullToRefreshListView) root.findViewById(R.id.news_list_view);
        mListView = mNewsListView.getListView();
        mBack = root.findViewById(R.id.news_back_to_top);

        mAdapter = new NewsListAdapter(getActivity(), mListView,
                PageTracker.getInstance(getActivity()).isShowImage());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ListItemClickListener(this));
        mNewsListView.setOnPullListener(new ListPullListener(this));
        mNewsListView.setOnScrollListener(new BackButtonScrollListener(this));
        mBack.setOnClickListener(new BackToTopClickListener(this));
        root.findViewById(R.id.news_notify).setOnClickListener(new ListRefreshClickListener(this));
        // Reset for a view recreated after onDestroyView; without this, post() would drop every
        // result.
        viewDestroyed = false;
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts once the views exist, because it switches the animator and starts
        // the bar.
        loadFirst();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.refreshSetting();
    }

    /**
     * What was shown and tapped, and how far the list was read, go to the algorithm reports.
     */
    @Override
    public void onPause() {
        super.onPause();
        mAdapter.reportScenario(mScenario);
        mAdapter.reportPosition(mListView.getLastVisiblePosition());
    }

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        mMareria.stop();
        super.onDestroyView();
    }

    @Override
    public void onEventInUiThread(NewsEvent event) {
        if (event instanceof NewsCountEvent && mAdapter != null) {
            mAdapter.applyUpdate((NewsCountEvent) event);
        } else if (event instanceof DownloadEvent && ((DownloadEvent) event).isSuccess()
                && getView() != null) {
            // The download filled the channel's cache past what is shown: shows the cached list.
            refresh();
        }
    }

    /**
     * Every result path goes through here. Once viewDestroyed is set, a task is dropped instead of
     * queued, and onDestroyView has already cleared the tasks queued before.
     */
    private void post(Runnable task, long delay) {
        if (!viewDestroyed) {
            mHandler.postDelayed(task, delay);
        }
    }

    private void loadFirst() {
        // Starts on the loading child; showNewsList switches to the list once items arrive.
        mNews.setDisplayedChild(CHILD_LOADING);
        mMareria.start();
        new PullLoadCallback(this).execute(new AlbumLoadParams(
                new RefreshRequest(mScenario, RefreshRequest.ACT_FIRST)));
    }

    /**
     * The notice's tap: loads the channel again.
     */
    void refresh() {
        // Ignored while a pull down runs, so neither a tap nor a DownloadEvent starts a first load
        // alongside it.
        if (!isPullDown) {
            loadFirst();
        }
    }

    void refreshFinish() {
        mNewsListView.onRefreshComplete();
    }

    /**
     * Shows the list once it has items.
     */
    void showNewsList() {
        if (mAdapter.getCount() > 0) {
            mMareria.stop();
            mNews.setDisplayedChild(CHILD_LIST);
        }
    }

    void pullLoadDown() {
        // Skipped while isPullDown is set, so a second pull down waits for the first to finish.
        if (isPullDown) {
            return;
        }
        new PullDownCallback(this).execute(new AlbumLoadParams(
                new RefreshRequest(mScenario, RefreshRequest.ACT_PULL_DOWN)));
    }

    void pullLoadUp() {
        if (isPullUp) {
            return;
        }
        new PullUpCallback(this).execute(new AlbumLoadParams(
                new RefreshRequest(mScenario, RefreshRequest.ACT_PULL_UP)));
    }

    /**
     * A result of the first load, cached or loaded; called on the loading thread.
     */
    void putLoadFirst(LoadResult result) {
        // The raw result is wrapped with mScenario into a NewsRefreshInfo so CardTypes can build
        // the cards. A delay of 0 still queues the task behind any pending one.
        List list = CardTypes.createItems(new NewsRefreshInfo(mScenario, result));
        post(new ShowNewsListTask(this, result, list), 0L);
    }

    /**
     * The end of a pull-down; called on the loading thread.
     */
    void putLoadDown(NewsRefreshInfo info) {
        List list = CardTypes.createItems(info);
        // The cast needs the pull down's result to be a DetailResult; any other type throws here,
        // on the loading thread.
        post(new ListLoadResultTask(this, (DetailResult) info.getResult(), list), 0L);
    }

    /**
     * The end of a load-more; called on the loading thread.
     */
    void putLoadUp(NewsRefreshInfo info) {
        List list = CardTypes.createItems(info);
        post(new ListLoadErrorTask(this, (DetailResult) info.getResult(), list), 0L);
    }

    void delayShowTTL_ExpiredFirst(LoadResult result, List list, long delay) {
        post(new LoadFirstFinishTask(this, result, list), delay);
    }

    /**
     * Ends the first load: the list when it has items, else the notice.
     */
    void loadFirstFinish() {
        post(new EmptyListTask(this), 0L);
    }

    /**
     * In debug mode, shows the state the server's answer came with.
     */
    void showDebugResultCode(LoadResult result) {
        // Needs debug mode, a DetailResult to read the state from, and an attached activity to
        // serve as the Toast's context. A state of 0, for example, shows ret 0.
        if (isDebug() && result instanceof DetailResult && getActivity() != null) {
            Toast.makeText(getActivity(), "ret " + ((DetailResult) result).getState(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    void showBack(long duration) {
        // Cancels a pending delayed hide first, so a button shown again is not faded out by an
        // older timer.
        mHandler.removeCallbacks(hideBackTask);
        if (mBack.getVisibility() != View.VISIBLE) {
            // A hidden button starts fully transparent, so the fade below begins at 0 rather than
            // at a leftover alpha.
            mBack.setAlpha(0.0f);
            mBack.setVisibility(View.VISIBLE);
        }
        // A cancelled fade-out does not run its end action, so the button stays VISIBLE and fades
        // back in from its current alpha.
        mBack.animate().cancel();
        mBack.animate().alpha(1.0f).setDuration(duration).start();
    }

    /**
     * Fades the back-to-top button out over the given time.
     */
    void hideBack(long duration) {
        mHandler.removeCallbacks(hideBackTask);
        if (mBack.getVisibility() != View.VISIBLE) {
            return;
        }
        mBack.animate().cancel();
        mBack.animate().alpha(0.0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The button is set GONE only after the fade ends, so it stops taking taps once it
                // is invisible.
                mBack.setVisibility(View.GONE);
            }
        }).start();
    }

    void hideBackDelay() {
        // Restarts the timer: each call pushes the hide another 2000 ms out.
        mHandler.removeCallbacks(hideBackTask);
        mHandler.postDelayed(hideBackTask, HIDE_BACK_DELAY);
    }
}
