/*
 * Wraps a ListView in a vertical layout, with a zero-height header above the list and a footer row
 * inside it. Touches are intercepted only when a vertical drag past the touch slop starts at the
 * top or bottom edge. From then on, onTouchEvent resizes the header or relabels the footer, and on
 * release decides whether to refresh or load more. The refreshing, loadingMore and noMore flags
 * gate every new request, so a second one cannot start until the owner ends the first.
 */
package com.cmcm.onews.ui.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.ui.widget.MareriaProgressBar;
import com.cmcm.onews.util.ViewUtils;

/**
 * A list with a pull-down header and a load-more footer. Pulling the top of the list down past
 * the header's height and letting go refreshes; reaching the end of the list, or pulling its end
 * up and letting go, loads more. The listener is told, and the owner ends each with
 * onRefreshComplete or setLoadMoreFinished.
 */
public class PullToRefreshListView extends LinearLayout implements AbsListView.OnScrollListener {
    /**
     * Which drag the current gesture is in; it is set on interception and cleared on release or
     * cancel.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final ListView listView;
    private final View header;
    private final TextView headerText;
    private final MareriaProgressBar headerProgress;
    private final View footer;
    private final TextView footerText;
    private final MareriaProgressBar footerProgress;
    /**
     * The header height a release must reach, taken once from dpToPx(60). A refresh also opens the
     * header to this height.
     */
    private final int threshold;
    /**
     * Vertical movement below this many pixels is left to the list as a tap or scroll.
     */
    private final int touchSlop;

    private OnPullListener pullListener;
    private AbsListView.OnScrollListener scrollListener;

    /**
     * True from setRefreshing until onRefreshComplete. It blocks new pull-downs and freezes the
     * header's collapse animation.
     */
    private boolean refreshing;
    /**
     * loadingMore is set when a load starts and is cleared only by setLoadMoreFinished. noMore,
     * once true, blocks loads until setLoadMoreFinished(false). loadMoreEnabled is the owner's
     * switch.
     */
    private boolean loadingMore;
    private boolean loadMoreEnabled = true;
    private boolean noMore;

