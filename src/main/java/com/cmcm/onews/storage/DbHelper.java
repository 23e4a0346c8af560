/*
 * Creates and upgrades the SQLite file behind CacheStorage, which reaches it through
 * ONewsProvider.
 */
package com.cmcm.onews.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcm.onews.model.ResponseHeader;
import com.cmcm.onews.util.DbUtils;

/**
 * The news database: the cached lists (tbl_news) and their response headers
 * (tbl_newsresponseheader). An upgrade drops both, since they only hold a cache.
 */
class DbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "onews.db";
    /**
     * Raising this runs onUpgrade on existing installs, which wipes every cached list and header.
     */
    static final int DB_VERSION = 18;

    static final String TABLE_NEWS = "tbl_news";

    DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // scenario holds ONewsScenario.toKey, seq the list position that CacheStorage assigns, and
        // item the JSON of one NewsItem.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NEWS + "("
                + "_id INTEGER PRIMARY KEY,"
                + "scenario TEXT,"
                + "contentid TEXT,"
                + "seq INTEGER,"
                + "item TEXT"
                + ");");
        // Every list query in CacheStorage filters by scenario, which this index serves.
        DbUtils.createIndex(db, TABLE_NEWS, TABLE_NEWS, "scenario");
        ResponseHeader.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate runs again, so they come back empty under the
        // new schema.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        ResponseHeader.dropTable(db, oldVersion, newVersion);
        onCreate(db);
    }
}
