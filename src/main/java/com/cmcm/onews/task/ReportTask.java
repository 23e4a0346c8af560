/*
 * Runs off the main thread as an AsyncTask: doInBackground takes the report path as its first
 * argument, posts the parameters that ActiveRequest gathers, and returns whether the report is now
 * known to be sent. The StorageHelper flag is checked first and set only after post returns
 * without an IOException, so a failed attempt leaves it unset and a later run tries again.
 */
package com.cmcm.onews.task;

import android.content.Context;
import android.os.AsyncTask;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.loader.HttpRequest;
import com.cmcm.onews.network.BaseRequest;
import com.cmcm.onews.network.HttpMethod;
import com.cmcm.onews.network.ServerRegion;
import com.cmcm.onews.storage.StorageHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The one-time active report: POSTs the common request parameters to the given report path. Once
 * the server has taken it, StorageHelper remembers that it was sent.
 */
public class ReportTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... paths) {
        Context context = OnewsSdk.INSTAMCE.getContext();
        // The tasks run one at a time: one queued behind the report that got through sends nothing.
        if (StorageHelper.getInstance(context).isActiveReported()) {
            return true;
        }
        try {
            // paths[0] must be present, or an ArrayIndexOutOfBoundsException is thrown; the URL
            // comes from it, and only buildParams of ActiveRequest is called here.
            new HttpRequest(paths[0], "active").post(new ActiveRequest().buildParams(ServerRegion.OVERSEAS, context, null, null));
        } catch (IOException e) {
            // false means nothing was recorded, so the next run sends again.
            return false;
        }
        StorageHelper.getInstance(context).setActiveReported(true);
        return true;
    }

    /**
     * Gives the common parameters.
     */
    private static class ActiveRequest extends BaseRequest {
        @Override
        protected String getUrl(ServerRegion region) {
            return OnewsSdk.INSTAMCE.getReportPath();
        }

        @Override
        protected HttpMethod getMethod(ServerRegion region) {
            return HttpMethod.POST;
        }

        @Override
        protected Map buildParams(ServerRegion region, Context context, Map params, Map arrayParams) {
            // Copies the common parameters into a new map and ignores params and arrayParams, so
            // passing null for both is fine.
            return new HashMap(getCommonParams(context));
        }
    }
}
