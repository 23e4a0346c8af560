/*
 * Starts the main list, taps the row of item "1022" to get an album page intent, and starts the
 * album page from that intent. The album's list must show entries 1018 to 1021 in order. Tapping
 * 1020 must then start the article page for that item with a ":from" extra of 56.
 */
package com.cmcm.onews.ui;

import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.cmcm.newsindia.R;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.ui.card.BaseCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * The album page, opened from the main list against the news server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAlbumActivityTest {

    @Test
    public void tappedAlbumItemListsItsEntriesAndAnEntryOpensItsArticle() throws Exception {
        // Unlike NewsActivityTest, the activity is built without an explicit intent.
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Intent intent = DetailPages.tapListItem(list, "1022");
        assertEquals(NewsAlbumActivity.class.getName(), intent.getComponent().getClassName());
        final NewsAlbumActivity page = Robolectric.buildActivity(NewsAlbumActivity.class, intent).setup().get();

        // Entries load asynchronously; entries only collects BaseCard items, so any other rows in
        // the list are ignored.
        waitFor(() -> !entries(page).isEmpty());
        assertEquals(Arrays.asList("1018", "1019", "1020", "1021"), entries(page));
        // Displayed child 2 is expected once the entries are listed.
        assertEquals(2, ((ViewAnimator) page.findViewById(R.id.album_animator)).getDisplayedChild());

        Intent article = DetailPages.tapListItem(page, "1020");
        assertEquals(NewsOnePageDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1020", NewsItem.fromContentValues(article.getParcelableExtra(":news")).getContentId());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(56, article.getIntExtra(":from", 0));
    }

    private static List<String> entries(NewsAlbumActivity page) {
        Adapter adapter = ((ListView) page.findViewById(R.id.album_list)).getAdapter();
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BaseCard) {
                ids.add(((BaseCard) adapter.getItem(i)).getNewsItem().getContentId());
            }
        }
        return ids;
    }
}
