/*
 * Times each HTTP request with its own Tracer and turns the outcome into reports. A failure sends
 * an ApiFailedReport plus an HttpStatusReport with the given code. A success sends an
 * ApiPerformanceReport plus an HttpStatusReport with code 200. Both paths tag their reports with
 * the current network name.
 */
package com.cmcm.onews;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.loader.HttpRequest;
import com.cmcm.onews.loader.NewsLoader;
import com.cmcm.onews.report.ApiFailedReport;
import com.cmcm.onews.report.ApiPerformanceReport;
import com.cmcm.onews.report.HttpStatusReport;
import com.cmcm.onews.system.PackageUtils;
import com.cmcm.onews.trace.Tracer;

class HttpTracerListener implements NewsLoader {
    final NewsStatsProvider owner;
    Tracer tracer;

    HttpTracerListener(NewsStatsProvider owner) {
        this.owner = owner;
        // NewsStatsProvider.getLoader builds a new listener per call, so each tracer times one
        // request from onStart to its outcome.
        this.tracer = new Tracer("HttpTracer");
    }

    @Override public void onStart(HttpRequest req) {
        tracer.start();
    }

    @Override public void onError(HttpRequest req, Exception e, int statusCode) {
        String net = PackageUtils.getNetName(OnewsSdk.INSTAMCE.getContext());
        // The duration is narrowed to int, and a null exception sends an empty message.
        new ApiFailedReport().setUrl(req.getUrl()).setTime1((int) tracer.stop().getDuration()).setMessage(e != null ? e.getMessage() : "").setNet(net).send();

        new HttpStatusReport().setNet(net).setCode(statusCode).setApi(req.getApi()).send();
    }

    @Override public void onSuccess(HttpRequest req, String response) {
        String net = PackageUtils.getNetName(OnewsSdk.INSTAMCE.getContext());
        new ApiPerformanceReport().setUrl(req.getUrl()).setTime1((int) tracer.stop().getDuration()).setNet(net).send();
        new HttpStatusReport().setNet(net).setCode(200).setApi(req.getApi()).send();
    }

}
