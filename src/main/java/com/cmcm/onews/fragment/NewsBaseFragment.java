/*
 * Holds the state every news page shares. Subclasses set mONews, mScenario and mFrom from their
 * arguments, and the helpers turn those fields, the activity and the debug flag into simple
 * checks.
 */
package com.cmcm.onews.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.DebugConfig;

/**
 * Base of every news fragment: the item and channel it shows, where it was opened from, and the
 * events its activity hands on.
 */
public class NewsBaseFragment extends Fragment {
    /**
     * The ":from" value of a page opened from a push message.
     */
    public static final int FROM_PUSH = 4;

    protected NewsItem mONews;
    protected ONewsScenario mScenario;
    protected int mFrom;

    /**
     * Opened from a push message.
     */
    public boolean isFromGcm() {
        return mFrom == FROM_PUSH;
    }

    /**
     * The fragment has left its activity, or the activity is closing.
     */
    public boolean isFinish() {
        FragmentActivity activity = getActivity();
        // Any one of the four conditions makes this true. For example, a fragment in the middle of
        // removal still has an activity but reports itself finished.
        return activity == null || activity.isFinishing() || isRemoving() || isDetached();
    }

    public boolean isDebug() {
        return DebugConfig.getInstance().isDebugEnabled();
    }

    /**
     * An event from background work, handed on by the activity on the main thread.
     */
    public void onEventInUiThread(NewsEvent event) {
    }
}
