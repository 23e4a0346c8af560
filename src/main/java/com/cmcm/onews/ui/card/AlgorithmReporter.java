/*
 * Builds and posts analytics reports about news items. Every public call either queues a list task
 * or wraps post in a ThreadUtils runnable. Both paths end in send, which skips empty lists, fills
 * in the default scenario and the cached upack, turns each card or item into a data entry, and
 * posts the request. No state is kept between calls.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.JsonParams;
import com.cmcm.onews.network.RequestBuilder;
import com.cmcm.onews.network.params.ScenarioParams;
import com.cmcm.onews.storage.CacheStorage;
import com.cmcm.onews.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The algorithm reports: which items a list showed, and which were opened, dismissed, read,
 * shared and commented on. Each report is one POST to the report server (RequestBuilder on the
 * default request) with the act, the "from" of the item (list, push, channel or related), the
 * upack of the response the items came from, the item that led to them ("refer"), and one "data"
 * entry per item, whose extra is the share type or the seconds read. The calls from the pages
 * hand the work to ThreadUtils; the list reports go through the Scenario*Task runnables.
 */
public class AlgorithmReporter {
    /**
     * Each report carries exactly one of these acts, sent under "act".
     */
    static final String ACT_SHOW = "show";
    static final String ACT_CLICK = "click";
    static final String ACT_DISMISS = "dismiss";
    static final String ACT_DETAIL = "detail";
    static final String ACT_READ = "read";
    static final String ACT_SHARE = "share";
    static final String ACT_COMMENT = "comment";

    /**
     * The from values are sent under "from"; reportListRead also uses channel.
     */
    static final String FROM_LIST = "list";
    static final String FROM_PUSH = "push";
    static final String FROM_CHANNEL = "channel";
    static final String FROM_RELATED = "related";

    // ---- the list: shown and tapped cards, the channel shown, the read position

    /**
     * The cards the list showed, then those tapped.
     */
    public static void report(ONewsScenario scenario, List shown, List clicked) {
        // The shown and tapped lists are queued as two separate tasks, so each becomes its own
        // report.
        ThreadUtils.execute(new ScenarioItemsTask(scenario, shown, null));
        ThreadUtils.execute(new ScenarioItemsFeedbackTask(scenario, clicked, null, null));
    }

    public static void report(ONewsScenario scenario, List shown, List clicked, String tag) {
        // This overload passes the tag to both tasks and uses the title variant for the shown
        // list.
        ThreadUtils.execute(new ScenarioItemsTitleTask(scenario, shown, tag, null));
        ThreadUtils.execute(new ScenarioItemsFeedbackTask(scenario, clicked, tag, null));
    }

    public static void report(ONewsScenario scenario, List shown, List clicked, String tag,
            String source) {
        // With a source given as well, a single task carries both lists.
        ThreadUtils.execute(new ScenarioDualReportTask(scenario, shown, tag, source, clicked));
    }

    public static void reportScenarioShown(ONewsScenario scenario) {
        ThreadUtils.execute(new ScenarioReportTask(scenario));
    }

    public static void reportScroll(ONewsScenario scenario, int position) {
        ThreadUtils.execute(new ScenarioPositionTask(scenario, position));
    }

    /**
     * An item taken out of the list.
     */
    public static void reportDismissed(ONewsScenario scenario, NewsItem item) {
        // The single item is wrapped in a one-element list so it goes through the same list-based
        // dismiss task as bulk dismissals.
        ThreadUtils.execute(new ScenarioItemsDismissTask(scenario, Collections.singletonList(item),
                null));
    }

    /**
     * These helpers send on the calling thread. They differ only in the act (show, click or
     * dismiss) and in whether a subtitle is passed.
     */
    static void reportItems(ONewsScenario scenario, List items, String title) {
        sendItems(scenario, ACT_SHOW, items, title, null);
    }

    static void reportItemsWithTitle(ONewsScenario scenario, List items, String title,
            String subtitle) {
        sendItems(scenario, ACT_SHOW, items, title, subtitle);
    }

    static void reportShownItems(ONewsScenario scenario, List items, String title,
            String subtitle) {
        sendItems(scenario, ACT_SHOW, items, title, subtitle);
    }

    static void reportMoreItems(ONewsScenario scenario, List items, String title,
            String subtitle) {
        // Like reportItemsFeedback, this sends click, not show.
        sendItems(scenario, ACT_CLICK, items, title, subtitle);
    }

    static void reportItemsFeedback(ONewsScenario scenario, List items, String title,
            String subtitle) {
        sendItems(scenario, ACT_CLICK, items, title, subtitle);
    }

    static void reportDismissedItems(ONewsScenario scenario, List items, String title) {
        sendItems(scenario, ACT_DISMISS, items, title, null);
    }

    private static void sendItems(ONewsScenario scenario, String act, List items, String title,
            String subtitle) {
        // Title and subtitle are added only when set. List reports never carry a refer or an
        // explicit upack, so send falls back to the cached upack.
        RequestBuilder builder = new RequestBuilder();
        putIfSet(builder, "title", title);
        putIfSet(builder, "subtitle", subtitle);
        send(builder, scenario, act, FROM_LIST, null, items, null);
    }

    // ---- the related news shown under an article, and those opened

    public static void reportRelatedNews(ONewsScenario scenario, List shown, List clicked,
            String upack, String contentId) {
        // Makes two reports for one article: a show for the related items displayed and a click
        // for those opened, both with the article's content id as refer. An empty list sends
        // nothing for that act.
        post(scenario, ACT_SHOW, FROM_RELATED, upack, contentId, shown, null);
        post(scenario, ACT_CLICK, FROM_RELATED, upack, contentId, clicked, null);
    }

