/*
 * Checks what the application's start leaves in OnewsSdk: a NewsStatsProvider reporter, a disabled
 * flag, and news and report URLs taken from TestMainEntry's news server. It then passes a video
 * item through createIntent and dispatchClick and checks which activity each one opens. Last, it
 * sends a push status through notifyStatus and checks the line that gets logged.
 */
package com.cmcm.onews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.NewsAlbumActivity;
import com.cmcm.onews.ui.NewsVideoActivity;
import com.cmcm.onews.util.push.PushUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkSetupTest {

    @Test
    public void startSetsUpTheSdk() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OnewsSdk sdk = OnewsSdk.INSTAMCE;
        assertTrue(sdk.getReporter() instanceof NewsStatsProvider);
        assertFalse(sdk.isEnabled());
        String base = TestMainEntry.newsServer.getBaseUrl();
        assertEquals(base, sdk.getNewsUrl());
        assertEquals(base + "news/report", sdk.getReportPath());

        NewsItem video = new NewsItem();
        // Per the assertion below, this action and ctype make createIntent under scenario 32 open
        // NewsVideoActivity.
        video.parseJson(new JSONObject("{\"contentid\":\"v1\",\"action\":\"0x02\",\"ctype\":\"0x04\"}"));
        ONewsScenario scenario = ONewsScenario.create((byte) 32);
        Intent intent = sdk.createIntent(app, scenario, video, 0, 0);
        assertEquals(NewsVideoActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same item through dispatchClick, with 32 as its fourth argument, returns true and
        // starts NewsAlbumActivity instead of the video screen.
        assertTrue(sdk.dispatchClick(activity, scenario, video, 32, 0, null));
        assertEquals(NewsAlbumActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        sdk.notifyStatus(PushUtils.STATUS_OPENED, "push1");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("push");
        // The last entry under the "push" tag is the one this call wrote, with STATUS_OPENED
        // appearing as 2 followed by the id.
        assertEquals("status 2 push1", logs.get(logs.size() - 1).msg);
    }
}
