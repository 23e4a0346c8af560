/*
 * Plays one item's video inside the page. onCreate reads the item and scenario, wires the
 * VideoView listeners and the controls, then requests the item's detail. Playback picks between
 * the detail's videoUri and the item's own url through index. Off Wi-Fi, a dialog asks first
 * unless promptShown is set. showOnly keeps at most one of the loading, error and completion views
 * visible. The media player callbacks drive that view: prepared hides everything, completion shows
 * replay, and error shows the retry notice.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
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
 * The video page: loads the item's detail, whose first video entry names the video, and plays it
 * in a VideoView with the system media controls. A load or playback error shows a notice that
 * retries on tap; the end of the video shows the replay button.
 */
public class NewsVideoActivity extends NewsBaseUIActivity
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Written to playState in onDestroy to mark the player as released.
     */
    static final int STATE_RELEASED = 4;

    /**
     * The mobile-data prompt was answered by stopping; it is not asked again in this run.
     */
    static boolean promptShown;

    NewsItem news;
    ONewsScenario scenario;
    int from;
    String debugTag;

    /**
     * The video of the loaded detail, and the list item's own url in its place.
     */
    Uri videoUri;
    Uri fallbackUri;

    /**
     * Which of the two plays: 0 videoUri, 1 fallbackUri, -1 not known yet or none.
     */
    int index = -1;
    /**
     * Holds STATE_RELEASED once the page is destroyed.
     */
    int playState;

    VideoView videoView;
    private MediaController controller;
    private MareriaProgressBar loadingView;
    private View errorView;
    private View completionView;

    public static void start(Context context, NewsItem news, ONewsScenario scenario) {
        Intent intent = new Intent(context, NewsVideoActivity.class);
        intent.putExtra(":news", news.toContentValues());
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", 0);
        // The article page opens a video from the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 0 when the video uri has an address, else 1 when the fallback has one, else -1.
     */
    static int resolveIndex(Uri videoUri, Uri fallbackUri) {
        // An empty string counts the same as null. For example, a null videoUri with a fallback
        // parsed from the item's url gives 1, and both absent gives -1.
        if (videoUri != null && !TextUtils.isEmpty(videoUri.toString())) {
            return 0;
        }
        if (fallbackUri != null && !TextUtils.isEmpty(fallbackUri.toString())) {
            return 1;
        }
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        news = NewsItem.fromContentValues((ContentValues) intent.getParcelableExtra(":news"));
        scenario = intent.getParcelableExtra(":scenario");
        from = intent.getIntExtra(":from", 0);
        // Without a scenario, the page cannot build a DetailRequest, so it closes before
        // setContentView. onDestroy's null check on videoView covers that early exit.
        if (scenario == null) {
            finish();
            return;
        }
        debugTag = scenario.toKey();
        // The fallback is set only for a non-empty url. Otherwise it stays null, and resolveIndex
        // treats it as absent.
        if (!TextUtils.isEmpty(news.getUrl())) {
            fallbackUri = Uri.parse(news.getUrl());
        }

        setContentView(R.layout.onews__activity_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = (MareriaProgressBar) findViewById(R.id.video_loading);
        errorView = findViewById(R.id.video_error);
        completionView = findViewById(R.id.video_completion);
        ((TextView) findViewById(R.id.video_title)).setText(news.getTitle());

        controller = new MediaController(this);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnTouchListener(new NewsVideoTouchListener(this));
        videoView.setOnClickListener(new NewsVideoControlClickListener(this));
        // The page's root keeps the focus, so keys reach the video view through the key listener.
        View root = findViewById(R.id.video_root);
        root.setOnKeyListener(new NewsVideoKeyListener(this));
        root.requestFocus();
        errorView.setOnClickListener(new NewsVideoBackClickListener(this));
        findViewById(R.id.video_replay).setOnClickListener(new NewsVideoReplayClickListener(this));
        if (DebugConfig.getInstance().isDebugEnabled()) {
            View debugView = findViewById(R.id.video_debug);
            debugView.setVisibility(View.VISIBLE);
            debugView.setOnClickListener(new NewsVideoDebugClickListener(this));
        }

        loadDetail();
    }

    @Override
    protected void onDestroy() {
        // The state is marked before stopPlayback so that anything checking playState sees the
        // release.
        playState = STATE_RELEASED;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

    /**
     * Asks the server for the item's detail; NewsVideoDetailLoader then refreshes the video.
     */
    private void loadDetail() {
        showOnly(loadingView);
        // The request carries this item's content id, plus the push mark when shouldReport is
        // true.
        DetailRequest request = new DetailRequest(scenario);
        request.getContentIds().add(news.getContentId());
        if (shouldReport()) {
            request.markFromPush();
        }
        new NewsVideoDetailLoader(this).execute(request);
    }

    /**
     * Plays what the detail gave: the notice when it gave no video, the mobile-data prompt once.
     */
    void refreshVideo() {
        // index starts at -1 and stays there until the detail sets it. A refresh before then, or
        // with no usable uri, shows the tap-to-retry notice.
        if (index < 0) {
            showOnly(errorView);
        } else if (!promptShown && !NetworkUtils.isWifiConnected(this)) {
            showOnly(null);
            new ClearCacheDialog(this, new NewsVideoControlListener(this),
                    getString(R.string.onews__video_mobile_prompt)).showDialog();
        } else {
            retryPlayback();
        }
    }

    /**
     * Plays the video from its start, or loads the detail again when it gave no video.
     */
    void retryPlayback() {
        // With no uri to play, a tap on the notice starts a fresh detail load instead of playback.
        if (index < 0) {
            loadDetail();
            return;
        }
        showOnly(loadingView);
        // The uri is set again on every retry because stopPlayback, used on completion, releases
        // the player. Index 0 plays videoUri and anything else plays fallbackUri.
        videoView.setVideoURI(index == 0 ? videoUri : fallbackUri);
        // VideoView accepts start before the video is prepared and begins once it is. The loading
        // view stays until onPrepared hides it.
        videoView.start();
    }

    void toggleControls() {
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
    }

    void onTouchDown() {
        log("suj", "onTouchDown");
    }

    /**
     * The end of the video: playback stops and the replay button shows.
     */
    void showCompletionState() {
        // Releases the player so the last frame does not remain active. The replay button then
        // goes through retryPlayback, which sets the uri again.
        videoView.stopPlayback();
        controller.hide();
        showOnly(completionView);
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

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The video is ready, so the spinner goes and no overlay stays over the picture.
        showOnly(null);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        showCompletionState();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        log("suj", "onError " + what + " " + extra);
        showOnly(errorView);
        // Returning true marks the error as handled, so VideoView neither shows its own error
        // dialog nor calls onCompletion. The retry notice stays instead of the replay view.
        return true;
    }

    /**
     * Shows one of the loading, error and completion views, or none.
     */
    private void showOnly(View view) {
        // The spinner animation is started only while it is shown and stopped otherwise, so a
        // hidden spinner does not keep animating. Passing null hides all three.
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        if (view == loadingView) {
            loadingView.start();
        } else {
            loadingView.stop();
        }
        errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
        completionView.setVisibility(view == completionView ? View.VISIBLE : View.GONE);
    }
}
