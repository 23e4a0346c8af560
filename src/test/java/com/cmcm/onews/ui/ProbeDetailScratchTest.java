package com.cmcm.onews.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.loader.NewsLoaderManager;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.DetailRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProbeDetailScratchTest {
    @Test
    public void probe() throws Exception {
        ONewsScenario sc = ONewsScenario.forCategory(29);
        DetailRequest r = new DetailRequest(sc);
        r.getContentIds().add("1002");
        r.setLoadBody(true);
        DetailResult res = NewsLoaderManager.getInstance().load(r);
        NewsItem item = res.getNewsList().get(0);
        System.out.println("DBG item " + item.getContentId() + " body " + (item.getBody() != null) + " action " + item.getAction());
        NewsOnePageDetailActivity.startFrom(RuntimeEnvironment.getApplication(), item, sc, 50);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewsOnePageDetailActivity a = Robolectric.buildActivity(NewsOnePageDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20); }
        System.out.println("DBG frag " + a.detailFragment + " count " + ((TextView) a.findViewById(ViewIds.comment_count)).getText());
        System.out.println("DBG log " + NewsOnePageDetailActivity.debugLog);
        a.editInput.setText("Hello there");
        a.findViewById(ViewIds.submit_button).performClick();
        for (int i = 0; i < 100; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20); }
        System.out.println("DBG after count " + ((TextView) a.findViewById(ViewIds.comment_count)).getText() + " toast " + ShadowToast.getTextOfLatestToast());
    }
}
