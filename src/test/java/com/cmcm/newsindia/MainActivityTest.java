/*
 * Checks that launching the app lands on MainActivity, with the splash fragment added under the
 * simple name of its class. It also checks that a startup report appears in Robolectric's log as
 * an entry tagged "kinfoc" that contains "newsindia_act2". logged scans the captured log entries
 * for a tag, and the test polls it because the report is written from another thread.
 */
package com.cmcm.newsindia;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cmcm.onews.fragment.NewsBaseSplFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSplashAndSendsStartupReport() throws Exception {
        Activity activity = AppStart.launch();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertTrue(activity instanceof MainActivity);
        Fragment splash = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(NewsBaseSplFragment.class.getSimpleName());
        assertTrue(splash instanceof NewsBaseSplFragment && splash.isAdded());
        // The report is sent from a background thread: wait for it, 10 s at most.
        for (int i = 0; i < 100 && !logged("kinfoc", "newsindia_act2"); i++) {
            Thread.sleep(100);
        }
        assertTrue(logged("kinfoc", "newsindia_act2"));
    }

    /**
     * Matches any substring of a message under the tag and returns false when nothing was logged
     * under it.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
