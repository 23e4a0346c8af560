/*
 * Checks how NewsListAdapter merges loads, using cards built from NewsItems that carry only a
 * content id and a mark type. A row is identified by content id together with scenario, so the
 * same id under TOP and SPORTS gives two rows. shown() prints each row as id/category, so order
 * and repeats can be compared in one list. setItems, prependItems and appendItems are each driven
 * with repeats, empty lists and null. clearItems is checked through the number of change
 * notifications it sends.
 */
package com.cmcm.onews.ui;

import android.database.DataSetObserver;
import android.widget.ListView;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.card.BaseCard;
import com.cmcm.onews.ui.card.BigImageCard;
import com.cmcm.onews.ui.card.SimpleCardView;
import com.cmcm.onews.ui.card.VideoCard;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * How the list's adapter merges the cards of a load into the ones it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterTest {
    private static final ONewsScenario TOP = ONewsScenario.forCategory(29);
    private static final ONewsScenario SPORTS = ONewsScenario.forCategory(6);

    private NewsListAdapter adapter;

    @Before
    public void setUp() {
        // Each test starts from an empty adapter built here, so no rows carry over between tests.
        adapter = new NewsListAdapter(RuntimeEnvironment.getApplication(),
                new ListView(RuntimeEnvironment.getApplication()), false);
    }

    @Test
    public void setItemsDropsRepeatsAndKeepsThreeRemovableCards() throws Exception {
        // The later copies of 1/TOP and 2/TOP are dropped, 2/SPORTS stays, and the first copy
        // keeps its place, giving 1, 2, 2/SPORTS, 3.
        adapter.setItems(Arrays.asList(card("1", TOP), card("2", TOP), card("1", TOP),
                card("2", SPORTS), card("3", TOP), card("2", TOP)));
        assertEquals(Arrays.asList("1/29", "2/29", "2/6", "3/29"), shown());

        // An empty or missing load leaves the list as it is.
        adapter.setItems(Collections.emptyList());
        adapter.setItems(null);
        // Four is the count left by the first setItems, so neither the empty load nor null
        // replaced or cleared the rows.
        assertEquals(4, adapter.getCount());

        // Of the cards that may be dismissed (mark type 1), only the first three keep the mark.
        List<BaseCard> removable = new ArrayList<BaseCard>();
        for (int i = 1; i <= 5; i++) {
            removable.add(card(String.valueOf(i), TOP, 1));
        }
        adapter.setItems(removable);
        // Cards four and five stay in the list but read mark type 0 afterwards. setItems therefore
        // changes the items' mark rather than dropping the extra cards.
        assertEquals(Arrays.asList(1, 1, 1, 0, 0), markTypes());
    }

    @Test
    public void appendAndPrependReplaceTheOldCopyOfARepeatedItem() throws Exception {
        adapter.setItems(Arrays.asList(card("2", TOP), card("3", TOP), card("4", TOP)));

        BaseCard newer = card("3", TOP);
        // The old 3 in the middle is removed rather than the new one skipped, so the list becomes
        // 1, 3, 2, 4 and row 1 is the new object.
        adapter.prependItems(Arrays.asList(card("1", TOP), newer));
        assertEquals(Arrays.asList("1/29", "3/29", "2/29", "4/29"), shown());
        assertSame(newer, adapter.getItem(1));

        BaseCard older = card("2", TOP);
        // Appending mirrors this. The old 2 drops out and the new one follows 4, then 5, and 3
        // under SPORTS is a different row from 3 under TOP, so both stay.
        adapter.appendItems(Arrays.asList(older, card("5", TOP), card("3", SPORTS)));
        assertEquals(Arrays.asList("1/29", "3/29", "4/29", "2/29", "5/29", "3/6"), shown());
        assertSame(older, adapter.getItem(3));

        adapter.appendItems(Collections.emptyList());
        adapter.prependItems(null);
        // Six rows remain, so append and prepend also ignore empty and null loads.
        assertEquals(6, adapter.getCount());
    }

    @Test
    public void clearItemsTellsTheListItIsEmpty() throws Exception {
        adapter.setItems(Arrays.asList(card("1", TOP), card("2", TOP)));
        final int[] changes = {0};
        // The observer is registered after setItems so only the clear is counted; exactly one
        // onChanged means clearItems notifies once, not once per row.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        adapter.clearItems();
        assertEquals(0, adapter.getCount());
        assertEquals(1, changes[0]);
    }

    @Test
    public void everyRowHasAViewTypeTheListKnows() throws Exception {
        adapter.setItems(Arrays.asList(card("1", TOP), new BigImageCard(item("2", 0), TOP),
                new VideoCard(item("3", 0), TOP)));
        for (int i = 0; i <= adapter.getCount(); i++) {
            // ListView keeps recycled views in arrays sized by getViewTypeCount, so each mix of
            // simple, big image and video cards must map below that count.
            assertTrue(adapter.getItemViewType(i) < adapter.getViewTypeCount());
        }
    }

    private List<String> shown() {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            BaseCard card = (BaseCard) adapter.getItem(i);
            ids.add(card.getNewsItem().getContentId() + "/" + card.getScenario().getCategory());
        }
        return ids;
    }

    private List<Integer> markTypes() {
        List<Integer> marks = new ArrayList<Integer>();
        for (int i = 0; i < adapter.getCount(); i++) {
            marks.add(((BaseCard) adapter.getItem(i)).getNewsItem().getMarkType());
        }
        return marks;
    }

    private static BaseCard card(String id, ONewsScenario scenario) throws Exception {
        return card(id, scenario, 0);
    }

    private static BaseCard card(String id, ONewsScenario scenario, int markType) throws Exception {
        return new SimpleCardView(item(id, markType), scenario, true);
    }

    private static NewsItem item(String id, int markType) throws Exception {
        NewsItem item = new NewsItem();
        // Only contentid and marktype are put into the JSON, so these cards differ in nothing
        // else.
        item.parseJson(new JSONObject().put("contentid", id).put("marktype", markType));
        return item;
    }
}
