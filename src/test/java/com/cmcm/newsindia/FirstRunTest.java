/*
 * Walks the first run of the app from a cleared language and scenario state. The launcher screen
 * offers a language choice. Choosing Hindi stores the language, switches the locale and adds
 * scenario type 28, and then brings in a channel chooser written in Hindi. Picking a channel and
 * tapping the footer stores the scenario order, starts NewsActivity and finishes the chooser. The
 * test builds NewsActivity from that intent and waits for its lists to show Devanagari titles;
 * titles and types read the view tree and the ScenarioManager list.
 */
package com.cmcm.newsindia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.DetailPages;
import com.cmcm.onews.ui.NewsActivity;
import com.cmcm.onews.ui.card.BaseCard;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.Language;
import com.cmcm.onews.util.LanguagePersister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void hindiThenChannelChooserOpensNewsList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The singletons outlive the app between tests: start from a fresh process's state.
        CacheManager.getInstance(app).setLanguage(null);
        ScenarioManager.getInstance().reload(true);

        Activity activity = AppStart.launch();
        // One second of main-looper time lets the launch's delayed posts bring up the language
        // chooser.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(activity.findViewById(R.id.choose_language_hi).isShown());
        // Type 28 is missing before a language is chosen; the checks after the click show that the
        // Hindi choice adds it.
        assertFalse(types().contains(28));

        activity.findViewById(R.id.choose_language_hi).performClick();
        // Two seconds let the click's posted work store the language, change the locale and bring
        // in the channel chooser.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertEquals(Language.CODE_HI, LanguagePersister.load(app).getCode());
        assertEquals("hi", activity.getResources().getConfiguration().locale.getLanguage());
        assertTrue(types().contains(28));
        // No promo configured: the channel chooser came in.
        assertNull(activity.findViewById(R.id.btn_display_skip));
        assertTrue(activity.findViewById(R.id.category_footer).isShown());
        assertEquals("आप क्या पढ़ना पसंद करते हैं?", text(activity.findViewById(R.id.category_title)));
        assertEquals("खेल", text(activity.findViewById(R.id.category_item_4)));

        activity.findViewById(R.id.category_item_4).performClick();
        // The item is selected before the footer confirms the choice, so the stored order holds
        // its id, "1000931".
        activity.findViewById(R.id.category_footer).performClick();
        // idle runs only what is already due and does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("1000931", CacheManager.getInstance(app).getScenarioOrder());
        // Index 2 is the first place after the two leading types. Storing "1000931" moves type 6
        // there, just as ScenarioManagerTest's order for "1000931,6000007" does.
        assertEquals(6, types().get(2).intValue());

        // The news list comes up in Hindi, with the first channel's news in Hindi. The requests
        // carry the language that the choice hands to a background thread.
        DetailPages.waitFor(() -> Language.CODE_HI.equals(OnewsSdk.INSTAMCE.getUserKey()));
        // Robolectric only records started intents, so the test builds NewsActivity itself from
        // the captured one.
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, next).setup().get();
        final View screen = news.getWindow().getDecorView();
        // Rows arrive from a background load, so titles are read only once at least one list has
        // any.
        DetailPages.waitFor(() -> !titles(screen).isEmpty());
        List<String> titles = titles(screen);
        for (String title : titles) {
            // Each title may hold only Devanagari characters, whitespace and ASCII punctuation;
            // the title itself is the failure message.
            assertTrue(title, title.matches("[\\p{InDevanagari}\\s\\p{Punct}]+"));
        }
        assertEquals("मुख्य", text(((ViewGroup) news.findViewById(R.id.news_tabs)).getChildAt(0)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The titles of the news rows in the screen's lists.
     */
    private static List<String> titles(View view) {
        List<String> titles = new ArrayList<String>();
        // A ListView's rows are read from its adapter, so rows that have no child view count as
        // well; its children are not descended into.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            Adapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (adapter.getItem(i) instanceof BaseCard) {
                    titles.add(((BaseCard) adapter.getItem(i)).getNewsItem().getTitle());
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles.addAll(titles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return titles;
    }

    private static List<Integer> types() {
        List<Integer> types = new ArrayList<Integer>();
        // Iteration runs over a copy of the manager's list rather than the live list itself.
        for (Object scenario : new ArrayList<Object>(ScenarioManager.getInstance().getScenarios())) {
            // The type is widened to int, so the list compares equal to Integer values such as 28
            // and 6.
            types.add((int) ((ONewsScenario) scenario).getType());
        }
        return types;
    }
}
