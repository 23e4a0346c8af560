/*
 * Adds an index on one column if no index with that name exists, so calling it again does nothing;
 * for example, table news, name news and column id give news_index on news(id).
 */
package com.cmcm.onews.util;

import android.database.sqlite.SQLiteDatabase;

public class DbUtils {

    /**
     * The index is named indexName + "_index": a table's own name may be passed, and SQLite keeps
     * tables and indexes in one namespace.
     */
    public static void createIndex(SQLiteDatabase db, String table, String indexName, String column) {
        db.execSQL("CREATE INDEX IF NOT EXISTS " + indexName + "_index ON " + table + "(" + column + ")");
    }
}
