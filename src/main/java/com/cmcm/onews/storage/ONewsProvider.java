/*
 * Owns the single DbHelper of the process; CacheStorage asks getInstance for it on each call and
 * takes the writable connection from getDatabase.
 */
package com.cmcm.onews.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the news database. init is called when the SDK gets its hosts and context; a later init
 * replaces the holder with one for the new context.
 */
public class ONewsProvider {
    private static ONewsProvider instance;

    private final DbHelper helper;

    private ONewsProvider(Context context) {
        helper = new DbHelper(context);
    }

    public static synchronized void init(Context context) {
        if (instance != null) {
            // Closing the old helper releases its open database; code still holding that
            // SQLiteDatabase is left with a closed one.
            instance.helper.close();
        }
        // The application context keeps an activity from being held for the life of this holder.
        instance = new ONewsProvider(context.getApplicationContext());
    }

    /**
     * Throws IllegalStateException before init.
     */
    public static synchronized ONewsProvider getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ONewsProvider not initialized");
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }
}
