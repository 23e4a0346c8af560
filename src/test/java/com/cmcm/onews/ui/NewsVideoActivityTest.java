/*
 * Tests the video page: the prompt, the choice between the detail's video and the item's own URL,
 * and recovery from a failed detail load. ShadowVideoView reports the URI that was set and the
 * play state. The static promptShown flag is reset before each test so that every page asks again.
 * Pages are opened either from a tapped list row or through OnewsSdk.INSTAMCE.openNews on a bare
 * host activity.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cmcm.newsindia.R;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video page against the news server replacement. Robolectric's network is a mobile one, so
 * the page asks before it plays.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoActivityTest {

    @Before
    public void promptNotAnsweredYet() {
        // promptShown is static, so without this reset an answer from one test would carry into
        // the next, and prompt() would wait for a dialog that never shows.
        NewsVideoActivity.promptShown = false;
    }

    @Test
    public void tappedVideoItemLoadsItsDetailAndPlaysItsVideo() throws Exception {
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Intent intent = DetailPages.tapListItem(list, "1027");
        assertEquals(NewsVideoActivity.class.getName(), intent.getComponent().getClassName());
        NewsVideoActivity page = Robolectric.buildActivity(NewsVideoActivity.class, intent).setup().get();

        Dialog prompt = prompt();
        assertEquals(TestMainEntry.newsServer.getBaseUrl() + "video/storm.mp4", page.videoUri.toString());
        // The URI is known while the prompt is up, but playback starts only after the prompt is
        // answered with dialog_cancle, as the START state shows.
        prompt.findViewById(R.id.dialog_cancle).performClick();
        ShadowVideoView video = shadowOf(page.videoView);
        assertEquals(page.videoUri.toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // At the end the replay button shows, and plays the video again.
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        page.findViewById(R.id.video_replay).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void resolveIndexTakesTheDetailVideoThenTheItemUrl() {
        Uri video = Uri.parse("http://127.0.0.1/video/a.mp4");
        Uri item = Uri.parse("http://127.0.0.1/video/b.mp4");
        // The first URI wins when it is present and non-empty (0). Otherwise a usable second URI
        // gives 1, and -1 means neither is usable, whether null or empty.
        assertEquals(0, NewsVideoActivity.resolveIndex(video, item));
        assertEquals(0, NewsVideoActivity.resolveIndex(video, null));
        assertEquals(1, NewsVideoActivity.resolveIndex(Uri.parse(""), item));
        assertEquals(1, NewsVideoActivity.resolveIndex(null, item));
        assertEquals(-1, NewsVideoActivity.resolveIndex(Uri.parse(""), Uri.parse("")));
        assertEquals(-1, NewsVideoActivity.resolveIndex(null, null));
    }

    @Test
    public void aFailedDetailShowsTheErrorWhoseTapLoadsAgain() throws Exception {
        NewsItem video = DetailPages.serverItem(32, "1023");
        // The closed port is in place only while the page opens. It is restored before the error
        // is tapped, so the retry reaches the news server replacement.
        DetailPages.setServer("server", "http://" + DetailPages.closedPort());
        final NewsVideoActivity down;
        try {
            down = open(video, ONewsScenario.create((byte) 32));
            waitFor(() -> down.findViewById(R.id.video_error).getVisibility() == View.VISIBLE);
            assertNull(down.videoUri);
            // A failed load leaves no video URI and an index of -1.
            assertEquals(-1, down.index);
        } finally {
            DetailPages.setServer("server", TestMainEntry.newsServer.getBaseUrl());
        }
        // Tapping the error view loads the detail again. The prompt appearing shows that the
        // reload found a video, and the error view is gone.
        down.findViewById(R.id.video_error).performClick();
        prompt();
        assertEquals(TestMainEntry.newsServer.getBaseUrl() + "video/1023.mp4", down.videoUri.toString());
        assertEquals(View.GONE, down.findViewById(R.id.video_error).getVisibility());

        // A detail that names no video shows the error too, and asks nothing.
        final NewsVideoActivity none = open(DetailPages.serverItem(29, "1001"), ONewsScenario.create((byte) 29));
        // The latest dialog is taken before waiting and compared by identity afterwards; a prompt
        // from this page would be a new dialog object.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> none.findViewById(R.id.video_error).getVisibility() == View.VISIBLE);
        assertNull(none.videoUri);
        assertEquals(-1, none.index);
        assertTrue(before == ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the item as a video (action 4), as OnewsSdk does, and starts the page that comes out.
     */
    private static NewsVideoActivity open(NewsItem item, ONewsScenario scenario) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openNews starts the page on the host and must report success, so the intent is read back
        // from the host's shadow.
        assertTrue(OnewsSdk.INSTAMCE.openNews(host, scenario, item, 4));
        return Robolectric.buildActivity(NewsVideoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * The mobile data prompt, once the page shows it.
     */
    private static Dialog prompt() throws Exception {
        // A recorded dialog alone is not enough, since a dismissed one from earlier may still be
        // the latest; it must also be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
