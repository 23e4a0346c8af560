/*
 * A compound vote widget with two sides, each with a circle vote view, count, title, percent and
 * label, plus a horizontal bar between them. Both circles report through one shared VoteCallback.
 * The public data setters post runnables to a Handler bound to the thread that built the view.
 * Updates therefore run later on that thread, in the order they were posted.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.comment.model.ConfigEntry;
import com.cmcm.onews.hub.Anims;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.sports.Match;

public class OnewsVoteView extends RelativeLayout {

    OnewsCircleVoteView leftCircle;
    OnewsCircleVoteView rightCircle;
    TextView leftCount;
    TextView rightCount;
    TextView leftTitle;
    TextView rightTitle;
    TextView leftPercent;
    TextView rightPercent;
    OnewsHorizontalVoteView horizontalBar;
    boolean locked = false;
    VoteListener voteListener;
    /**
     * Handler() binds to the Looper of the thread that constructs this view, and all posted
     * updates run there.
     */
    private Handler handler = new Handler();
    private VoteCallback callback = new VoteCallbackImpl(this);
    private TextView leftLabel;
    private TextView rightLabel;

    public OnewsVoteView(Context context) {
        this(context, null);
    }

    public OnewsVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view first, because initViews looks up its children by
        // id.
        LayoutInflater.from(context).inflate(LayoutIds.voteView, this);
        initViews();
    }

    private void initViews() {
        leftCircle = (OnewsCircleVoteView) findViewById(ViewIds.leftVoteCircle);
        rightCircle = (OnewsCircleVoteView) findViewById(ViewIds.rightVoteCircle);
        leftCount = (TextView) findViewById(ViewIds.leftVoteCount);
        rightCount = (TextView) findViewById(ViewIds.rightVoteCount);
        leftLabel = (TextView) findViewById(ViewIds.leftVoteLabel);
        rightLabel = (TextView) findViewById(ViewIds.rightVoteLabel);
        leftTitle = (TextView) findViewById(ViewIds.leftVoteTitle);
        rightTitle = (TextView) findViewById(ViewIds.rightVoteTitle);
        leftPercent = (TextView) findViewById(ViewIds.leftVotePercent);
        rightPercent = (TextView) findViewById(ViewIds.rightVotePercent);

        // Each circle gets its own direction while sharing the one callback set below.
        leftCircle.setDirection(VoteDirection.LEFT);
        rightCircle.setDirection(VoteDirection.RIGHT);
        horizontalBar = (OnewsHorizontalVoteView) findViewById(ViewIds.horizontalVoteBar);
        leftCircle.setCallback(callback);
        rightCircle.setCallback(callback);

    }

    final void showVoteAnimation(VoteDirection direction) {
        // Any direction other than LEFT selects the right label.
        TextView target = direction == VoteDirection.LEFT ? leftLabel : rightLabel;
        Animation anim = AnimationUtils.loadAnimation(getContext(), Anims.voteLabelIn);
        // A freshly loaded animation set this way starts on the next drawn frame. The listener
        // attached just after it is therefore in place before the animation starts.
        target.setAnimation(anim);
        anim.setAnimationListener(new VoteAnimationListener(this, target));
        target.setVisibility(VISIBLE);
    }

    public void setVoteListener(VoteListener listener) {
        this.voteListener = listener;
    }

    public void postVoteEvent(ConfigEntry data) {
        // The data is applied later on the handler's thread, not during this call.
        this.handler.post(new VoteDataRunnable(this, data));
    }

    public void setVoteText(VoteDirection direction, String count) {
        this.handler.post(new VoteTextRunnable(this, direction, count));
    }

    /**
     * Null or empty data leaves the view's existing text unchanged.
     */
    final void setTextIfNotEmpty(TextView view, String data) {
        if (!TextUtils.isEmpty(data)) {
            view.setText(data);
        }
    }

    public void setLeftLabel(String label) {
        // The string is passed to the circle's image loader rather than shown as text.
        leftCircle.loadImage(label);
    }

    public void setRightLabel(String label) {
        rightCircle.loadImage(label);
    }

    public void setMatch(Match match) {
        this.handler.post(new VoteInfoRunnable(this, match));
    }
}
