/*
 * Exercises the settings page against the news server replacement: clearing the cache, the offline
 * download picker with its tiers and failures, and switching the language to Hindi. Most tests
 * first fill CacheStorage through NewsLoaderManager with a first-refresh request for a channel
 * found by type in ScenarioManager. They then build NewsSettingActivity and wait on texts that
 * change after background work. Work handed to a local service runs only when
 * DetailPages.runLocalService is called, and this file's waitFor idles the main looper between
 * polls. Network state and the server address in the onews_debug preferences are changed per test,
 * and the address is put back in finally.
 */
package com.cmcm.onews.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.loader.NewsLoaderManager;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.RefreshRequest;
import com.cmcm.onews.storage.CacheStorage;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.HtmlUtils;
import com.cmcm.onews.util.template.JSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowScriptWebView.class)
public class NewsSettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clearCacheEmptiesCacheFilledFromServer() throws Exception {
        ONewsScenario top = scenario(29);
        // The size is read straight after load with no wait, so the test relies on load having
        // filled the cache by the time it returns.
        NewsLoaderManager.getInstance().load(new RefreshRequest(top, RefreshRequest.ACT_FIRST));
        long bytes = CacheStorage.getInstance().getTotalSize(top);
        assertTrue(bytes > 0);

        final NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        final TextView size = (TextView) activity.findViewById(R.id.setting_cache_size);
        // The row shows whole kilobytes by integer division: 5000 bytes displays as 4, and 1023
        // bytes as 0.
        final String full = app.getString(R.string.onews__download_size, bytes / 1024L);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return full.equals(size.getText().toString());
            }
        });

        activity.findViewById(R.id.setting_clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The dialog closes at once on OK; the cleared label and the zero size are checked only
        // after the local service has run.
        confirm.findViewById(R.id.dialog_ok).performClick();
        assertFalse(confirm.isShowing());

        DetailPages.runLocalService();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getString(R.string.onews__need_clear_cahce).equals(size.getText().toString());
            }
        });
        assertEquals(0, CacheStorage.getInstance().getTotalSize(top));
        assertEquals(app.getString(R.string.onews__clear_cache_success), text(activity, R.id.news_top_toast_text));
    }

    @Test
    public void offlinePickerShowsTierSizesOrWarnsOnEmptyCache() throws Exception {
        final NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_offline).performClick();
        // With nothing cached yet, the offline row shows its toast at the bottom and opens no
        // picker, so no dialog is ever recorded.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getString(R.string.onews__offline_later).equals(text(activity, R.id.news_bottom_toast_text));
            }
        });
        assertNull(ShadowDialog.getLatestDialog());

        // 35 items of growing size: the tiers of 20, 30 and 50 differ.
        ONewsScenario sports = scenario(6);
        List<NewsItem> items = new ArrayList<NewsItem>();
        StringBuilder title = new StringBuilder();
        // Titles grow by forty characters per item, so item i has 40*(i+1) characters, from 40 up
        // to 1400, and each tier sums a different number of bytes.
        for (int i = 0; i < 35; i++) {
            title.append("0123456789012345678901234567890123456789");
            ContentValues values = new ContentValues();
            values.put("contentid", "tier" + i);
            values.put("title", title.toString());
            items.add(NewsItem.fromContentValues(values));
        }
        // The items are saved straight into storage under this channel, so the picker's sizes come
        // only from these 35 entries.
        CacheStorage.getInstance().save(sports, items);

        final Dialog picker = openPicker(activity);
        int[] tiers = {20, 30, 50};
        int[] ids = {R.id.dialog_offline_20, R.id.dialog_offline_30, R.id.dialog_offline_50};
        for (int i = 0; i < tiers.length; i++) {
            // Expected labels use getSizeForTier with the same whole-kilobyte division, tying each
            // label to the store rather than to fixed numbers.
            long kb = CacheStorage.getInstance().getSizeForTier(tiers[i], sports) / 1024L;
            assertEquals(app.getString(R.string.onews__offline_tier, tiers[i], kb),
                    ((TextView) picker.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void offlineDownloadShowsResult() throws Exception {
        ONewsScenario top = scenario(29);
        NewsLoaderManager.getInstance().load(new RefreshRequest(top, RefreshRequest.ACT_FIRST));
        final NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        final TextView status = (TextView) activity.findViewById(R.id.onews__setting_offline_des);

        // Passing null clears the active network, so the tier tap below must stop at the
        // no-network toast without starting a local service.
        network(null);
        openPicker(activity).findViewById(R.id.dialog_offline_20).performClick();
        assertEquals(app.getString(R.string.onews__offline_no_network), text(activity, R.id.news_top_toast_text));
        assertNull(DetailPages.nextLocalService());

        network(ConnectivityManager.TYPE_WIFI);
        openPicker(activity).findViewById(R.id.dialog_offline_20).performClick();
        // The status line shows downloading as soon as a tier is picked, before the service has
        // run.
        assertEquals(app.getString(R.string.onews__downloading), status.getText().toString());
        DetailPages.runLocalService();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The finished label embeds the last offline time read back from CacheManager, so
                // it is rebuilt inside the condition on every poll.
                return status.getText().toString().equals(app.getString(R.string.onews__download_last,
                        HtmlUtils.formatTime(CacheManager.getInstance(app).getLastOfflineTime())));
            }
        });
        // More than PAGE_SIZE items shows the download went past one refresh page, and the second
        // channel gaining items shows it covered other channels too.
        assertTrue(CacheStorage.getInstance().getNewsList(top).size() > RefreshRequest.PAGE_SIZE);
        assertFalse(CacheStorage.getInstance().getNewsList(scenario(6)).isEmpty());

        String server = prefs().getString("server", "");
        // Binding port 0 lets the system pick a free port; closing it at once leaves an address
        // that nothing listens on.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        // commit writes synchronously, so the unreachable address is in place before the picker is
        // opened.
        prefs().edit().putString("server", "http://127.0.0.1:" + socket.getLocalPort()).commit();
        try {
            openPicker(activity).findViewById(R.id.dialog_offline_50).performClick();
            DetailPages.runLocalService();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return app.getString(R.string.onews__download_faile).equals(text(activity, R.id.news_bottom_toast_text));
                }
            });

            // With the server out of reach, an article opened from the list shows its stored body.
            NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
            NewsOnePageDetailActivity page = DetailPages.startArticle(DetailPages.tapListItem(list, "1001"));
            JSInterface news = (JSInterface) shadowOf(DetailPages.shown(page)).getJavascriptInterface("news");
            assertTrue(news.getArticle().contains("The council voted to add forty kilometres"));
            assertFalse(page.findViewById(R.id.error_layout).isShown());
        } finally {
            // The address saved before the test is written back even when an assertion fails.
            prefs().edit().putString("server", server).commit();
        }
    }

    @Test
    public void hindiFromTheLanguageRowRelabelsThePageAndReloadsTheNewsInHindi() throws Exception {
        final ONewsScenario top = scenario(29);
        NewsLoaderManager.getInstance().load(new RefreshRequest(top, RefreshRequest.ACT_FIRST));
        // The first cached title must not be Hindi before the switch, or the later wait could pass
        // without any reload.
        assertFalse(isHindi(CacheStorage.getInstance().getNewsList(top).get(0).getTitle()));

        NewsSettingActivity activity = Robolectric.buildActivity(NewsSettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_language).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.dialog_language_hi).performClick();

        assertFalse(picker.isShowing());
        // The page relabels itself in place, so the title and the language row already show Hindi
        // right after the tap, with no wait.
        assertEquals("सेटिंग्स", text(activity, R.id.setting_title_text));
        assertEquals("भाषा", text(activity, R.id.setting_language_title));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The reload is asynchronous. An empty cache during it does not count, and the
                // first title must become Hindi.
                List<NewsItem> cached = CacheStorage.getInstance().getNewsList(top);
                return !cached.isEmpty() && isHindi(cached.get(0).getTitle());
            }
        });
        // The switch also changes the channel list, which must now contain the channel of type 28.
        assertTrue(ScenarioManager.getInstance().getScenarios().contains(scenario(28)));
    }

    private static boolean isHindi(String text) {
        // A title counts as Hindi only if every character is Devanagari, whitespace or ASCII
        // punctuation; a single Latin letter or ASCII digit makes it false.
        return text.matches("[\\p{InDevanagari}\\s\\p{Punct}]+");
    }

    /**
     * Taps the offline row and waits for the tier picker (closed before each tap).
     */
    private static Dialog openPicker(final NewsSettingActivity activity) throws Exception {
        activity.findViewById(R.id.setting_offline).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The picker is recognised by its 20 tier view, since another dialog, such as the
                // language picker, may be the latest one.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_offline_20) != null;
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static ONewsScenario scenario(int type) {
        // The loop walks a copy of the manager's scenarios. A missing type throws an
        // AssertionError instead of returning null.
        for (Object scenario : new ArrayList<Object>(ScenarioManager.getInstance().getScenarios())) {
            if (((ONewsScenario) scenario).getType() == type) {
                return (ONewsScenario) scenario;
            }
        }
        throw new AssertionError("no channel " + type);
    }

    private static String text(NewsSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void network(Integer type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null means no active network. Any other type becomes a connected, available network of
        // that type, such as TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(type == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("onews_debug", Context.MODE_PRIVATE);
    }

    /**
     * Runs the main looper until the condition holds, for at most 5 seconds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked after each idle, so it passes as soon as posted work has run.
        // The deadline is tested only after a failed check, and the 10 ms sleep leaves background
        // threads time between polls.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