    // ---- an article opened from a push message

    public static void reportGcmDetail(String upack, NewsItem item) {
        // No scenario is passed, so send reports under the default scenario.
        post(null, ACT_DETAIL, FROM_PUSH, upack, null, one(item), null);
    }

    // ---- shares: of an item from a push, a channel page, the list, or related news

    public static void reportGcmShare(NewsItem item, ONewsScenario scenario, String upack,
            String type) {
        post(scenario, ACT_SHARE, FROM_PUSH, upack, null, one(item), type);
    }

    public static void reportChannelDetailShare(NewsItem item, ONewsScenario scenario,
            String relatedContentId, String type) {
        // Channel reports pass no upack, so the cached one is used.
        post(scenario, ACT_SHARE, FROM_CHANNEL, null, relatedContentId, one(item), type);
    }

    public static void reportShare(NewsItem item, ONewsScenario scenario, String type) {
        post(scenario, ACT_SHARE, FROM_LIST, null, null, one(item), type);
    }

    public static void reportRelatedShare(NewsItem item, ONewsScenario scenario,
            String relatedContentId, String relatedUpack, String type) {
        // Related reports pass the related item's upack and content id.
        post(scenario, ACT_SHARE, FROM_RELATED, relatedUpack, relatedContentId, one(item), type);
    }

    // ---- comments, by the same four origins

    public static void reportGcmComment(NewsItem item, String upack) {
        post(null, ACT_COMMENT, FROM_PUSH, upack, null, one(item), null);
    }

    public static void reportChannelDetailComment(NewsItem item, ONewsScenario scenario,
            String relatedContentId, String relatedUpack) {
        post(scenario, ACT_COMMENT, FROM_CHANNEL, null, relatedContentId, one(item), null);
    }

    public static void reportComment(NewsItem item, ONewsScenario scenario) {
        post(scenario, ACT_COMMENT, FROM_LIST, null, null, one(item), null);
    }

    public static void reportRelatedComment(NewsItem item, ONewsScenario scenario,
            String relatedContentId, String relatedUpack) {
        post(scenario, ACT_COMMENT, FROM_RELATED, relatedUpack, relatedContentId, one(item), null);
    }

    // ---- reading time in seconds, by the same four origins

    public static void reportPushRead(NewsItem item, int seconds, String pushId) {
        // The push id is sent in the upack slot, and the seconds become each data entry's extra;
        // for example, 42 goes as "42".
        post(null, ACT_READ, FROM_PUSH, pushId, null, one(item), String.valueOf(seconds));
    }

    public static void reportListRead(NewsItem item, ONewsScenario scenario, int seconds,
            String relatedContentId) {
        // This read report is marked as from channel, with the related content id as refer.
        post(scenario, ACT_READ, FROM_CHANNEL, null, relatedContentId, one(item),
                String.valueOf(seconds));
    }

    public static void reportRead(NewsItem item, ONewsScenario scenario, int seconds) {
        post(scenario, ACT_READ, FROM_LIST, null, null, one(item), String.valueOf(seconds));
    }

    public static void reportRelatedRead(NewsItem item, ONewsScenario scenario, int seconds,
            String relatedContentId, String relatedUpack) {
        post(scenario, ACT_READ, FROM_RELATED, relatedUpack, relatedContentId, one(item),
                String.valueOf(seconds));
    }

    private static List one(NewsItem item) {
        // Returns a fixed one-element list. A null item still makes a list of size one, which send
        // then drops because it yields no entries.
        return Collections.singletonList(item);
    }

    private static void post(final ONewsScenario scenario, final String act, final String from,
            final String upack, final String refer, final List items, final String extra) {
        // The request is built and sent inside the runnable given to ThreadUtils; the captured
        // arguments are final so the anonymous class can use them.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                RequestBuilder builder = new RequestBuilder();
                putIfSet(builder, "refer", refer);
                send(builder, scenario, act, from, upack, items, extra);
            }
        });
    }

    private static void putIfSet(RequestBuilder builder, String key, String value) {
        // Null values are left out rather than sent as empty.
        if (value != null) {
            builder.put(key, value);
        }
    }

    /**
     * Sends nothing for no items. Without a given upack the one cached with the scenario's list
     * is sent; a report with no scenario (a push) goes under the default one.
     */
    static void send(RequestBuilder builder, ONewsScenario scenario, String act, String from,
            String upack, List items, String extra) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // sc stands in for a null scenario, both in the data entries and in the upack cache
        // lookup.
        ONewsScenario sc = scenario != null ? scenario : ONewsScenario.createDefault();
        List<JsonParams> data = new ArrayList<JsonParams>();
        for (Object o : items) {
            // Elements may be cards or plain NewsItems. A card contributes its item, and any other
            // element type fails the cast with a ClassCastException.
            NewsItem item = o instanceof BaseCard ? ((BaseCard) o).getNewsItem() : (NewsItem) o;
            // Null items, and cards without an item, are skipped; for example, three cards with
            // one empty item give two entries.
            if (item != null) {
                data.add(ScenarioParams.ofItem(item, sc, extra));
            }
        }
        // If every element was skipped, nothing is sent and act and from are never put.
        if (data.isEmpty()) {
            return;
        }
        builder.put("act", act);
        builder.put("from", from);
        // An explicit upack wins; otherwise the cached header for sc supplies it.
        builder.put("upack", upack != null ? upack
                : CacheStorage.getInstance().getHeader(sc).getUpack());
        // All entries go as one JSON array under "data".
        builder.putJsonArray("data", data.toArray(new JsonParams[data.size()]));
        builder.send(OnewsSdk.INSTAMCE.getContext());
    }
}
