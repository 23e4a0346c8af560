/*
 * A singleton built on first use or by init, and each init makes a new instance and so a new
 * session id. Every switch and server base is read from the preferences on each call, so changes
 * made on the debug page take effect without a restart. News and report urls share the server key,
 * and comment urls use their own.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cmcm.onews.AppContext;

import java.util.UUID;

/**
 * Debug settings, kept in the preferences file "onews_debug" that the debug settings page writes:
 * boolean switches, and "server", a base such as http://127.0.0.1:8080 that takes the place of the
 * scheme and host of every news and report url, so that a run talks to a server on this
 * machine. Without "server" the urls stay as given. Comment urls are https only, so theirs is
 * "comment_server", such as https://localhost:8443.
 */
public class DebugConfig {

    private static final String PREFS = "onews_debug";

    private static final String KEY_SERVER = "server";

    private static final String KEY_COMMENT_SERVER = "comment_server";

    private static DebugConfig instance;

    /**
     * A random UUID, fixed for as long as this instance lives.
     */
    private final String sessionId = UUID.randomUUID().toString();

    /**
     * Starts a new session; runs at app start, before any url is asked for.
     */
    public static synchronized void init() {
        // Replaces any earlier instance, so a second init also gives a new session id.
        instance = new DebugConfig();
    }

    public static synchronized DebugConfig getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private boolean flag(String key) {
        return prefs().getBoolean(key, false);
    }

    /**
     * An id made once per app start.
     */
    public String getSessionId() {
        return sessionId;
    }

    public String getNewsUrl(String host) {
        return resolve(host);
    }

    public String getReportUrl(String host) {
        return resolve(host);
    }

    public String getCommentUrl(String url) {
        return resolve(url, KEY_COMMENT_SERVER);
    }

    /**
     * With a server set, "http://n.m.newsfeed-net.example/news/report" becomes
     * "http://127.0.0.1:8080/news/report".
     */
    private String resolve(String url) {
        return resolve(url, KEY_SERVER);
    }

    private String resolve(String url, String key) {
        String server = prefs().getString(key, "");
        // An empty server or url, null included, returns the url unchanged.
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(url)) {
            return url;
        }
        // Everything from the first slash after "://" is kept, query included; a url with no
        // scheme or no path gives the base plus "/".
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        // A server ending in a slash loses that slash, so no double slash appears before the kept
        // path.
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return path < 0 ? base + "/" : base + url.substring(path);
    }

    /**
     * Each switch is false until true is stored under its key.
     */
    public boolean isDebugEnabled() {
        return flag("debug");
    }

    public boolean isDebugLogEnabled() {
        return flag("debug_log");
    }

    public boolean isPreviewEnabled() {
        return flag("preview");
    }

    public boolean isShareEntryEnabled() {
        return flag("share_entry");
    }

    public boolean showContentId() {
        return flag("show_content_id");
    }

    public boolean showSourceName() {
        return flag("show_source_name");
    }

    public boolean showSecondaryId() {
        return flag("show_secondary_id");
    }

    public boolean showSummary() {
        return flag("show_summary");
    }

    public boolean showExtraInfo() {
        return flag("show_extra_info");
    }
}
