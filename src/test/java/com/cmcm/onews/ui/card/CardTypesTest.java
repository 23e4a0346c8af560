/*
 * Feeds parsed NewsItems to CardTypes.createItems inside a NewsRefreshInfo and checks which card
 * class each item becomes, that feed order is kept, and which items are dropped. The item() helper
 * builds each entry from the JSON fields contentid, display, layout and ctype, and info() wraps
 * the items with one fixed scenario. The carousel test also inflates LiveCarouselCard rows into a
 * laid-out LinearLayout on a real activity, so each ViewPager fills its pages. It then checks how
 * the rows and their match views are moved and reused.
 */
package com.cmcm.onews.ui.card;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cmcm.newsindia.R;
import com.cmcm.onews.loader.LoadResult;
import com.cmcm.onews.loader.NewsRefreshInfo;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Which card an item of the feed becomes, by its display, layout and content type.
 */
@RunWith(RobolectricTestRunner.class)
public class CardTypesTest {
    /**
     * Every refresh in this class uses this one scenario, built for category 29, so only the items
     * vary between cases.
     */
    private static final ONewsScenario SCENARIO = ONewsScenario.forCategory(29);

    @Test
    public void layoutTypeChoosesTheCardAndFeedOrderIsKept() throws Exception {
        // These ten items differ only by layout, and each has display 0x01 and ctype 0x02. The
        // expected list below pairs with them by position: for example, layout 0x100 gives
        // BigImageCard, 0x04 gives ThreeImageCard and 0x800 gives LiveCarouselCard.
        List cards = CardTypes.createItems(info(
                item("1", "0x01", "0x100", "0x02"),
                item("2", "0x01", "0x04", "0x02"),
                item("3", "0x01", "0x08", "0x02"),
                item("4", "0x01", "0x80", "0x02"),
                item("5", "0x01", "0x200", "0x02"),
                item("6", "0x01", "0x400", "0x02"),
                item("7", "0x01", "0x800", "0x02"),
                item("8", "0x01", "0x01", "0x02"),
                item("9", "0x01", "0x02", "0x02"),
                item("10", "0x01", "0x1000", "0x02")));

        assertEquals(Arrays.asList(BigImageCard.class, ThreeImageCard.class, NewsCardView.class,
                VideoCard.class, TextCard.class, LiveCardView.class, LiveCarouselCard.class,
                SimpleCardView.class, SimpleCardView.class, SimpleCardView.class), classes(cards));
        // The ids come back in input order, one card per item, so the conversion neither reorders
        // nor merges entries.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), ids(cards));

        // Layout 0x01 is the text row without its picture; 0x02 and 0x1000 show it.
        assertEquals(View.GONE, pictureOf((BaseCard) cards.get(7)));
        assertEquals(View.VISIBLE, pictureOf((BaseCard) cards.get(8)));
        assertEquals(View.VISIBLE, pictureOf((BaseCard) cards.get(9)));
    }

    @Test
    public void displayTypeVideoOverridesTheLayout() throws Exception {
        // Display 0x04 with layout 0x02 is used here; layout 0x02 alone gave a SimpleCardView in
        // the first test.
        NewsItem item = item("1", "0x04", "0x02", "0x04");
        List cards = CardTypes.createItems(info(item));

        assertEquals(Arrays.asList(VideoCard.class), classes(cards));
        // The item itself is changed: its layout type becomes 0x80, the value that mapped to
        // VideoCard in the first test.
        assertEquals("0x80", item.getLayoutType());
    }

    @Test
    public void itemsWithoutACardAreDropped() throws Exception {
        List cards = CardTypes.createItems(info(
                // display bits the app doesn't show (0x10 as hex, not as the decimal 10)
                item("1", "0x10", "0x02", "0x02"),
                item("2", null, "0x02", "0x02"),
                // a layout no card draws
                item("3", "0x01", "0x10", "0x02"),
                // an ad slot, and no ad is served
                item("4", "0x01", "0x02", "0x40"),
                item("5", "0x01", "0x02", "0x02")));

        // Only item 5, with display 0x01, layout 0x02 and ctype 0x02, survives. A refresh with no
        // items yields an empty list rather than an error.
        assertEquals(Arrays.asList("5"), ids(cards));
        assertEquals(0, CardTypes.createItems(info()).size());
    }

