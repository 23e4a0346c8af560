/*
 * Sends comment-service requests as HTTP GETs and keeps only the raw response text. buildKey and
 * queryCounts assemble prefixed keys with spaces removed and wrap them in a CommentQuery. They
 * pass the built request to doGet, which fetches its toUrl() and stores the body, or null, on the
 * result object the caller then reads. getInstance hands out one shared instance.
 */
package com.cmcm.comment;

import android.text.TextUtils;

import com.cmcm.comment.model.CommentListResult;
import com.cmcm.comment.model.ConfigEntry;
import com.cmcm.comment.model.KeyResult;
import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.net.HttpHelper;

import org.json.JSONArray;

public class CommentApi {
    private static CommentApi instance = null;

    private CommentApi() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CommentApi getInstance() {
        if (instance == null) {
            synchronized (CommentApi.class) {
                if (instance == null) {
                    instance = new CommentApi();
                }
            }
        }

        return instance;
    }

    public String buildKey(String commentType, String key) {
        // Returns "" when either argument is empty; otherwise, for type "news" and key "a b", the
        // server is asked to encode "banqiuzc_news_ab".
        return !TextUtils.isEmpty(commentType) && !TextUtils.isEmpty(key) ? this.encodeKey("banqiuzc_" + commentType + "_" + key.replaceAll(" ", "")) : "";
    }

    private String encodeKey(String key) {
        CommentQuery query = new CommentQuery().keyQuery().key(key);
        KeyResult holder = new KeyResult();
        doGet(query.build(), holder);
        // KeyResult reads the key from the JSON that doGet stored, which is null when the request
        // failed.
        return holder.getKey();
    }

    public ConfigEntry queryCounts(String commentType, String firstLevelKey, String secondLevelKey) {
        ConfigEntry result = null;
        // All three arguments must be non-empty; otherwise the method returns null without any
        // network call.
        if (!TextUtils.isEmpty(commentType) && !TextUtils.isEmpty(firstLevelKey) && !TextUtils.isEmpty(secondLevelKey)) {
            JSONArray jsonArray = new JSONArray();
            // The array holds three keys in order: the type alone with the banqiuzx_ prefix, then
            // each level key with banqiuzc_ and spaces removed.
            jsonArray.put("banqiuzx_" + commentType);
            jsonArray.put("banqiuzc_" + commentType + "_" + firstLevelKey.replace(" ", ""));
            jsonArray.put("banqiuzc_" + commentType + "_" + secondLevelKey.replace(" ", ""));
            CommentQuery query = new CommentQuery().countQuery().keys(jsonArray.toString());
            // The inputs are stored on the entry before the request, so they are present even when
            // the fetch fails and the JSON is null.
            result = new ConfigEntry();
            result.setCommentType(commentType);
            result.setFirstLevelKey(firstLevelKey);
            result.setSecondLevelKey(secondLevelKey);
            doGet(query.build(), result);
        }

        return result;
    }

    public CommentListResult send(CommentRequest request) {
        CommentListResult result = new CommentListResult();
        doGet(request, result);
        return result;
    }

    /**
     * Exceptions and non-200 codes are logged only when Logger is enabled and leave the JSON null.
     * The method returns true in every case, so callers must check the result's JSON instead.
     */
    public static boolean doGet(CommentRequest commentRequest, CommentListResult result) {
        String json = null;

        try {
            if (Logger.enabled) {
                Logger.logCommentLoader("[httpGetRequest start]", 2);
            }

            HttpRequest request = HttpHelper.get(commentRequest.toUrl());
            if (Logger.enabled) {
                Logger.logCommentLoader("[httpGetRequest end]", 2);
            }

            int retCode = request.getCode();
            if (Logger.enabled) {
                Logger.logCommentLoader("[httpGetRequest retCode==" + retCode, 2);
            }

            // Only a 200 reads the body; other codes, including other 2xx ones, keep the JSON
            // null.
            if (retCode == 200) {
                json = request.body();
                if (Logger.enabled) {
                    Logger.logCommentLoader("[httpGetRequest json ok", 2);
                    Logger.logCommentLoader("[httpGetRequest json " + json, 2);
                }
            } else if (Logger.enabled) {
                Logger.logCommentLoader("[httpGetRequest end==>failed call back]", 2);
            }
        } catch (Exception e) {
            if (Logger.enabled) {
                Logger.logCommentLoader("[httpGetRequest end==>failed]" + e.getMessage(), 2);
            }
        }

        result.setJson(json);
        return true;
    }
}
