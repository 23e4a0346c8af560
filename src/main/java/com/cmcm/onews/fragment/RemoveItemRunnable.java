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

    RemoveItemRunnable(NewsBaseListFragment newsbaselistfragment, NewsItem newsitem, ONewsScenario onewsscenario, ListView listview) {
        fragment = newsbaselistfragment;
        item = newsitem;
        scenario = onewsscenario;
        listView = listview;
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