    @Test
    public void liveCarouselRowsShowTheirOwnCardsMatches() throws Exception {
        // One card has a single match and the other has three, each match with its own background
        // colour. carousel() returns the single card that createItems makes for each item.
        LiveCarouselCard one = carousel("1", "#1E4D7A");
        LiveCarouselCard three = carousel("2", "#7A1E1E", "#1E7A2B", "#202020");
        // The list the rows are shown in: a pager fills its pages once it is on a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(list);
        // Inflating with no convert view creates a new row. laidOut attaches the row to the list
        // and lays it out, so the pager is on a window and creates its one page.
        View row = laidOut(list, one.inflateView(inflater(), null, true));
        assertEquals(1, pager(row).getChildCount());

        // The same card in a new row takes its match views along from the old one.
        View again = laidOut(list, one.inflateView(inflater(), null, true));
        // The match views follow the card: the new row's pager now holds the single page, and the
        // old row's pager is left empty.
        assertEquals(1, pager(again).getChildCount());
        assertEquals(0, pager(row).getChildCount());

        // The first row, reused for the card with three matches, shows its pages, dots and colours.
        assertEquals(row, laidOut(list, three.inflateView(inflater(), row, true)));
        assertEquals(3, pager(row).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) row.findViewById(R.id.dot_container)).getChildCount());
        // The root background follows the current page. It shows the first match's colour at page
        // 0 and the third match's colour after switching to page 2 without animation.
        assertEquals(Color.parseColor("#7A1E1E"), background(row));
        pager(row).setCurrentItem(2, false);
        assertEquals(Color.parseColor("#202020"), background(row));
    }

    /**
     * Builds a live carousel item whose matches each get the two teams t1 and t2 and one of the
     * given colours. Match ids combine the item id and the index, so the two cards never share a
     * match id.
     */
    private static LiveCarouselCard carousel(String id, String... backgrounds) throws Exception {
        JSONArray matches = new JSONArray();
        for (int i = 0; i < backgrounds.length; i++) {
            JSONArray teams = new JSONArray();
            for (String team : new String[] {"t1", "t2"}) {
                teams.put(new JSONObject().put("id", team).put("title", team).put("label", ""));
            }
            matches.put(new JSONObject().put("id", "m" + id + i).put("match", "Match " + i)
                    .put("group", "Group A").put("background", backgrounds[i]).put("url", "")
                    .put("starttime", 0).put("status", 1).put("teams", teams));
        }
        NewsItem item = new NewsItem();
        // The item uses layout 0x800, which the first test maps to LiveCarouselCard; the cast on
        // the return line relies on that.
        item.parseJson(new JSONObject().put("contentid", id).put("display", "0x01").put("action", "0x02")
                .put("layout", "0x800").put("ctype", "0x02").put("matches", matches));
        return (LiveCarouselCard) CardTypes.createItems(info(item)).get(0);
    }

    private static LayoutInflater inflater() {
        return LayoutInflater.from(RuntimeEnvironment.getApplication());
    }

    /**
     * The row is added only when it has no parent, because a reused row is already in the list.
     * The row is then measured at exactly 720 px wide with an unspecified height, and laid out at
     * its measured size.
     */
    private static View laidOut(ViewGroup list, View row) {
        if (row.getParent() == null) {
            list.addView(row);
        }
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    private static ViewPager pager(View row) {
        return (ViewPager) row.findViewById(R.id.live_pager);
    }

    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.item_root).getBackground()).getColor();
    }

    /**
     * Each call inflates a fresh row for the card with no convert view and reads the visibility of
     * its image view.
     */
    private static int pictureOf(BaseCard card) {
        View row = card.inflateView(LayoutInflater.from(RuntimeEnvironment.getApplication()), null, true);
        return row.findViewById(R.id.item_image).getVisibility();
    }

    /**
     * Action is always 0x02. Display is left out entirely when it is null, which is how the drop
     * test builds an item with no display field.
     */
    private static NewsItem item(String id, String display, String layout, String ctype) throws Exception {
        JSONObject json = new JSONObject().put("contentid", id).put("title", "t" + id)
                .put("action", "0x02").put("layout", layout).put("ctype", ctype);
        if (display != null) {
            json.put("display", display);
        }
        NewsItem item = new NewsItem();
        item.parseJson(json);
        return item;
    }

    private static NewsRefreshInfo info(NewsItem... items) {
        return new NewsRefreshInfo(SCENARIO, new LoadResult(null, Arrays.asList(items)));
    }

    private static List<Class<?>> classes(List cards) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Object card : cards) {
            classes.add(card.getClass());
        }
        return classes;
    }

    /**
     * Each card is cast to BaseCard, so any card of another type would fail here with a
     * ClassCastException.
     */
    private static List<String> ids(List cards) {
        List<String> ids = new ArrayList<String>();
        for (Object card : cards) {
            ids.add(((BaseCard) card).getNewsItem().getContentId());
        }
        return ids;
    }
}
