/*
 * Checks that push entries placed in the cloud config under section 7, key gcm_rcmd_cfg, are
 * turned into starts of HandlePushIntentService. It also checks that handling one of them posts a
 * notification that opens the pushed item. Dispatch happens outside the test thread, so the first
 * test polls the started services, and the second waits for pending dispatch work before adding
 * its own entries. startedPushes drains every started service on each call, so earlier starts
 * never leak into later checks.
 */
package com.cmcm.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.util.ThreadUtils;
import com.cmcm.onews.util.push.HandlePushIntentService;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushDispatcherTest {

    /**
     * The item the push carries, with the same id and title as article 1001 in JSInterfaceTest.
     */
    private static final String NEWS = "{\"contentid\": \"1001\", \"title\": \"City council approves new"
            + " cycling lanes\", \"source\": \"Daily Courier\", \"action\": \"0x02\", \"ctype\": \"0x02\"}";

    @Test
    public void pushInCloudConfigBecomesNotificationThatOpensTheItem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The push content is itself JSON, and it is stored again as a string value under the push
        // id.
        String content = "{\"pushid\": \"p42\", \"pushtype\": 1, \"showtype\": 2, \"imgview\": 0, \"news\": "
                + NEWS + "}";
        CloudConfigManager.getInstance().update(config(
                new JSONObject().put("p42", new JSONObject().put("content", content).toString())));

        Intent started = null;
        // Polls for up to five seconds until dispatch has started the service. Each round idles
        // the main looper and then sleeps, which gives other threads time to run.
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Intent> pushes = startedPushes(app);
            started = pushes.isEmpty() ? null : pushes.get(0);
            Thread.sleep(20);
        }
        assertNotNull(started);
        // Runs the service's handling on this thread with the started intent.
        Robolectric.buildIntentService(HandlePushIntentService.class, started).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("1001", ((ContentValues) open.getParcelableExtra(":news")).getAsString("contentid"));
        assertEquals("p42", open.getStringExtra(":pushid"));
        // The opening intent carries 4 as its from value, along with the push id.
        assertEquals(4, open.getIntExtra(":from", 0));
        // Opened from the notification, outside any activity: the page starts a task of its own.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Status 2 for this push id removes its notification.
        OnewsSdk.INSTAMCE.notifyStatus(2, "p42");
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void onlyEntriesWithJsonAndContentAreDispatched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Let the dispatch that the start posted run first, on the empty config.
        final CountDownLatch idle = new CountDownLatch(1);
        // The latch opens only once this posted task has run. The drain that follows then throws
        // away any services the earlier dispatch started.
        ThreadUtils.post(idle::countDown);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        startedPushes(app);

        // There are four entries: one that cannot be parsed, one with empty content, one with no
        // content key, and one with content. Only the last one should start the service.
        CloudConfigManager.getInstance().update(config(new JSONObject()
                .put("bad", "{not json")
                .put("empty", "{\"content\": \"\"}")
                .put("none", "{\"pushid\": \"p1\"}")
                .put("good", "{\"content\": \"the message\"}")));
        PushDispatcher.getInstance(app).dispatchPushes();

        List<Intent> pushes = startedPushes(app);
        assertEquals(1, pushes.size());
        // The content string reaches the service as its msg extra.
        assertEquals("the message", pushes.get(0).getStringExtra("msg"));
    }

    private static String config(JSONObject entries) throws Exception {
        return new JSONObject().put("7", new JSONObject().put("gcm_rcmd_cfg", entries)).toString();
    }

    /** Takes all started services, and gives those for HandlePushIntentService. */
    private static List<Intent> startedPushes(Application app) {
        List<Intent> pushes = new ArrayList<Intent>();
        // The loop ends when the started-service queue is empty. Services of other classes are
        // taken off the queue too, but not returned.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (HandlePushIntentService.class.getName().equals(i.getComponent().getClassName())) {
                pushes.add(i);
            }
        }
        return pushes;
    }
}
