/*
 * Full-screen variant of the video page. It loads the item's detail, plays the url stored in
 * videoUrl, and arms a 15-second check that runs prepareCheck on the shared handler. A touch, an
 * error or the mobile-data dialog shows the controls bar. Unlike the inline page, playback starts
 * first and the mobile-data dialog shows on every start off Wi-Fi. onDestroy clears the handler
 * and stops the player.
 */
package com.cmcm.onews.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.DetailRequest;
import com.cmcm.onews.ui.widget.ClearCacheDialog;
import com.cmcm.onews.ui.widget.MareriaProgressBar;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.fragment.NewsBaseFragment;

/**
 * The full-screen video page used below API 16: loads the item's detail and plays its video
 * url. A touch shows the controls bar (close, replay, leave full screen) for three seconds; a
 * video not prepared in time shows the error.
 */
public class NewsVideoFullScreenActivity extends NewsBaseUIActivity {

    NewsItem news;
    ONewsScenario scenario;
    int from;
    String debugTag;
    String videoUrl;
    /**
     * Cleared at the start of every playback attempt, so the delayed prepare check sees the state
     * of the current attempt.
     */
    boolean prepared;
    boolean replaying;
    /**
     * Main-thread handler that carries the delayed prepare check and any other posts. All are
     * removed in onDestroy.
     */
    final Handler handler = new Handler();
    MareriaProgressBar loadingView;

    private VideoView videoView;
    private View controlsView;
    private View errorView;
    private NewsVideoFullScreenPrepareCheckTask prepareCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        news = NewsItem.fromContentValues((ContentValues) intent.getParcelableExtra(":news"));
        scenario = intent.getParcelableExtra(":scenario");
        from = intent.getIntExtra(":from", 0);
        if (scenario == null) {
            finish();
            return;
        }
        debugTag = scenario.toKey();

        setContentView(R.layout.onews__activity_video_fullscreen);
        videoView = (VideoView) findViewById(R.id.fullscreen_video);
        loadingView = (MareriaProgressBar) findViewById(R.id.fullscreen_loading);
        controlsView = findViewById(R.id.fullscreen_controls);
        errorView = findViewById(R.id.fullscreen_error);
        prepareCheck = new NewsVideoFullScreenPrepareCheckTask(this);
        // The spinner animation starts once here. loadDetail and retryPlayback only toggle its
        // visibility, and onDestroy stops it.
        loadingView.start();

        videoView.setOnPreparedListener(new NewsVideoFullScreenPreparedListener(this));
        videoView.setOnCompletionListener(new NewsVideoFullScreenCompletionListener(this));
        videoView.setOnErrorListener(new NewsVideoFullScreenErrorListener(this));
        videoView.setOnTouchListener(new NewsVideoFullScreenTouchListener(this));
        findViewById(R.id.fullscreen_close).setOnClickListener(new NewsVideoFullScreenCloseClickListener(this));
        findViewById(R.id.fullscreen_exit).setOnClickListener(new NewsVideoFullScreenClickListener(this));
        findViewById(R.id.fullscreen_replay).setOnClickListener(new NewsVideoFullScreenReplayClickListener(this));
        if (DebugConfig.getInstance().isDebugEnabled()) {
            View debugView = findViewById(R.id.fullscreen_debug);
            debugView.setVisibility(View.VISIBLE);
            debugView.setOnClickListener(new NewsVideoFullScreenDebugClickListener(this));
        }

        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending prepare check, so it cannot run on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        // videoView is null when onCreate finished early for a missing scenario, and loadingView
        // is then null too, so both calls are guarded together.
        if (videoView != null) {
            loadingView.stop();
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    private void loadDetail() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        DetailRequest request = new DetailRequest(scenario);
        request.getContentIds().add(news.getContentId());
        if (shouldReport()) {
            request.markFromPush();
        }
        new NewsVideoFullScreenDetailLoader(this).execute(request);
    }

    /**
     * Plays the loaded video url, asking on mobile data whether to keep watching.
     */
    void startPlayback() {
        // An empty url after the detail load goes straight to the error view with the controls
        // bar, which leaves close and replay reachable.
        if (TextUtils.isEmpty(videoUrl)) {
            showPlaybackError();
            return;
        }
        retryPlayback();
        // Playback has already started at this point. The dialog only asks whether to keep going,
        // and the controls are shown alongside it.
        if (!NetworkUtils.isWifiConnected(this)) {
            showControls();
            new ClearCacheDialog(this, new NewsVideoFullScreenControlListener(this),
                    getString(R.string.onews__video_fullscreen_prompt)).showDialog();
        }
    }

    /**
     * Plays the video from its start, or loads the detail again when it gave no url.
     */
    void retryPlayback() {
        if (TextUtils.isEmpty(videoUrl)) {
            loadDetail();
            return;
        }
        // Each attempt restarts from unprepared, hides the error and shows the spinner before
        // setVideoPath.
        prepared = false;
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        videoView.setVideoPath(videoUrl);
        videoView.start();
        // Removing the old check before posting keeps one pending check per page. A quick replay
        // does not trigger an early timeout from the previous attempt.
        handler.removeCallbacks(prepareCheck);
        handler.postDelayed(prepareCheck, 15000L);
    }

    void showPlaybackError() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        showControls();
    }

    void setControlsVisible(boolean visible) {
        controlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void showControls() {
        setControlsVisible(true);
    }

    void hideControls() {
        setControlsVisible(false);
    }

    void exitFullScreen() {
        finish();
    }

    /**
     * Only a page opened from a push reports the detail to the algorithm.
     */
    boolean shouldReport() {
        return from == NewsBaseFragment.FROM_PUSH;
    }

    void log(String tag, String msg) {
        Logger.logTagged(tag, msg);
    }
}
