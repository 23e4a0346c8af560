/*
 * A singleton that reads and writes the app's preferences file on every call, so no preference
 * value is held in memory. The language alone is cached: loaded once through LanguagePersister and
 * then served from memory until setLanguage replaces it. Saving the channel order also makes
 * ScenarioManager reload its channels.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.onews.ScenarioManager;

/**
 * App state kept in the app's preferences: the channel order, the offline and update marks, the
 * splash mark; and the content language, held in memory once read.
 */
public class CacheManager {

    /**
     * The name of the app's preferences file.
     */
    static final String PREFS = "onews";

    private static final String KEY_SCENARIO_ORDER = "scenario_order";

    private static final String KEY_LAST_OFFLINE_TIME = "last_offline_time";

    private static final String KEY_UPDATED = "updated";

    private static final String KEY_SPLASH_SHOWN = "splash_shown";

    private static CacheManager instance;

    private Context context;

    private Language language;

    /**
     * Synchronized so that two threads cannot create two instances; the stored context is replaced
     * on every call by the caller's application context, so the singleton never holds an activity.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Looked up on each call; the framework caches the preferences file in memory, so repeated
     * lookups do not reread the disk.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The chosen channels as a comma list of server ids, e.g. "1000931,6000007"; "" before any
     * choice.
     */
    public String getScenarioOrder() {
        return prefs().getString(KEY_SCENARIO_ORDER, "");
    }

    /**
     * Stores the chosen order and rebuilds the channel list from it.
     */
    public void saveCategories(String ids) {
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // a read after this returns the new order before the write ends.
        prefs().edit().putString(KEY_SCENARIO_ORDER, ids).apply();
        ScenarioManager.getInstance().reload(true);
    }

    /**
     * Uses the passed context only for the first load; setLanguage replaces the cached value but
     * does not persist it.
     */
    public Language getLanguage(Context context) {
        if (language == null) {
            language = LanguagePersister.load(context);
        }
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /**
     * When the last offline download finished, in ms; 0 before any.
     */
    public long getLastOfflineTime() {
        return prefs().getLong(KEY_LAST_OFFLINE_TIME, 0L);
    }

    public void setLastOfflineTime(long time) {
        prefs().edit().putLong(KEY_LAST_OFFLINE_TIME, time).apply();
    }

    /**
     * False until markUpdated has run once; nothing here clears the mark.
     */
    public boolean isUpdated() {
        return prefs().getBoolean(KEY_UPDATED, false);
    }

    public void markUpdated() {
        prefs().edit().putBoolean(KEY_UPDATED, true).apply();
    }

    public void setSplashShown() {
        prefs().edit().putBoolean(KEY_SPLASH_SHOWN, true).apply();
    }

    /**
     * True once the news list has been opened from the splash before.
     */
    public boolean hasCache() {
        return prefs().getBoolean(KEY_SPLASH_SHOWN, false);
    }
}
