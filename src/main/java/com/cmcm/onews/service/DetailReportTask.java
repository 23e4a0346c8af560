/*
 * Holds the numbers of one closed detail page and, when run, sends them twice: as an
 * ArticleTimeReport event, and as a "detail" action through RequestBuilder. The SDK context for
 * the network type and for the send is read only in run.
 */
package com.cmcm.onews.service;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.RequestBuilder;
import com.cmcm.onews.report.ArticleTimeReport;
import com.cmcm.onews.util.NetworkUtils;

/**
 * Reports a closed detail page: how far it was read (percent), whether it was shared and how many
 * seconds it stayed open, as the article-time event and to the report server with the upack of
 * the list, or of the related item it was opened from.
 */
public class DetailReportTask implements Runnable {
    private final NewsItem news;
    private final ONewsScenario scenario;
    /**
     * Sent as the event's source; the server request doesn't carry it.
     */
    private final int from;
    private final int percent;
    private final String upack;
    private final int share;
    private final int seconds;
    /**
     * Sent as "refer", next to relatedUpack, when the page was opened from a related item.
     */
    private final String relatedContentId;
    private final String relatedUpack;

    public DetailReportTask(NewsItem news, ONewsScenario scenario, int from, int percent, String upack,
            int share, int seconds, String relatedContentId, String relatedUpack) {
        this.news = news;
        this.scenario = scenario;
        this.from = from;
        this.percent = percent;
        this.upack = upack;
        this.share = share;
        this.seconds = seconds;
        this.relatedContentId = relatedContentId;
        this.relatedUpack = relatedUpack;
    }

    @Override
    public void run() {
        // The event gets the scenario's int code as list id; the server request below gets its hex
        // id.
        new ArticleTimeReport().setNewsId(news.getContentId()).setListId(scenario.getCode())
                .setComplete(percent).setShare(share).setSource(from).setDuration(seconds)
                .setNetwork(NetworkUtils.getNetworkType(OnewsSdk.INSTAMCE.getContext())).report();
        // A related upack, when given, takes the place of the list's: list upack u1 with related
        // upack u2 sends u2.
        new RequestBuilder().put("act", "detail").put("scenario", scenario.getId())
                .put("contentid", news.getContentId()).put("percent", percent)
                .put("share", share).put("time", seconds)
                .put("upack", relatedUpack != null ? relatedUpack : upack)
                .put("refer", relatedContentId)
                .send(OnewsSdk.INSTAMCE.getContext());
    }
}
