/*
 * Loads a video news detail on a background thread and keeps two things on the activity: the first
 * news item and the "url" field of its first url entry. It reports success or failure, and
 * onPostExecute then starts playback.
 */
package com.cmcm.onews.ui;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.cmcm.onews.report.ReportStats;
import com.cmcm.onews.loader.AsyncLoader;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.ui.card.AlgorithmReporter;

class NewsVideoFullScreenDetailLoader extends AsyncLoader {

    final NewsVideoFullScreenActivity activity;

    NewsVideoFullScreenDetailLoader(NewsVideoFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoadResultInBackground(DetailResult result) {
        super.onLoadResultInBackground(result);
        try {
            // Failure covers no network and a null or empty news list. activity.news and videoUrl
            // then keep their previous values.
            if (result.isNoNetwork() || null == result.response.getNewsList() || result.response.getNewsList().size() <= 0) {
                ReportStats.reportFailure();
            } else {
                Logger.logNewsDetail("[loadDetail onLoadResultInBackground] : " + result.response.getNewsList().toString());
                activity.news = result.response.getNewsList().get(0);
                ArrayList<String> videoUrls = activity.news.getUrls();
                if (null != videoUrls && videoUrls.size() > 0) {
                    String videoUrl = videoUrls.get(0);
                    try {
                        JSONObject json = new JSONObject(videoUrl);
                        // The address stays a plain string here. Unlike NewsVideoDetailLoader,
                        // this loader parses no Uri and resolves no index.
                        activity.videoUrl = json.optString("url");

                        // Only the algorithm report depends on shouldReport; reportSuccess runs
                        // either way.
                        if (activity.shouldReport()) {
                            AlgorithmReporter.reportGcmDetail(result.response.getHeader().getUpack(), activity.news);
                        }
                        ReportStats.reportSuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ReportStats.reportFailure();
                    }
                }
            }

        } catch (Exception e) {
            // Any other exception in the background step, such as a null response, is reported as
            // a failure instead of propagating.
            ReportStats.reportFailure();
            e.printStackTrace();
        }
    }

    /**
     * Back on the main thread, the page plays what the detail gave, or shows its error.
     */
    @Override
    protected void onPostExecute(DetailResult result) {
        activity.startPlayback();
    }

}
