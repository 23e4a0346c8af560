/*
 * Base activity for the detail pages. It keeps a read timer running from each resume until a
 * subclass stops it with a state code. It registers for NewsEvent on create and unregisters on
 * destroy, forwarding events to onEventReceived. showToast fills a tip layout that the subclass
 * must assign before it has any effect.
 */
package com.cmcm.onews.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.fragment.NewsBaseFragment;

/**
 * Base of the detail pages: the read timer, the push check, the events from background work and
 * the in-page toast.
 */
public class NewsBaseActivity extends FragmentActivity implements NewsEvent.Listener {

    /**
     * The source this page was opened from (the ":from" extra); 4 is a push.
     */
    protected int newsFrom;

    /**
     * Accumulates foreground time across start and stop pairs. Subclasses read it through
     * getSeconds and zero it with reset.
     */
    protected final ReadTimer readTimer = new ReadTimer();

    /**
     * 0 while the timer runs; the state it was stopped with otherwise.
     */
    private int readTimerState;

    RelativeLayout tipLayout;
    TextView tipTextView;
    ObjectAnimator tipAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewsEvent.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the stopped state and restarts timing, so isReadTimerStopped is false
        // until setReadTimerState is called again.
        readTimerState = 0;
        readTimer.start();
    }

    @Override
    protected void onDestroy() {
        NewsEvent.unregister(this);
        super.onDestroy();
    }

    protected boolean isFromPush() {
        // True only when the ":from" source stored in newsFrom equals NewsBaseFragment.FROM_PUSH.
        return newsFrom == NewsBaseFragment.FROM_PUSH;
    }

    protected boolean isReadTimerStopped() {
        return readTimerState != 0;
    }

    /**
     * Stops the read timer; any state but 0 counts as stopped until the next resume.
     */
    protected void setReadTimerState(int state) {
        // Callers pass a nonzero state. Passing 0 still stops the timer, but isReadTimerStopped
        // would keep returning false.
        readTimerState = state;
        readTimer.stop();
    }

    @Override
    public void onEvent(NewsEvent event) {
        onEventReceived(event);
    }

    protected void onEventReceived(NewsEvent event) {
    }

    /**
     * Shows the text in the page's tip layout, which fades out through tipAnimator.
     */
    public void showToast(String text) {
        // The tip views are fields that subclasses assign. Until both are set, the call does
        // nothing, and without an animator the tip stays visible with no fade.
        if (tipLayout == null || tipTextView == null) {
            return;
        }
        tipTextView.setText(text);
        tipLayout.setVisibility(View.VISIBLE);
        if (tipAnimator != null) {
            tipAnimator.setDuration(2000L);
            tipAnimator.start();
        }
    }

    /**
     * Counts the time the page is in front, in seconds.
     */
    public static class ReadTimer {
        /**
         * -1 marks a timer that is not running. Any value of 0 or more is the elapsedRealtime at
         * which the current span began.
         */
        private long startTime = -1;
        private long elapsed;

        /**
         * Overwrites any running start time, so a span that was never stopped is dropped rather
         * than added to elapsed.
         */
        void start() {
            startTime = SystemClock.elapsedRealtime();
        }

        /**
         * Folds the running span into elapsed and marks the timer idle. A second stop without a
         * start changes nothing.
         */
        void stop() {
            if (startTime >= 0) {
                elapsed += SystemClock.elapsedRealtime() - startTime;
                startTime = -1;
            }
        }

        /**
         * Adds the running span without stopping it and truncates to whole seconds. For example,
         * 2500 ms stored plus 1800 ms running gives 4300 ms, which returns 4.
         */
        public int getSeconds() {
            long total = elapsed;
            if (startTime >= 0) {
                total += SystemClock.elapsedRealtime() - startTime;
            }
            return (int) (total / 1000L);
        }

        /**
         * Clears the stored time and, if running, restarts the span from now. A stopped timer
         * stays stopped at zero.
         */
        public void reset() {
            elapsed = 0;
            if (startTime >= 0) {
                startTime = SystemClock.elapsedRealtime();
            }
        }
    }
}
