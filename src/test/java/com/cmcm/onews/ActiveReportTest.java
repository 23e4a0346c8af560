/*
 * Checks that the app's start launches ONewsService and that the active report reaches the news
 * server only once. The count must stay at one both when the service's own refresh also asks for
 * the report and when the application's onCreate runs a second time. The test finds the started
 * service among the recorded intents and runs it by hand. It then waits for StorageHelper to mark
 * the report as sent and drains the background queues. Finally it counts the matching reports
 * recorded by TestMainEntry.newsServer since the application started.
 */
package com.cmcm.onews;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.cmcm.onews.service.ONewsService;
import com.cmcm.onews.storage.StorageHelper;
import com.cmcm.onews.util.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActiveReportTest {

    @Test
    public void startRunsONewsServiceAndSendsActiveReportOnlyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The news server is shared by the whole process, so reports stamped before this
        // application's start are left out of the count.
        long since = MainEntry.startTime;
        Intent service = null;
        // Other services may come first in the queue, so intents are taken until ONewsService's
        // appears or five seconds pass; an empty queue waits 20 ms before asking again.
        for (long end = System.currentTimeMillis() + 5000; service == null && System.currentTimeMillis() < end; ) {
            Intent next = shadowOf(app).getNextStartedService();
            if (next == null) {
                Thread.sleep(20);
            } else if (ONewsService.class.getName().equals(next.getComponent().getClassName())) {
                service = next;
            }
        }
        assertNotNull(service);
        // Its refresh asks for the pending report too, while the start's report may be on its way.
        Robolectric.buildService(ONewsService.class, service).create().startCommand(0, 1);

        // The report's answer is delivered on the main looper, so each round idles it before
        // checking the flag, then sleeps to let the sending thread progress.
        for (long end = System.currentTimeMillis() + 10000;
                !StorageHelper.getInstance(app).isActiveReported() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reached even if the flag never turned true within ten seconds; the count below then
        // fails.
        waitForReports();
        assertEquals(1, activeReports(since));

        // A second onCreate stands for a restart: it must find the report already marked as sent
        // and send none.
        app.onCreate();
        waitForReports();
        assertEquals(1, activeReports(since));
    }

    /** Waits for the background handler, then for the report tasks queued so far. */
    private static void waitForReports() throws InterruptedException {
        // The handler is drained first because its work may queue report tasks; SERIAL_EXECUTOR
        // runs tasks one at a time in submission order, so tasks.countDown runs only after those
        // queued before it.
        CountDownLatch handler = new CountDownLatch(1);
        ThreadUtils.post(handler::countDown);
        assertTrue(handler.await(10, TimeUnit.SECONDS));
        CountDownLatch tasks = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasks::countDown);
        assertTrue(tasks.await(30, TimeUnit.SECONDS));
    }

    /** The active reports (those without "data") that the news server replacement received since then. */
    private static int activeReports(long since) {
        int count = 0;
        for (Map<String, Object> report : TestMainEntry.newsServer.getReports()) {
            // Each recorded report carries its time, path and form; a missing time makes the
            // unboxing throw.
            if ((Long) report.get("time") >= since && "news/report".equals(report.get("path"))
                    && !((Map) report.get("form")).containsKey("data")) {
                count++;
            }
        }
        return count;
    }
}
