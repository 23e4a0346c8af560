/*
 * Starts the main screen against the test news server and reaches into each channel's list
 * fragment, found by its ":scenario" argument, and the NewsListAdapter wrapped inside its
 * ListView. Channels come from ScenarioManager by index, so channel(0) and channel(1) are the
 * first two tabs. The tests check loaded cards, the detail page a tapped card starts, and the
 * no-network and empty notices. The last test points the "server" setting at a closed port and
 * restores the test server's url in finally.
 */
package com.cmcm.onews.ui;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cmcm.newsindia.R;
import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.card.BaseCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: a list per channel from the news server replacement, switched by its tabs;
 * a tapped item opens its page; without a connection the list says so.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    @Test
    public void firstChannelShowsCardsOfSeveralKindsAndATabSwitchesChannel() throws Exception {
        NewsActivity activity = start();
        final NewsListAdapter first = adapter(activity, channel(0));
        // The list loads asynchronously, so the test waits for cards before asserting on them.
        waitFor(() -> first.getCount() > 0);

        ViewAnimator animator = (ViewAnimator) listRoot(activity, channel(0)).findViewById(R.id.news_animator);
        // Displayed child 2 is expected once cards are present, while the offline test below
        // expects child 1 for its notice.
        assertEquals(2, animator.getDisplayedChild());
        Set<Class<?>> kinds = new HashSet<Class<?>>();
        for (int i = 0; i < first.getCount(); i++) {
            kinds.add(first.getItem(i).getClass());
        }
        // At least three distinct card classes must appear among the loaded items.
        assertTrue(kinds.toString(), kinds.size() >= 3);
        assertOfChannel(first, channel(0));

        ((ViewGroup) activity.findViewById(R.id.news_tabs)).getChildAt(1).performClick();
        final NewsListAdapter second = adapter(activity, channel(1));
        waitFor(() -> second.getCount() > 0);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.news_pager)).getCurrentItem());
        assertOfChannel(second, channel(1));
    }

    @Test
    public void tappingAnItemOpensItsPageWithThatItem() throws Exception {
        NewsActivity activity = start();
        final NewsListAdapter adapter = adapter(activity, channel(0));
        waitFor(() -> adapter.getCount() > 0);
        int position = 0;
        // Finds the first card whose item action is "0x02", the same action NewsItemTest shows
        // opening the one-page detail activity.
        while (!"0x02".equals(((BaseCard) adapter.getItem(position)).getNewsItem().getAction())) {
            position++;
        }
        BaseCard card = (BaseCard) adapter.getItem(position);
        ListView list = adapter.listView;
        // ListView children are indexed from the first visible row, so the adapter position is
        // shifted by getFirstVisiblePosition; the row has to be on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());

        row.findViewById(R.id.item_container).performClick();

        // The started intent must carry the card's item under ":news" and the first channel under
        // ":scenario".
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewsOnePageDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsItem opened = NewsItem.fromContentValues((ContentValues) next.getParcelableExtra(":news"));
        assertEquals(card.getNewsItem().getContentId(), opened.getContentId());
        assertEquals(channel(0), next.getParcelableExtra(":scenario"));
        // The tap also marks the card's own item as read.
        assertTrue(card.getNewsItem().isRead());
    }

    @Test
    public void withoutAConnectionTheNoNetworkNoticeShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection; the original info is kept so it
        // can be put back later in the test.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the server is out of reach as well.
        setServer(closedServer());
        try {
            NewsActivity activity = start();
            final Fragment list = list(activity, channel(0));
            View root = list.getView();
            final ViewAnimator animator = (ViewAnimator) root.findViewById(R.id.news_animator);
            // The notice shows a step before the load ends (isPullDown); a tap until then is ignored.
            waitFor(() -> animator.getDisplayedChild() == 1
                    && !ReflectionHelpers.<Boolean>getField(list, "isPullDown"));
            final TextView text = (TextView) root.findViewById(R.id.news_notify_text);
            ImageView image = (ImageView) root.findViewById(R.id.news_notify_error);
            assertEquals(app.getString(R.string.onews__list_empty_r2), text.getText().toString());
            // getCreatedFromResId tells which drawable resource the image was created from.
            assertEquals(R.drawable.onews__list_wifierror,
                    shadowOf(image.getDrawable()).getCreatedFromResId());

            // Connected, but the server still gives nothing: the notice tells that instead.
            shadowOf(cm).setActiveNetworkInfo(connected);
            // Tapping the notice reloads the list. The server setting is only restored in finally,
            // so this reload also gets nothing.
            root.findViewById(R.id.news_notify).performClick();
            final String empty = app.getString(R.string.onews__list_empty_r3);
            waitFor(() -> empty.equals(text.getText().toString()));
            // Still the notice child; only its text has changed.
            assertEquals(1, animator.getDisplayedChild());
        } finally {
            // Restoring in finally keeps later tests on the test server even when an assertion
            // failed.
            setServer(TestMainEntry.newsServer.getBaseUrl());
        }
    }

    /**
     * Opens the main screen as the splash does, with an intent to it.
     */
    private static NewsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    private static ONewsScenario channel(int index) {
        return (ONewsScenario) ScenarioManager.getInstance().getScenarios().get(index);
    }

    private static Fragment list(NewsActivity activity, ONewsScenario scenario) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched on their ":scenario" argument, and null entries from the
            // fragment manager are skipped.
            if (fragment != null && scenario.equals(fragment.getArguments().getParcelable(":scenario"))) {
                return fragment;
            }
        }
        throw new AssertionError("no list of " + scenario);
    }

    private static View listRoot(NewsActivity activity, ONewsScenario scenario) {
        return list(activity, scenario).getView();
    }

    private static NewsListAdapter adapter(NewsActivity activity, ONewsScenario scenario) {
        ListView list = (ListView) listRoot(activity, scenario).findViewById(R.id.news_list);
        // The ListView's own adapter is a HeaderViewListAdapter, as ListView uses when header or
        // footer views are added, and the NewsListAdapter is unwrapped from it.
        return (NewsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static void assertOfChannel(NewsListAdapter adapter, ONewsScenario scenario) {
        for (int i = 0; i < adapter.getCount(); i++) {
            NewsItem item = ((BaseCard) adapter.getItem(i)).getNewsItem();
            // Each card's item category must equal the channel's category as a string, and the
            // content id labels any failure.
            assertEquals(item.getContentId(), String.valueOf(scenario.getCategory()), item.getCategory());
        }
    }

    private static String closedServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            // Like DetailPages.closedPort, but with an http scheme so it can be stored as the
            // server url.
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    private static void setServer(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences("onews_debug", Context.MODE_PRIVATE)
                .edit().putString("server", url).commit();
    }
}
