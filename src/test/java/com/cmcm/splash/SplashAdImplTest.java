/*
 * Checks SplashManager.isAvailable against promo configs written to cloud config section 2, under
 * splash_section. Each config has a picture url, a start and end time relative to now, and a
 * wifi-only switch. The network type is set through the ConnectivityManager shadow. A promo is
 * available only when the url is non-empty and now falls within the window; with the switch at 1,
 * the active network must also be wifi.
 */
package com.cmcm.splash;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdImplTest {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final String URL = "http://127.0.0.1:1/img/splash.png";

    @Test
    public void availableOnlyWithPictureBetweenStartAndEndAndOnAllowedNetwork() throws Exception {
        SplashManager splash = SplashManager.getInstance();
        network(ConnectivityManager.TYPE_MOBILE);
        // With no promo configured yet, even a connected mobile network gives no splash.
        assertFalse(splash.isAvailable());

        promo(URL, -DAY, DAY, 0);
        assertTrue(splash.isAvailable());
        // A window lying wholly in the past, such as two days ago to one day ago, fails, and so
        // does a window lying wholly in the future.
        promo(URL, -2 * DAY, -DAY, 0);
        assertFalse(splash.isAvailable());
        promo(URL, DAY, 2 * DAY, 0);
        assertFalse(splash.isAvailable());
        // An empty picture url fails even inside a current window.
        promo("", -DAY, DAY, 0);
        assertFalse(splash.isAvailable());

        // A switch of 1 fails on mobile, and the same config passes once the active network is
        // wifi.
        promo(URL, -DAY, DAY, 1);
        assertFalse(splash.isAvailable());
        network(ConnectivityManager.TYPE_WIFI);
        assertTrue(splash.isAvailable());
    }

    private static void promo(String url, long start, long end, int wifiOnly) throws Exception {
        // Times are kept only to the minute, so the one-day offsets stay far from any rounding at
        // the window's edges.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        JSONObject section = new JSONObject()
                .put("splash_pic_url", url)
                .put("splash_action_start_time", format.format(new Date(now + start)))
                .put("splash_action_end_time", format.format(new Date(now + end)))
                .put("splash_wifi_switch", wifiOnly);
        CloudConfigManager.getInstance().update(new JSONObject()
                .put("2", new JSONObject().put("splash_section", section)).toString());
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }
}
