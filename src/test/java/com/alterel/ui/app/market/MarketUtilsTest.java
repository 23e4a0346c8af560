/*
 * Runs a loopback HTTP server whose paths either redirect to a store page, redirect to a page that
 * is not a store page, or answer plainly. The first test drives MarketUtils.smartGo2GooglePlayEx
 * through each case and checks the activities the Robolectric shadow records. The second installs
 * a package at version 100 and checks the install status that addInstalledStatus gives to ads for
 * it.
 */
package com.alterel.ui.app.market;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketUtilsTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.game";

    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            // Counting every request lets the test show when a link was opened without touching
            // the network.
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/click")) {
                // The relative Location resolves against this server to /landing, which answers
                // 200 and is not a store page.
                exchange.getResponseHeaders().set("Location", "/landing");
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/store")) {
                exchange.getResponseHeaders().set("Location", STORE);
                exchange.sendResponseHeaders(302, -1);
            } else {
                // A length of -1 sends the headers with no body.
                exchange.sendResponseHeaders(200, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void clickUrlOpensTheStoreItLeadsTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Ad ad = Ad.createAd("com.example.game");

        // A store link is opened at once: the call returns false, the activity is already started
        // and no request was made.
        assertFalse(MarketUtils.smartGo2GooglePlayEx(app, STORE, null, ad, "pos"));
        assertEquals(STORE, shadowOf(app).getNextStartedActivity().getDataString());
        assertEquals(0, requests.get());

        // A link that must be followed returns true and starts the activity later, which is why
        // awaitStarted is used.
        assertTrue(MarketUtils.smartGo2GooglePlayEx(app, base + "/store", null, ad, "pos"));
        assertEquals(STORE, awaitStarted(app).getDataString());

        // A page that is no store page falls back to the package's store page, and that is kept.
        assertTrue(MarketUtils.smartGo2GooglePlayEx(app, base + "/click", null, ad, "pos"));
        assertEquals("market://details?id=com.example.game", awaitStarted(app).getDataString());
        int asked = requests.get();
        assertTrue(MarketUtils.smartGo2GooglePlayEx(app, base + "/click", null, ad, "pos"));
        assertEquals("market://details?id=com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
        // A second call with the same link starts the fallback at once with no new request, so the
        // resolved target is remembered.
        assertEquals(asked, requests.get());
    }

    @Test
    public void installedStatusComparesVersionCodes() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.game";
        installed.versionCode = 100;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        Ad newer = ad("com.example.game", 120);
        Ad same = ad("com.example.game", 100);
        Ad any = ad("com.example.game", -1);
        Ad absent = ad("com.example.other", 1);

        MarketUtils.addInstalledStatus(Arrays.asList(newer, same, any, absent));

        // The status is 2 when the ad's version is newer than the installed one, 1 when it is
        // equal or the ad gives -1, and 0 when the package is absent.
        assertEquals(2, newer.installedStatus);
        assertEquals(1, same.installedStatus);
        assertEquals(1, any.installedStatus);
        assertEquals(0, absent.installedStatus);
    }

    private static Ad ad(String pkg, int versionCode) {
        Ad ad = Ad.createAd(pkg);
        ad.versionCode = versionCode;
        return ad;
    }

    private static Intent awaitStarted(Application app) throws InterruptedException {
        Intent started = null;
        // Polls every 20 ms for up to 10 seconds and idles the main looper each time, so work
        // posted back to it can start the activity.
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }
}
