/*
 * Holds an app id and posts a DelayedTask, carrying this reporter and the report fields, to the
 * shared background handler, which runs it after the given delay.
 */
package com.cmcm.util.task;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.util.BackgroundExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts task reports as JSON to the report server, each after a delay, while an app id is set.
 */
public class TaskReporter {
    String appId;

    public TaskReporter(String appId) {
        this.appId = appId;
    }

    String getUrl() {
        // This is read from OnewsSdk on each call, so a changed report url applies to later
        // reports.
        return OnewsSdk.INSTAMCE.getReportUrl();
    }

    String buildPayload(String key, int index, int count, String value) {
        try {
            // org.json's put drops a key whose value is null, so a null appId or value is left out
            // of the payload.
            return new JSONObject().put("appid", appId).put("key", key).put("index", index)
                    .put("count", count).put("value", value).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void report(String key, int index, int count, String value, long delayMillis) {
        BackgroundExecutor.handler.postDelayed(new DelayedTask(this, key, index, count, value), delayMillis);
    }
}
