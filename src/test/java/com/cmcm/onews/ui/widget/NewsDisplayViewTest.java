/*
 * Drives the start screen of MainActivity past the language choice into a promo. It then checks
 * that the promo hands over to NewsActivity exactly once, either through its own timer or through
 * the skip button. The @Before method writes a promo that is valid around the current time into
 * the cloud config before the activity starts, so both tests begin with the skip button shown.
 * Each check then idles the main looper well past the timer, to show that no second start happens.
 * It also counts the skip reports logged under kinfoc.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cmcm.newsindia.MainActivity;
import com.cmcm.newsindia.R;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.ui.NewsActivity;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsDisplayViewTest {

    private Activity activity;

    /**
     * A current promo in the cloud config; the start goes through the language choice to it.
     */
    @Before
    public void showPromo() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        // The window runs from one hour before now to one hour after, formatted to the minute, so
        // the promo stays current however long the test takes. A wifi switch of 0 lets the promo
        // show on any network, as SplashAdImplTest checks.
        JSONObject section = new JSONObject()
                .put("splash_pic_url", TestMainEntry.newsServer.getBaseUrl() + "img/splash.png")
                .put("splash_action_start_time", format.format(new Date(now - 60 * 60 * 1000L)))
                .put("splash_action_end_time", format.format(new Date(now + 60 * 60 * 1000L)))
                .put("splash_wifi_switch", 0)
                .put("splash_action_id", "promo-7");
        CloudConfigManager.getInstance().update(new JSONObject()
                .put("2", new JSONObject().put("splash_section", section)).toString());

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the activity posted at start, before the language button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.choose_language_en).performClick();
        // The intro slides out in 300 ms, then the promo's timer starts.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertTrue(activity.findViewById(R.id.btn_display_skip).isShown());
        assertNull(activity.findViewById(R.id.category_footer));
    }

    @Test
    public void autoSkipOpensNewsListOnce() {
        // At 2400 ms after the timer starts nothing has been started yet, and 200 ms later, at
        // 2600 ms, the news list is open. So the auto-skip fires between those two points.
        shadowOf(Looper.getMainLooper()).idleFor(2400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertNewsListOpenedOnce();
    }

    @Test
    public void skipTapOpensNewsListOnceAndStopsTimer() {
        activity.findViewById(R.id.btn_display_skip).performClick();
        assertNewsListOpenedOnce();
    }

    private void assertNewsListOpenedOnce() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Five more seconds would let a timer that was still running fire again. Finding no second
        // start shows the handover happened only once.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        int skips = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kinfoc")) {
            // Entries with ifclick=2 are the skip reports. Exactly one must be logged, and it must
            // carry the promo's action id as its ctype.
            if (item.msg.startsWith("newsindia_startview") && item.msg.contains("ifclick=2")) {
                assertTrue(item.msg.contains("ctype=promo-7"));
                skips++;
            }
        }
        assertEquals(1, skips);
    }
}
