/*
 * Checks the analytics events the app writes under the "kinfoc" log tag, as Robolectric's
 * ShadowLog captures them. The tests cover start-up events, overseas "newsindia_" names rather
 * than "newscn_" ones, the enable switch, and the 250-character cut of API failure messages. The
 * helpers reread the captured lines on every call: count and last scan all of them. waitFor also
 * polls while idling the main looper, because some events are sent from background threads.
 */
package com.cmcm.onews.report;

import android.os.Looper;

import com.cmcm.newsindia.MainActivity;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.loader.HttpRequest;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.FeatureFlags;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportSinkTest {

    @Test
    public void startReportsReachTheLog() throws Exception {
        // Setting up and then pausing the main activity sets off the start-up reports, which
        // arrive asynchronously and so are read through waitFor.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        String base = TestMainEntry.newsServer.getBaseUrl();

        String appTime = waitFor("newsindia_apptime ");
        // The duration depends on timing, so it is only checked to be one to five digits; the
        // other fields must match exactly.
        assertTrue(appTime, appTime.matches(
                "newsindia_apptime \\{duration=\\d{1,5}, network=2, textonly=0, feature=0, source1=0\\}"));
        // The url must be the test server's report url. Pattern.quote keeps its dots and slashes
        // literal, while the time may be any number of digits.
        assertTrue(waitFor("newsindia_apiperformance ").matches(
                "newsindia_apiperformance \\{url=" + Pattern.quote(base + "news/report") + ", time1=\\d+, net=mobile\\}"));
        assertEquals("newsindia_httpstatus {net=mobile, code=200, api=active}", waitFor("newsindia_httpstatus "));
    }

    @Test
    public void eventNamesAreTheOverseasOnes() throws Exception {
        // The name checks below only hold when this flag is off, so it is asserted first.
        assertFalse(FeatureFlags.isCnVersion());
        ONewsScenario scenario = ONewsScenario.create((byte) 6);
        ReportStats.reportOpen(item("n1"), scenario);
        RefreshReporter.reportRefresh(5, scenario);
        OnewsSdk.INSTAMCE.getReporter().reportCounts(10, 3);

        List<String> logs = logs();
        assertTrue(logs.toString(), logs.contains("newsindia_newsaction {listid=262, newsid=n1, pos=0, click=1}"));
        assertTrue(logs.toString(), logs.contains("newsindia_act1 {listid=262, loadtype=5}"));
        // The latest newslist line is taken, and its state may be either 1 or 2.
        assertTrue(logs.toString(), last("newsindia_newslist ").matches(
                "newsindia_newslist \\{state=[12], net=101, count=10, position=3\\}"));
        for (String log : logs) {
            assertFalse(log, log.startsWith("newscn_"));
        }
    }

    @Test
    public void disabledKinfocSendsNothing() throws Exception {
        ONewsScenario scenario = ONewsScenario.create((byte) 6);
        // Switched off inside try so that finally turns reporting back on even when an assertion
        // fails.
        OnewsSdk.INSTAMCE.setKinfocEnabled(false);
        try {
            ReportStats.reportOpen(item("n1"), scenario);
            RefreshReporter.reportRefresh(5, scenario);
            assertEquals(0, count("newsindia_newsaction ") + count("newsindia_act1 "));
        } finally {
            OnewsSdk.INSTAMCE.setKinfocEnabled(true);
        }
        ReportStats.reportOpen(item("n1"), scenario);
        RefreshReporter.reportRefresh(5, scenario);
        // Once reporting is on again, the same two calls log one event each, so the total is 2 and
        // nothing came from the disabled calls.
        assertEquals(2, count("newsindia_newsaction ") + count("newsindia_act1 "));
    }

    @Test
    public void apiFailedMessageKeepsItsFirst250Characters() throws Exception {
        // A 300-character path makes "HTTP 404 from " plus the url longer than 250 characters, so
        // the expected message is its first 250 characters.
        String url = TestMainEntry.newsServer.getBaseUrl() + "news/" + new String(new char[300]).replace('\0', 'x');
        failedMessage(url);
        assertEquals(("HTTP 404 from " + url).substring(0, 250), sentMessage());
        // The start's own requests may log theirs meanwhile.
        assertTrue(logs().contains("newsindia_httpstatus {net=mobile, code=404, api=news/fresh}"));

        // Binding port 0 picks a free port, and closing it leaves a port where nothing listens.
        // The request then fails to connect, and the exception's own message is expected unchanged
        // in the report.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        String message = failedMessage("http://127.0.0.1:" + socket.getLocalPort() + "/news/fresh?");
        assertEquals(message, sentMessage());
    }

    private static String failedMessage(String url) {
        try {
            new HttpRequest(url, "news/fresh").get();
        } catch (IOException e) {
            return e.getMessage();
        }
        // Reached only when get did not throw; fail names the url and throws, so the return after
        // it never runs.
        fail(url);
        return null;
    }

    /**
     * The message field of the last ApiFailedReport in the log.
     */
    private static String sentMessage() {
        String log = last("newsindia_apifailed ");
        // Takes the text between "message=" (8 characters long) and the last ", net=", so commas
        // inside the message don't cut it short.
        return log.substring(log.indexOf("message=") + 8, log.lastIndexOf(", net="));
    }

    private static NewsItem item(String id) throws Exception {
        NewsItem item = new NewsItem();
        item.parseJson(new JSONObject().put("contentid", id));
        return item;
    }

    private static List<String> logs() {
        List<String> logs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("kinfoc")) {
            logs.add(item.msg);
        }
        return logs;
    }

    private static int count(String prefix) {
        int count = 0;
        for (String log : logs()) {
            count += log.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    private static String last(String prefix) {
        String found = null;
        for (String log : logs()) {
            found = log.startsWith(prefix) ? log : found;
        }
        return found;
    }

    /**
     * The first event of that name, waiting up to 10 s for the background threads that send it.
     */
    private static String waitFor(String prefix) throws InterruptedException {
        // 100 rounds of 100 ms sleep give the 10 s limit, and each round idles the main looper so
        // that posted work can run.
        for (int i = 0; i < 100; i++) {
            for (String log : logs()) {
                if (log.startsWith(prefix)) {
                    return log;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The error lists every captured line to show what arrived instead.
        throw new AssertionError("no " + prefix + "in " + logs());
    }
}