    private int dragging = DRAG_NONE;
    /**
     * The Y of the last ACTION_DOWN seen during interception; both touch methods measure the drag
     * from it.
     */
    private float downY;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = ViewUtils.dpToPx(60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.onews__pull_header, this, false);
        headerText = (TextView) header.findViewById(R.id.pull_header_text);
        headerProgress = (MareriaProgressBar) header.findViewById(R.id.pull_header_progress);
        // The header starts at height 0, so it takes no space until a drag or a refresh gives it
        // height.
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        listView = new ListView(context);
        listView.setId(R.id.news_list);
        // The footer is inflated against the list so its layout params suit a list row. Adding it
        // as non-selectable keeps it out of item clicks.
        footer = inflater.inflate(R.layout.onews__pull_footer, listView, false);
        footerText = (TextView) footer.findViewById(R.id.pull_footer_text);
        footerProgress = (MareriaProgressBar) footer.findViewById(R.id.pull_footer_progress);
        listView.addFooterView(footer, null, false);
        // This view listens to the list's scroll itself and forwards the events to the owner.
        // Owners must therefore use this class's setOnScrollListener, not the list's, or load-more
        // stops working.
        listView.setOnScrollListener(this);
        // Height 0 with weight 1 gives the list all the height the header does not use.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        // Sets the footer's first text, the pull-up prompt.
        updateFooter();
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.pullListener = listener;
    }

    /**
     * The list's own scroll events are passed on to this listener as well.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Shows the header refreshing and tells the listener, as a released pull does.
     */
    public void setRefreshing() {
        // A second call while refreshing is ignored, so the listener hears onPullDown once per
        // refresh.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // The header opens to exactly the threshold height, however far it was dragged.
        setHeaderHeight(threshold);
        headerText.setText(R.string.onews__pull_refreshing);
        headerProgress.setVisibility(View.VISIBLE);
        headerProgress.start();
        if (pullListener != null) {
            pullListener.onPullDown();
        }
    }

    public void onRefreshComplete() {
        // The flag is cleared before collapsing because the collapse animation applies its values
        // only while not refreshing.
        refreshing = false;
        headerProgress.stop();
        headerProgress.setVisibility(View.GONE);
        collapseHeader();
    }

    /**
     * Ends a load-more; with finished set there is nothing older to load.
     */
    public void setLoadMoreFinished(boolean finished) {
        // A started load ends only here. Passing true also stops the scroll-end trigger from
        // starting new loads.
        loadingMore = false;
        noMore = finished;
        updateFooter();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // Disabling stops new loads but leaves a load that is already running.
        loadMoreEnabled = enabled;
        updateFooter();
    }

    public void backToTop() {
        listView.setSelection(0);
    }

    private void startLoadMore(boolean released) {
        // The flag is set before the listener is called, so a scroll callback during that call
        // cannot start a second load.
        loadingMore = true;
        updateFooter();
        if (pullListener == null) {
            return;
        }
        // released tells the owner whether the load came from a released pull-up or from scrolling
        // to the end.
        if (released) {
            pullListener.onPullUpRelease();
        } else {
            pullListener.onPullUpLoad();
        }
    }

    private boolean canLoadMore() {
        return loadMoreEnabled && !loadingMore && !noMore;
    }

    private void updateFooter() {
        if (loadingMore) {
            footerProgress.setVisibility(View.VISIBLE);
            footerProgress.start();
            footerText.setText(R.string.onews__pull_loading_more);
        } else {
            footerProgress.stop();
            footerProgress.setVisibility(View.GONE);
            // For example, after setLoadMoreFinished(true) the idle footer shows the no-more text;
            // otherwise it shows the pull-up text.
            footerText.setText(noMore
                    ? R.string.onews__pull_no_more : R.string.onews__pull_up_to_load);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private void collapseHeader() {
        // Animates from the current height, whatever a drag left, down to 0 over 200 ms.
        ValueAnimator animator = ValueAnimator.ofInt(header.getLayoutParams().height, 0);
        animator.setDuration(200L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // If a refresh starts during the collapse, the remaining frames are ignored so
                // they do not shrink the refreshing header.
                if (!refreshing) {
                    setHeaderHeight((Integer) animation.getAnimatedValue());
                }
            }
        });
        animator.start();
    }

    private boolean isAtTop() {
        // An empty list counts as being at the top. Otherwise the first row must be the first item
        // and sit no higher than the top padding.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    private boolean isAtBottom() {
        // The list is at the bottom only when the last adapter row, the footer, is visible and its
        // bottom lies inside the bottom padding. An empty list is never at the bottom.
        int count = listView.getChildCount();
        return count > 0
                && listView.getLastVisiblePosition() == listView.getCount() - 1
                && listView.getChildAt(count - 1).getBottom()
                <= listView.getHeight() - listView.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh: the drag mode is cleared and the start point is
                // recorded.
                downY = ev.getY();
                dragging = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Pull-down is checked first. It needs a downward move past the slop while the
                // list is at the top and not refreshing.
                if (!refreshing && dy > touchSlop && isAtTop()) {
                    dragging = DRAG_DOWN;
                    // Returning true takes the rest of the gesture away from the list, which then
                    // gets a cancel.
                    return true;
                }
                // Pull-up needs an upward move past the slop at the bottom, and a load must be
                // allowed.
                if (canLoadMore() && dy < -touchSlop && isAtBottom()) {
                    dragging = DRAG_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        // Everything else, including the first down, goes on to the list.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dragging == DRAG_DOWN) {
                    // The header follows half of the finger's distance, so reaching the threshold
                    // takes twice that distance; with a threshold of 120px, that is a 240px drag.
                    int height = (int) Math.max(0, dy / 2);
                    setHeaderHeight(height);
                    headerText.setText(height >= threshold
                            ? R.string.onews__pull_release : R.string.onews__pull_down);
                } else if (dragging == DRAG_UP) {
                    // A pull-up drag changes only the footer text; the list does not move.
                    footerText.setText(R.string.onews__pull_release);
                }
                // Every move is consumed while this view owns the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == DRAG_DOWN) {
                    // Only a real release past the threshold refreshes; a cancel, or a release
                    // short of the threshold, collapses the header. For example, with a 120px
                    // threshold, a 200px drag gives 100, so the header collapses.
                    if (dy / 2 >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        setRefreshing();
                    } else {
                        collapseHeader();
                    }
                } else if (dragging == DRAG_UP) {
                    // canLoadMore is checked again at release. If no load starts, updateFooter
                    // replaces the release text.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && canLoadMore()) {
                        startLoadMore(true);
                    } else {
                        updateFooter();
                    }
                }
                // Cleared so that later events are not treated as part of this drag.
                dragging = DRAG_NONE;
                return true;
            default:
                // Other actions, such as a down that reaches here, are consumed only during a
                // drag.
                return dragging != DRAG_NONE;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            // The scroll state is only forwarded to the owner.
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The footer is one of the rows, so a list with items has more than one.
        if (canLoadMore() && totalItemCount > 1 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // A load starts when the last row, the footer, comes into view. For example, 21 rows
            // with 5 visible from index 16 give 16 + 5 = 21, which triggers it.
            startLoadMore(false);
        }
        if (scrollListener != null) {
            // The event is forwarded after the load check, with the same values.
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
