/*
 * Parses a news item from server-style JSON, marks it clicked, and builds the intent that opens
 * it. The test then checks that the intent targets the one-page detail activity. It also checks
 * that the item read back from the ":news" extra keeps its id, title, mark type, image list and
 * clicked state. throughParcel is shared with ONewsScenarioTest, so both tests see extras the way
 * a receiving activity does after they cross a Parcel.
 */
package com.cmcm.onews.model;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Parcel;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsItemTest {

    @Test
    public void newsExtraCarriesTheItemToTheDetailPage() throws Exception {
        NewsItem item = new NewsItem();
        item.parseJson(new JSONObject("{\"contentid\":\"n1\",\"title\":\"Rain in Delhi\","
                + "\"action\":\"0x02\",\"ctype\":\"0x01\",\"marktype\":3,"
                + "\"images\":[\"http://a/1.png\",\"http://a/2.png\"]}"));
        // Set before createIntent so the test can show the clicked state travels in the extra.
        item.setClickState(1);
        Intent intent = OnewsSdk.INSTAMCE.createIntent(RuntimeEnvironment.getApplication(),
                ONewsScenario.create((byte) 6), item, 0, 0);
        assertEquals(NewsOnePageDetailActivity.class.getName(), intent.getComponent().getClassName());

        // The extra is read as ContentValues, so fromContentValues rebuilds the item from those
        // columns rather than handing back the original object.
        NewsItem read = NewsItem.fromContentValues((ContentValues) throughParcel(intent)
                .getParcelableExtra(":news"));
        assertEquals("n1", read.getContentId());
        assertEquals("Rain in Delhi", read.getTitle());
        assertEquals(3, read.getMarkType());
        assertEquals(Arrays.asList("http://a/1.png", "http://a/2.png"), read.getImages());
        assertTrue(read.isClicked());
    }

    /**
     * The intent as another activity gets it: written to a parcel and read back.
     */
    static Intent throughParcel(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinding to position 0 is needed before reading; otherwise createFromParcel would
            // start at the end of what was just written.
            parcel.setDataPosition(0);
            Intent read = Intent.CREATOR.createFromParcel(parcel);
            // Lets the unparcelled extras find the app's Parcelable classes, such as
            // ONewsScenario, when getParcelableExtra is called on the copy.
            read.setExtrasClassLoader(NewsItemTest.class.getClassLoader());
            return read;
        } finally {
            // Recycled in finally, so the pooled parcel is given back even if reading throws.
            parcel.recycle();
        }
    }
}
