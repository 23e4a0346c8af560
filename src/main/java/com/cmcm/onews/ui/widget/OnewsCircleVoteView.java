/*
 * Wraps a round vote button. The constructor inflates a layout into this view, then the click-stat
 * circle, the waiting arc and the image are looked up and given listeners that each receive this
 * view. The package-visible loading flag, callback, direction and clickStatView are the state
 * those listeners share. setDirection forwards the direction so the circle's color follows it.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcm.onews.bitmapcache.ImageCacheManager;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;

public class OnewsCircleVoteView extends RelativeLayout {

    boolean loading = false;
    VoteCallback callback;
    VoteDirection voteDirection;
    OnewsVoteCircleClickStatView clickStatView;
    private OnewsVoteCircleWatingView waitingView;
    private ImageView imageView;

    public OnewsCircleVoteView(Context context) {
        this(context, null);
    }

    public void loadImage(String url){
        ImageCacheManager.getInstance().displayImage(imageView, url);
    }

    public OnewsCircleVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the children, which initViews must then find, so
        // the inflate has to come before initViews.
        LayoutInflater.from(context)
                .inflate(LayoutIds.circle_vote_view, this);
        initViews();
    }

    private void initViews(){
        clickStatView = (OnewsVoteCircleClickStatView) findViewById(ViewIds.vote_click_stat);
        waitingView = (OnewsVoteCircleWatingView) findViewById(ViewIds.vote_waiting);
        imageView = (ImageView) findViewById(ViewIds.vote_image);

        setOnClickListener(new CircleClickListener(this));
        clickStatView.setCallback(new CircleStatListener(this));
        waitingView.setCallback(new WaitingClickListener(this));
    }

    public void setCallback(VoteCallback callback) {
        this.callback = callback;
    }

    public void setDirection(VoteDirection direction) {
        this.voteDirection = direction;
        clickStatView.setDirection(direction);
    }

    /**
     * True starts the waiting spinner; the circle takes no taps until it has run out.
     */
    public void setLoading(boolean loading){
        this.loading = loading;
        // Passing false only clears the flag; a spin that is already running is not stopped here.
        if (loading) waitingView.startSpinning();
    }

}
