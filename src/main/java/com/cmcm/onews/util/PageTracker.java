/*
 * Keeps one shared instance whose getters and setters read and write keys in the same preferences
 * file as LanguagePersister. When a key is absent the defaults are images on, font 2 and debug
 * off. isActive asks the system about this process instead.
 */
package com.cmcm.onews.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reading settings kept in the app's preferences (images shown, font style, debug mode, the last
 * detail page log), and whether the app is in front.
 */
public class PageTracker {

    private static final String KEY_SHOW_IMAGE = "show_image";

    private static final String KEY_FONT_STYLE = "font_style";

    private static final String KEY_DEBUG_MODE = "debug_mode";

    private static final String KEY_DETAIL_LOG = "detail_log";

    private static PageTracker instance;

    private Context context;

    public static synchronized PageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PageTracker();
        }
        // The application context replaces whatever was passed, on every call, so the singleton
        // never holds an activity and always has a context once getInstance has run.
        instance.context = context.getApplicationContext();
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(CacheManager.PREFS, Context.MODE_PRIVATE);
    }

    public boolean isShowImage() {
        return prefs().getBoolean(KEY_SHOW_IMAGE, true);
    }

    public void setShowImage(boolean show) {
        prefs().edit().putBoolean(KEY_SHOW_IMAGE, show).apply();
    }

    /**
     * Text only while images are hidden.
     */
    public boolean isTextOnlyMode() {
        return !isShowImage();
    }

    /**
     * 1 small, 2 normal, 3 large, 4 extra large; normal until another is chosen.
     */
    public int getFontStyle() {
        return prefs().getInt(KEY_FONT_STYLE, 2);
    }

    public boolean isDebugMode() {
        return prefs().getBoolean(KEY_DEBUG_MODE, false);
    }

    public void enableDebugMode() {
        // Nothing here turns debug mode back off once it is set.
        prefs().edit().putBoolean(KEY_DEBUG_MODE, true).apply();
    }

    public void saveLog(String log) {
        // Each call replaces the previous log, so only the last one is kept.
        prefs().edit().putString(KEY_DETAIL_LOG, log).apply();
    }

    /**
     * True while a page of the app is visible.
     */
    public boolean isActive() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        // Lower importance values mean further in front, so foreground and visible both pass and a
        // service or cached process does not.
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
