/*
 * Default request that sends to the SDK's report URL with POST in both regions. It builds
 * parameters by layering the shared common map, the caller's plain values, and JSON arrays made
 * from JsonParams beans. Obtain it through getInstance, which returns the single instance held by
 * DefaultRequestHolder.
 */
package com.cmcm.onews.network;

import android.content.Context;

import com.cmcm.onews.hub.OnewsSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class DefaultRequest extends BaseRequest {
    private static final HttpMethod domesticMethod = HttpMethod.POST;
    private static final HttpMethod overseasMethod = HttpMethod.POST;

    DefaultRequest() {
    }

    public static DefaultRequest getInstance() {
        return DefaultRequestHolder.INSTANCE;
    }

    @Override
    protected String getUrl(ServerRegion region) {
        // The region is ignored; both regions use the same report URL.
        return OnewsSdk.INSTAMCE.getReportUrl();
    }

    @Override
    protected HttpMethod getMethod(ServerRegion region) {
        HttpMethod method = null;
        // A null region makes the switch throw NullPointerException.
        switch (region) {
            case DOMESTIC:
                method = domesticMethod;
                break;

            case OVERSEAS:
                method = overseasMethod;
                break;

            default:
                throw new IllegalArgumentException("Unknow Mode!");

        }
        return method;
    }

    @Override
    protected Map buildParams(ServerRegion region, Context context, Map params, Map arrayParams) {
        // A fresh map per call leaves the shared common map unchanged. The later putAll calls let
        // caller values win, so a caller "v" of 4 replaces the common 3, and array keys override
        // both.
        final Map newParams = new HashMap();
        newParams.putAll(getCommonParams(context));

        if (params != null) {
            newParams.putAll(params);
        }
        // Each list of beans is sent as a JSON array
        if (arrayParams != null) {
            Set<Map.Entry<String, List<JsonParams>>> entrySet = arrayParams.entrySet();
            for (Map.Entry<String, List<JsonParams>> entry : entrySet) {
                JSONArray array = new JSONArray();
                for (JsonParams bean : entry.getValue()) {
                    // Null beans are skipped, so a list of [a, null] becomes a one-element array;
                    // an all-null list still puts an empty array under its key.
                    if (bean != null) {
                        array.put(bean.toJson());
                    }
                }
                newParams.put(entry.getKey(), array);
            }
        }
        return newParams;
    }
}
