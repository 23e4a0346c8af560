/*
 * Removes a news item from a list fragment. If the fragment finds the item's row view in the
 * ListView, the row is animated out and the item is removed when the animation ends. Otherwise the
 * item is removed at once. Both paths end in the same removeItem call with the same item and
 * scenario.
 */
package com.cmcm.onews.fragment;

import android.view.View;
import android.widget.ListView;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

class RemoveItemRunnable implements Runnable {

    final NewsBaseListFragment fragment;
    final NewsItem item;
    final ONewsScenario scenario;
    final ListView listView;

    RemoveItemRunnable(NewsBaseListFragment fragment, NewsItem item, ONewsScenario scenario, ListView listView) {
        this.fragment = fragment;
        this.item = item;
        this.scenario = scenario;
        this.listView = listView;
    }

    @Override
    public void run() {
        View itemView = fragment.getItemView(item, scenario, listView);
        if (itemView != null)
            (new RemoveItemAnimation(this, itemView)).start();
        else
            fragment.removeItem(item, scenario);
    }
}
