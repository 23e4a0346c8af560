/*
 * Adds list helpers for subclasses that set mAdapter in onCreateView; both helpers go through the
 * adapter's lookup by item and scenario.
 */
package com.cmcm.onews.fragment;

import android.view.View;
import android.widget.ListView;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.NewsListAdapter;
import com.cmcm.onews.ui.card.AlgorithmReporter;

/**
 * Base of the fragments that show news in a NewsListAdapter: opens a tapped item and removes one.
 */
public class NewsBaseListFragment extends NewsBaseFragment {
    NewsListAdapter mAdapter;

    /**
     * The row that shows the item, or null when it is not on screen.
     */
    View getItemView(NewsItem item, ONewsScenario scenario, ListView listView) {
        int index = mAdapter.indexOfNews(item, scenario);
        if (index < 0) {
            return null;
        }
        // Turns the adapter index into an on-screen child by adding the header rows and
        // subtracting the first visible position. For example, index 5 with 1 header and first
        // visible position 4 gives child 2; rows scrolled off fall outside 0 to childCount-1.
        int child = index + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        if (child < 0 || child >= listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(child);
    }

    /**
     * Takes the item out of the list and reports it dismissed.
     */
    void removeItem(NewsItem item, ONewsScenario scenario) {
        mAdapter.removeNews(item, scenario);
        AlgorithmReporter.reportDismissed(scenario, item);
    }
}
