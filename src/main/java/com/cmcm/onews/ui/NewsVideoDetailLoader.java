/*
 * Loads a video news detail on a background thread and stores results on the activity: the first
 * news item and the video uri parsed from it. It also reports success or failure. The background
 * step only writes activity fields, and the page is refreshed afterwards through
 * NewsVideoForceRefreshTask.
 */
package com.cmcm.onews.ui;

import android.net.Uri;

import com.cmcm.onews.report.ReportStats;
import com.cmcm.onews.loader.AsyncLoader;
import com.cmcm.onews.loader.DetailResult;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.ui.card.AlgorithmReporter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class NewsVideoDetailLoader extends AsyncLoader {

    final NewsVideoActivity activity;

    NewsVideoDetailLoader(NewsVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onLoadResultInBackground(DetailResult result) {
        super.onLoadResultInBackground(result);
        try {
            // Failure is reported when there is no network or the news list is null or empty. In
            // these cases activity.news keeps its previous value.
            if (result.isNoNetwork() || null == result.response.getNewsList() || result.response.getNewsList().size() <= 0) {
                ReportStats.reportFailure();
            } else {
                Logger.logNewsDetail("[loadDetail onLoadResultInBackground] : " + result.response.getNewsList().toString());
                activity.news = result.response.getNewsList().get(0);
                // Only the first url entry is used. It is parsed as JSON, and its "url" field
                // holds the video address. When the item has no urls, neither success nor failure
                // is reported.
                ArrayList<String> videoUrls = activity.news.getUrls();
                if (null != videoUrls && videoUrls.size() > 0) {
                    String videoUrl = videoUrls.get(0);
                    try {
                        JSONObject json = new JSONObject(videoUrl);
                        // optString does not throw when the key is missing, so only malformed JSON
                        // reaches the JSONException branch.
                        String videoUri = json.optString("url");
                        activity.videoUri = Uri.parse(videoUri);

                        // An index of -1 means none was set, so the index is resolved from the
                        // parsed uri and fallbackUri.
                        if (-1 == activity.index) {
                            activity.index = NewsVideoActivity.resolveIndex(activity.videoUri, activity.fallbackUri);
                        }
                        // shouldReport gates only the algorithm report; reportSuccess runs either
                        // way.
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
            // a failure instead of escaping the thread.
            ReportStats.reportFailure();
            e.printStackTrace();
        }
    }

    /**
     * Back on the main thread, the page plays what the detail gave, or shows its notice.
     */
    @Override
    protected void onPostExecute(DetailResult result) {
        new NewsVideoForceRefreshTask(activity).run();
    }

}
