/*
 * Drives the live match page under Robolectric. Each test reaches NewsDirectSendingActivity either
 * by tapping the list row or through OnewsSdk.INSTAMCE.tryOpenNews on a bare host activity, and
 * then builds it through start, which resets the WebViewPreloader singleton first. Results that
 * depend on background loads are awaited with DetailPages.waitFor rather than asserted at once.
 * The helpers reach into the page's videoFragment, commentsFragment and private textFragment.
 * hintAfter pushes vote counts from the comment server into showVoteHint so that the hint labels
 * can be checked.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.comment.model.ConfigEntry;
import com.cmcm.onews.TestMainEntry;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.template.WebViewPreloader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.cmcm.onews.ui.DetailPages.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live match page, opened from the live item of the list (1016, match m1) against the news
 * and comment server replacements.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDirectSendingActivityTest {

    @Test
    public void tappedLiveItemOpensTheMatchPageWithBothTeamsAndItsVideoPage() throws Exception {
        NewsActivity list = Robolectric.buildActivity(NewsActivity.class).setup().get();
        Intent intent = DetailPages.tapListItem(list, "1016");
        // The only check made before starting the page is that the list row routes this item to
        // the live page rather than to another detail page.
        assertEquals(NewsDirectSendingActivity.class.getName(), intent.getComponent().getClassName());

        final NewsDirectSendingActivity page = start(intent);
        // Team names arrive after a load, so the test waits for both titles instead of reading
        // them right after setup.
        waitFor(() -> "Harbour Lions".equals(text(page, ViewIds.leftVoteTitle))
                && "Hill Rangers".equals(text(page, ViewIds.rightVoteTitle)));
        // The expected address is built from the news server's base URL, so it follows whatever
        // port the replacement runs on.
        final String matchPage = TestMainEntry.newsServer.getBaseUrl() + "h5/livetext?id=m1";
        waitFor(() -> matchPage.equals(videoUrl(page)));
    }

    @Test
    public void pageScriptSetsTheHeightOfTheMatchPage() throws Exception {
        final NewsDirectSendingActivity page = openLivePage();
        // Waiting for a loaded URL ensures that child 0 of the root layout is already the
        // DetailWebview, so the cast below succeeds.
        waitFor(() -> videoUrl(page) != null);
        DetailWebview web = (DetailWebview) ((ViewGroup) page.videoFragment.getView()
                .findViewById(ViewIds.webview_root_layout)).getChildAt(0);
        // What the page's script sends through the bridge: the height of its content, in dp.
        Message message = Message.obtain(web.getMessageHandler(), 1007);
        Bundle data = new Bundle();
        data.putInt("key_webview_height", 300);
        message.setData(data);
        // sendToTarget only queues the message; idling the main looper runs the handler so the
        // height is applied before the measure.
        message.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        View root = page.getWindow().getDecorView();
        // getMeasuredHeight has no value until a measure pass runs, so the whole window is
        // measured at 720x1280.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // The 300 dp from the script is scaled by density and truncated to int. At density 1.5 the
        // web view must measure 450 pixels, and at 2.0 it must measure 600.
        assertEquals((int) (300 * page.getResources().getDisplayMetrics().density), web.getMeasuredHeight());
    }

    @Test
    public void voteHintShowsOnlyWhenOneSideIsUnderTenPercent() throws Exception {
        NewsDirectSendingActivity page = openLivePage();
        // No votes yet, and 10 % against 90 % either way round: no hint.
        assertFalse(hintAfter(page, 0, 0));
        assertFalse(hintAfter(page, 1, 9));
        assertFalse(hintAfter(page, 9, 1));
        // 1 against 10 is 9 %: the hint of the left side slides in, and only that one.
        assertTrue(hintAfter(page, 1, 10));
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.left_vote_label).getVisibility());
        assertEquals(View.GONE, page.findViewById(ViewIds.right_vote_label).getVisibility());

        // hintAfter is true if either label is visible, so reusing the page would let the left
        // label left from the case above answer for the right one.
        page = openLivePage();
        assertTrue(hintAfter(page, 10, 1));
        assertEquals(View.GONE, page.findViewById(ViewIds.left_vote_label).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(ViewIds.right_vote_label).getVisibility());
    }

    @Test
    public void leftPanelSwitchesBetweenVideoAndTextPage() throws Exception {
        NewsDirectSendingActivity page = openLivePage();
        View leftPanel = page.findViewById(ViewIds.left_panel);
        View rightPanel = page.findViewById(ViewIds.right_panel);
        // At start the text page is not even added to the fragment manager; the first tap on the
        // left panel is what makes it visible.
        assertTrue(page.videoFragment.isVisible());
        assertFalse(textPage(page).isAdded());

        leftPanel.performClick();
        // Idling lets the fragment transaction commit before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(textPage(page).isVisible());
        assertTrue(page.videoFragment.isHidden());
        assertEquals(View.GONE, rightPanel.getVisibility());

        // A second tap on the same panel switches back. The text page is hidden rather than
        // removed, and the right panel returns.
        leftPanel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.videoFragment.isVisible());
        assertTrue(textPage(page).isHidden());
        assertEquals(View.VISIBLE, rightPanel.getVisibility());
    }

    /**
     * Opens the live item as a tapped list row does and starts the page that comes out.
     */
    public static NewsDirectSendingActivity openLivePage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // tryOpenNews starts the page on the host instead of returning it, so the intent is read
        // back from the host's shadow as the next started activity.
        assertTrue(OnewsSdk.INSTAMCE.tryOpenNews(host, ONewsScenario.forCategory(29),
                DetailPages.serverItem(29, "1016"), 0, null));
        final NewsDirectSendingActivity page = start(shadowOf(host).getNextStartedActivity());
        // The page is returned only once the comments fragment exists and has a view.
        waitFor(() -> page.commentsFragment != null && page.commentsFragment.getView() != null);
        return page;
    }

    /**
     * Starts the page of the intent, and lets the preloaded web view finish its template as it
     * does on a device, so that the video page can take it.
     */
    private static NewsDirectSendingActivity start(Intent intent) {
        // Clearing the static sInstance field through reflection makes WebViewPreloader start
        // afresh for this page instead of keeping what an earlier test left there.
        ReflectionHelpers.setStaticField(WebViewPreloader.class, "sInstance", null);
        NewsDirectSendingActivity page = Robolectric.buildActivity(NewsDirectSendingActivity.class, intent)
                .setup().get();
        DetailPages.finishTemplate();
        return page;
    }

    /**
     * Votes for the two sides of a new match on the comment server, reads the counts back and
     * hands them to the page as its vote task does; true if a hint label shows afterwards.
     */
    private static boolean hintAfter(NewsDirectSendingActivity page, int left, int right) {
        // A match id made unique with System.nanoTime keeps earlier calls off this tally, so each
        // call starts from no votes.
        String match = "hint" + System.nanoTime();
        // left or right may be zero, in which case that side gets no calls and reads back as 0.
        for (int i = 0; i < left; i++) {
            OnewsSdk.INSTAMCE.queryConfig(match, "t1");
        }
        for (int i = 0; i < right; i++) {
            OnewsSdk.INSTAMCE.queryConfig(match, "t2");
        }
        ConfigEntry counts = OnewsSdk.INSTAMCE.queryConfigEntry(match, "t1", "t2");
        // The test stops on a failed read rather than judging the hint on counts that did not
        // load.
        assertTrue(counts.isSuccess());
        page.showVoteHint(counts);
        // Idling runs any work that showVoteHint posted to the main looper before the labels are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return page.findViewById(ViewIds.left_vote_label).getVisibility() == View.VISIBLE
                || page.findViewById(ViewIds.right_vote_label).getVisibility() == View.VISIBLE;
    }

    private static Fragment textPage(NewsDirectSendingActivity page) {
        // The field is private, so it is read through reflection. It is non-null even before the
        // fragment is added, since the panel test calls isAdded on it.
        return ReflectionHelpers.getField(page, "textFragment");
    }

    /**
     * The web view that the video page put in front of its loading view.
     */
    private static String videoUrl(NewsDirectSendingActivity page) {
        View view = ((ViewGroup) page.videoFragment.getView().findViewById(ViewIds.webview_root_layout))
                .getChildAt(0);
        // Returns null while child 0 is still some other view, which lets callers poll this until
        // the web view is in place.
        return view instanceof DetailWebview ? shadowOf((DetailWebview) view).getLastLoadedUrl() : null;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
