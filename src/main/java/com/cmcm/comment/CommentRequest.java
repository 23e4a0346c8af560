/*
 * Builds GET URLs for the comment and count endpoints and signs them. Each request holds a base
 * URL ending in "?" and a parameter map seeded with the "st" timestamp, the "app" and "source"
 * pair unless count-only, and the shared commonParams. The factory methods choose the endpoint
 * through DebugConfig, and callers then add optional fields. toUrl appends every pair URL-encoded,
 * followed by "sg", the sign of the raw map, so parameters added after toUrl are in neither that
 * URL nor its signature.
 */
package com.cmcm.comment;

import android.text.TextUtils;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.util.CommonUtil;
import com.cmcm.onews.util.DebugConfig;
import com.cmcm.onews.util.Md5Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CommentRequest {
    /**
     * Filled once, by the first request constructed, then copied into every request.
     */
    private static Map commonParams;
    protected String baseUrl;
    protected Map params;

    static {
        commonParams = new HashMap();
    }

    public CommentRequest() {
        this(false);
    }

    /**
     * Count-only requests, used by countAdd and countGet, skip app and source; commonParams is
     * merged last, so its "aid" ends up in every request.
     */
    public CommentRequest(boolean countOnly) {
        this.baseUrl = "";
        this.params = new HashMap();
        if (commonParams.isEmpty()) {
            putParam(commonParams, "aid", CommonUtil.getAndroidId(OnewsSdk.INSTAMCE.getContext()));
        }

        if (!countOnly) {
            putParam(this.params, "app", "instanews");
            putParam(this.params, "source", "common");
        }

        this.addTimestamp();
        this.params.putAll(commonParams);
    }

    /**
     * Unlike addParam, this stores the value even when it is null or empty, and it returns the
     * same map.
     */
    public static Map putParam(Map map, String key, String value) {
        map.put(key, value);
        return map;
    }

    public void addTimestamp() {
        // The timestamp is whole seconds: 1234567890123 ms becomes "1234567890".
        this.addParam("st", String.valueOf(System.currentTimeMillis() / 1000L));
    }

    public void addContent(String content) {
        this.addParam("content", content);
    }

    public void addLastCid(String last) {
        this.addParam("last_cid", last);
    }

    public void addMaxSt(String maxSt) {
        this.addParam("maxst", maxSt);
    }

    public void addResId(String resId) {
        this.addParam("resid", resId);
    }

    public void addCountId(String countId) {
        this.addParam("count_id", countId);
    }

    public void addCountIds(String countIds) {
        this.addParam("count_ids", countIds);
    }

    public void addTopSt(String st) {
        // Accepted only when baseUrl equals, ignoring case, the refresh URL that DebugConfig
        // returns, as it does on commentRefresh requests; any other request throws
        // IllegalStateException.
        if (!this.baseUrl.equalsIgnoreCase(DebugConfig.getInstance().getCommentUrl("https://comments.example/comment/refresh?"))) {
            throw new IllegalStateException("本接口为刷新专用，接口调用错误");
        } else {
            this.addParam("topst", st);
        }
    }

    public void addTopCid(String cid) {
        if (!this.baseUrl.equalsIgnoreCase(DebugConfig.getInstance().getCommentUrl("https://comments.example/comment/refresh?"))) {
            throw new IllegalStateException("本接口为刷新专用，接口调用错误");
        } else {
            this.addParam("topcid", cid);
        }
    }

    protected CommentRequest addParam(String key, String value) {
        // Null or empty values are dropped, so optional fields such as last_cid neither appear in
        // the URL nor enter the signature.
        if (!TextUtils.isEmpty(value)) {
            putParam(this.params, key, value);
        }

        return this;
    }

    public String toUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.baseUrl.trim());
        if (!this.params.isEmpty()) {
            // Keys come out in HashMap order, which is not fixed; sg does not depend on that order
            // because sign sorts the keys itself.
            ArrayList keys = new ArrayList(this.params.keySet());
            Iterator it = keys.iterator();

            while (it.hasNext()) {
                String key = (String) it.next();
                builder.append(key);
                builder.append("=");

                try {
                    // The URL carries encoded values while sign uses raw ones, e.g. content "a b"
                    // appears as "a+b" but is signed as "a b".
                    builder.append(URLEncoder.encode((String) this.params.get(key), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                builder.append("&");
            }

            // Every pair already ends with "&", so sg closes the query string, e.g. a count
            // request "...get?st=5&aid=ab&sg=" followed by the md5 of "aidabst5".
            builder.append("sg=");
            builder.append(sign(this.params));
        }

        if (Logger.enabled) {
            Logger.logCommentLoader("url " + builder.toString(), 2);
        }

        return builder.toString();
    }

    public static CommentRequest commentGet() {
        CommentRequest self = new CommentRequest();
        self.baseUrl = DebugConfig.getInstance().getCommentUrl("https://comments.example/comment/get?");
        return self;
    }

    public static CommentRequest commentPub() {
        CommentRequest self = new CommentRequest();
        self.baseUrl = DebugConfig.getInstance().getCommentUrl("https://comments.example/comment/pub?");
        return self;
    }

    public static CommentRequest commentRefresh() {
        CommentRequest self = new CommentRequest();
        self.baseUrl = DebugConfig.getInstance().getCommentUrl("https://comments.example/comment/refresh?");
        return self;
    }

    public static CommentRequest countAdd() {
        // Count endpoints are built with countOnly true, so they carry only st, the common params
        // and whatever the caller adds.
        CommentRequest self = new CommentRequest(true);
        self.baseUrl = DebugConfig.getInstance().getCommentUrl("https://comments.example/count/add?");
        return self;
    }

    public static CommentRequest countGet() {
        CommentRequest self = new CommentRequest(true);
        self.baseUrl = DebugConfig.getInstance().getCommentUrl("https://comments.example/count/get?");
        return self;
    }

    public static String sign(Map map) {
        String ret = null;
        // A null map returns null without hashing.
        if (map == null) {
            return ret;
        } else {
            ArrayList keys = new ArrayList(map.keySet());
            // Sorted keys are joined as key then value with no separators: {st=5, aid=ab} gives
            // "aidabst5", and a null value adds the text "null".
            Collections.sort(keys);
            String input = "";

            String key;
            for (Iterator it = keys.iterator(); it.hasNext(); input = input + map.get(key)) {
                key = (String) it.next();
                input = input + key;
            }

            if (Logger.enabled) {
                Logger.logCommentLoader("input " + input, 2);
                Logger.logCommentLoader("md5 " + Md5Utils.md5(input), 2);
            }

            ret = Md5Utils.md5(input);
            return ret;
        }
    }
}
