/*
 * Builds the channel screen from a snapshot of ScenarioManager's scenarios: each scenario gets a
 * text tab in a horizontal strip and a NewsListFragment page in the ViewPager, both at the same
 * index. Tab clicks move the pager, and the page change listener calls selectTab, which restyles
 * every tab and scrolls the strip, so both paths end in the same highlight. NewsEvents that reach
 * the activity are passed on to every NewsBaseFragment the fragment manager holds. The scenario
 * list is copied once in onCreate, so later changes in ScenarioManager do not reach the tabs or
 * pages.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.fragment.NewsBaseFragment;
import com.cmcm.onews.fragment.NewsListFragment;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: one news list per channel of ScenarioManager, switched by the tabs above them
 * or by swiping, and the way to the settings page.
 */
public class NewsActivity extends NewsBaseUIActivity implements View.OnClickListener {
    /**
     * ARGB colors: the selected tab is opaque white and unselected tabs are white with alpha 0xB3,
     * roughly 70 percent opacity.
     */
    private static final int TAB_SELECTED = 0xFFFFFFFF;
    private static final int TAB_UNSELECTED = 0xB3FFFFFF;

    /**
     * Local copy shared by the tabs and the adapter; index i is both tab i and page i.
     */
    private final List<ONewsScenario> scenarios = new ArrayList<ONewsScenario>();
    private ViewPager pager;
    private LinearLayout tabs;
    private HorizontalScrollView tabsScroll;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onews__activity_news);
        List all = ScenarioManager.getInstance().getScenarios();
        // Copying inside a block synchronized on the shared list gives a consistent snapshot, as
        // long as writers lock the same object.
        synchronized (all) {
            scenarios.addAll(all);
        }
        findViewById(R.id.news_settings).setOnClickListener(this);
        tabsScroll = (HorizontalScrollView) findViewById(R.id.news_tabs_scroll);
        tabs = (LinearLayout) findViewById(R.id.news_tabs);
        pager = (ViewPager) findViewById(R.id.news_pager);
        // Tabs are added before the adapter is set so that selectTab(0) below finds them; an empty
        // scenario list gives no tabs and an empty pager.
        for (int i = 0; i < scenarios.size(); i++) {
            addTab(i, scenarios.get(i));
        }
        pager.setAdapter(new ChannelAdapter(getSupportFragmentManager()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The pager does not call onPageSelected for its starting page 0, so the first tab is
        // highlighted here by hand.
        selectTab(0);
    }

    private void addTab(final int position, ONewsScenario scenario) {
        TextView tab = new TextView(this);
        tab.setText(getChannelName(scenario));
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(15);
        tab.setPadding(ViewUtils.dpToPx(14), 0, ViewUtils.dpToPx(14), 0);
        // position is captured by the listener, so each tab keeps the page index it was added
        // with.
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Tabs are as wide as their text plus 14 dp of padding on each side, and fill the strip's
        // height.
        tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void selectTab(int position) {
        // Restyles every tab on each call instead of tracking the previous one, so any earlier
        // state is corrected.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? TAB_SELECTED : TAB_UNSELECTED);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        View selected = tabs.getChildAt(position);
        if (selected != null) {
            // Scrolls so the selected tab's left edge sits 48 dp from the strip's left edge,
            // leaving part of the previous tab in view; for the first tab the negative target is
            // clamped to 0.
            tabsScroll.smoothScrollTo(selected.getLeft() - ViewUtils.dpToPx(48), 0);
        }
    }

    /**
     * The tab title of a channel, by its type.
     */
    String getChannelName(ONewsScenario scenario) {
        // Known type numbers map to fixed strings; any other type gets the generic name formatted
        // with its number, so an unknown channel still gets a tab.
        switch (scenario.getType()) {
            case 29:
                return getString(R.string.onews__channel_top);
            case 32:
                return getString(R.string.onews__channel_video);
            case 3:
                return getString(R.string.onews__channel_deals);
            case 31:
                return getString(R.string.onews__channel_games);
            case 15:
                return getString(R.string.onews__channel_lifestyle);
            case 42:
                return getString(R.string.onews__channel_tech);
            case 6:
                return getString(R.string.onews__channel_sports);
            case 1:
                return getString(R.string.onews__channel_general);
            case 28:
                return getString(R.string.onews__channel_local);
            case 4:
                return getString(R.string.onews__channel_for_you);
            default:
                return getString(R.string.onews__channel_other, scenario.getType());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the settings view is checked for; clicks from any other view do nothing.
        if (v.getId() == R.id.news_settings) {
            startActivity(new Intent(this, NewsSettingActivity.class));
        }
    }

    /**
     * Events go on to the channel lists that are up.
     */
    @Override
    protected void onNewsEvent(NewsEvent event) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The fragment list can be null when no fragment has been added yet, and then there is no
        // one to deliver to.
        if (fragments == null) {
            return;
        }
        // FragmentStatePagerAdapter keeps only the current page and its neighbours alive, so
        // channels further away miss the event.
        for (Fragment fragment : fragments) {
            if (fragment instanceof NewsBaseFragment) {
                ((NewsBaseFragment) fragment).onEventInUiThread(event);
            }
        }
    }

    /**
     * One NewsListFragment per channel, in the channel order.
     */
    private class ChannelAdapter extends FragmentStatePagerAdapter {
        ChannelAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each call; the adapter saves and restores page state
            // itself, so this runs whenever a page is created or recreated.
            return NewsListFragment.newInstance(scenarios.get(position));
        }

        @Override
        public int getCount() {
            // Fixed after onCreate, since the scenario list is never changed afterwards.
            return scenarios.size();
        }
    }
}
