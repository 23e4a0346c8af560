/*
 * Implements the NewsReporter callbacks by forwarding each one to a report class, an activity, a
 * background task or an event. Counts, API timings and failures become report objects that are
 * sent right away, while getLoader hands out a fresh HttpTracerListener per call so each request
 * is timed on its own. URL reports run through ThreadUtils, translation posts its result as an
 * event, and loading times are only logged.
 */
package com.cmcm.onews;

import android.content.Context;

import com.cm.kinfoc.InfocEvent;
import com.cm.kinfoc.InfocReporter;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.event.TranslateResultEvent;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.NewsReporter;
import com.cmcm.onews.loader.NewsLoader;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.report.ApiFailedReport;
import com.cmcm.onews.report.ApiPerformanceReport;
import com.cmcm.onews.report.NewsListReport;
import com.cmcm.onews.service.UrlReportTask;
import com.cmcm.onews.ui.NewsAlbumActivity;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.PageTracker;
import com.cmcm.onews.util.ThreadUtils;
import com.translate.Translator;

public class NewsStatsProvider extends NewsReporter {

    @Override
    public void report(InfocEvent event) {
        InfocReporter.report(event);
    }

    @Override
    public void reportCounts(int count, int position) {
        NewsListReport report = new NewsListReport();
        // The state is 1 when the PageTracker reports the page as active, and 2 otherwise.
        report.setState(PageTracker.getInstance(AppContext.getContext()).isActive() ? 1 : 2);
        report.setNet(NetworkUtils.getNetworkType(AppContext.getContext()));
        report.setCount(count);
        report.setPosition(position);
        report.send();
    }

    @Override
    public void reportStatus(String url, int time, String net) {
        new ApiPerformanceReport().setUrl(url).setTime1(time).setNet(net).send();
    }

    @Override
    public void reportDetail(String url, int time, String message, String net) {
        new ApiFailedReport().setUrl(url).setTime1(time).setMessage(message).setNet(net).send();
    }

    @Override
    public NewsLoader getLoader() {
        return new HttpTracerListener(this);
    }

    @Override
    public void reportScenario(Context context, final ONewsScenario scenario, final String uuid) {
        // Opens the album screen for the given scenario and uuid.
        NewsAlbumActivity.start(context, scenario, uuid);
    }

    @Override
    public void reportUrl(final String url) {
        // Handed to ThreadUtils.post rather than run on the calling thread.
        ThreadUtils.post(new UrlReportTask(url));
    }

    @Override
    public void reportLoadingTime(int time, int type) {
        Logger.logReport("loading time " + time + " type " + type);
    }

    @Override
    public void translate(String text) {
        // Translator.translate runs on the caller's thread; only its result goes out through
        // NewsEvent.
        NewsEvent.post(new TranslateResultEvent(Translator.translate(text)));
    }

}
