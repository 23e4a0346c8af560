/*
 * Wraps a private SharedPreferences file holding one flag; ReportTask reads it before sending the
 * active report and sets it after a successful post.
 */
package com.cmcm.onews.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK state kept in its own preferences file.
 */
public class StorageHelper {
    private static final String PREFS_NAME = "onews_storage";
    private static final String KEY_ACTIVE_REPORTED = "active_reported";

    private final SharedPreferences prefs;

    private StorageHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A light wrapper; the preferences behind it are shared.
     */
    public static StorageHelper getInstance(Context context) {
        return new StorageHelper(context);
    }

    /**
     * Whether the one-time active report has reached the report server.
     */
    public boolean isActiveReported() {
        return prefs.getBoolean(KEY_ACTIVE_REPORTED, false);
    }

    public void setActiveReported(boolean reported) {
        // apply updates memory at once and writes to disk in the background, so a process that
        // dies right after may lose the flag.
        prefs.edit().putBoolean(KEY_ACTIVE_REPORTED, reported).apply();
    }
}
