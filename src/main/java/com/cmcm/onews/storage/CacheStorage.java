/*
 * Stores news items as JSON text in tbl_news, one row per scenario and content id, ordered by the
 * seq column, and keeps one ResponseHeader row per scenario. Every public method is synchronized
 * on the singleton, so calls through this class do not interleave, including the read-then-write
 * steps in insert, replace, markRead and saveBodies. Items go to text through toJson and come back
 * through fromJson as ContentValues, which NewsItem turns back into items. insert reads the cached
 * content ids and the current seq range, skips duplicates, and numbers new rows below the minimum
 * or above the maximum, so prepends and appends keep the order that getNewsList reads back.
 */
package com.cmcm.onews.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.model.ResponseHeader;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The local cache: one ordered list of news per scenario, and the header of the response that last
 * filled it. A list shows from here, and is loaded again once its header has expired.
 */
public class CacheStorage {
    private static final String TABLE_HEADER = "tbl_newsresponseheader";

    private static final CacheStorage instance = new CacheStorage();

    public static CacheStorage getInstance() {
        return instance;
    }

    /**
     * Fetched through ONewsProvider on every call, so ONewsProvider.init must have run before any
     * method here is used, or getInstance there throws IllegalStateException.
     */
    private SQLiteDatabase getDatabase() {
        return ONewsProvider.getInstance().getDatabase();
    }

    /**
     * The cached items of the scenario in list order; empty when none are cached.
     */
    public synchronized List<NewsItem> getNewsList(ONewsScenario scenario) {
        List<NewsItem> items = new ArrayList<NewsItem>();
        // Each row's item column holds the JSON of one NewsItem's ContentValues; ascending seq
        // gives list order, and prepended rows sort first because they carry lower seq values.
        Cursor cursor = getDatabase().query(DbHelper.TABLE_NEWS, new String[]{"item"}, "scenario=?",
                new String[]{scenario.toKey()}, null, null, "seq");
        try {
            while (cursor.moveToNext()) {
                items.add(NewsItem.fromContentValues(fromJson(cursor.getString(0))));
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /**
     * The content id of the scenario's last cached item, or null when none is cached.
     */
    public synchronized String getLastContentId(ONewsScenario scenario) {
        // Descending seq with limit 1 picks the row with the highest seq, which is the end of the
        // list; prepended rows never win here.
        Cursor cursor = getDatabase().query(DbHelper.TABLE_NEWS, new String[]{"contentid"}, "scenario=?",
                new String[]{scenario.toKey()}, null, null, "seq DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Never null: with no header saved, a new header of the scenario, which counts as expired.
     */
    public synchronized ResponseHeader getHeader(ONewsScenario scenario) {
        // Only the first row is read; saveHeader keeps at most one row per scenario.
        Cursor cursor = getDatabase().query(TABLE_HEADER, null, "scenario=?",
                new String[]{scenario.toKey()}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new ResponseHeader().readFromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        ResponseHeader header = new ResponseHeader();
        // Setting the scenario lets this header later be saved under the right key through
        // saveHeader.
        header.setScenario(scenario);
        return header;
    }

    /**
     * Keeps the header as the one of its scenario, in place of the earlier one.
     */
    public synchronized void saveHeader(ResponseHeader header) {
        SQLiteDatabase db = getDatabase();
        // Deleting before inserting keeps a single header row per scenario, so getHeader's first
        // row is the one saved last.
        db.delete(TABLE_HEADER, "scenario=?", new String[]{header.getScenario().toKey()});
        db.insert(TABLE_HEADER, null, header.toContentValues());
    }

    /**
     * Appends the items that the scenario's list does not hold yet, and returns them.
     */
    public synchronized List save(ONewsScenario scenario, List items) {
        // Returns only the newly stored items, in input order; items whose content id is already
        // cached, or repeats within items, are left out.
        return insert(scenario, items, false);
    }

    /**
     * Puts the items that the scenario's list does not hold yet in front of it, in their order,
     * and returns them.
     */
    public synchronized List saveFirst(ONewsScenario scenario, List items) {
        // With first set, the new rows take seq values just below the current minimum, so they
        // read back ahead of the existing list.
        return insert(scenario, items, true);
    }

    /**
     * The scenario's list becomes the given items; those that come without a body keep the one
     * stored with their content id.
     */
    public synchronized void replace(ONewsScenario scenario, List items) {
        // Bodies of the current list by content id, read before the delete below so that detail
        // text fetched earlier survives a refresh of the list.
        Map<String, String> bodies = new HashMap<String, String>();
        for (NewsItem item : getNewsList(scenario)) {
            bodies.put(item.getContentId(), item.getBody());
        }
        for (Object o : items) {
            NewsItem item = (NewsItem) o;
            // A nonempty body on the new item always wins; an empty stored body is never carried
            // over.
            if (TextUtils.isEmpty(item.getBody()) && !TextUtils.isEmpty(bodies.get(item.getContentId()))) {
                item.setBody(bodies.get(item.getContentId()));
            }
        }
        // After the delete, insert finds no rows, so min and max stay 0 and the items get seq 1,
        // 2, 3 and so on in the given order; duplicates within items are still dropped.
        getDatabase().delete(DbHelper.TABLE_NEWS, "scenario=?", new String[]{scenario.toKey()});
        insert(scenario, items, false);
    }

    /**
     * Runs one delete per item by content id in this scenario only; ids that are not cached delete
     * nothing, and rows with the same id under other scenarios stay.
     */
    public synchronized void remove(ONewsScenario scenario, List items) {
        SQLiteDatabase db = getDatabase();
        for (Object o : items) {
            db.delete(DbHelper.TABLE_NEWS, "scenario=? AND contentid=?",
                    new String[]{scenario.toKey(), ((NewsItem) o).getContentId()});
        }
    }

    /**
     * Keeps the item as read in the scenario's list.
     */
    public synchronized void markRead(ONewsScenario scenario, String contentId) {
        // Reads the row, sets read state 1 on the rebuilt item and writes its JSON back; a content
        // id not cached in this scenario changes nothing.
        NewsItem item = getItem(scenario, contentId);
        if (item != null) {
            item.setReadState(1);
            update(scenario, item);
        }
    }

    /**
     * Keeps the body of each item with the scenario's cached item of its content id.
     */
    public synchronized void saveBodies(ONewsScenario scenario, List items) {
        for (Object o : items) {
            NewsItem detail = (NewsItem) o;
            NewsItem item = getItem(scenario, detail.getContentId());
            // Items without a body, or without a cached row, are skipped, so an empty body never
            // wipes a stored one.
            if (item != null && !TextUtils.isEmpty(detail.getBody())) {
                item.setBody(detail.getBody());
                update(scenario, item);
            }
        }
    }

    /**
     * A cached item of the content id, in any list, that holds its body; null when none does.
     */
    public synchronized NewsItem getStoredArticle(String contentId) {
        // No scenario filter: the same content id can be cached under several scenarios, and the
        // first row in query order that has a body is returned.
        Cursor cursor = getDatabase().query(DbHelper.TABLE_NEWS, new String[]{"item"}, "contentid=?",
                new String[]{contentId}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                NewsItem item = NewsItem.fromContentValues(fromJson(cursor.getString(0)));
                if (!TextUtils.isEmpty(item.getBody())) {
                    return item;
                }
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Bytes that the scenario's cached items take.
     */
    public synchronized long getTotalSize(ONewsScenario scenario) {
        // Integer.MAX_VALUE as the count lets the loop in getSize run until the cursor ends.
        return getSize(scenario, Integer.MAX_VALUE);
    }

    /**
     * Bytes that the first count items of the scenario's list take.
     */
    public synchronized long getSizeForTier(int count, ONewsScenario scenario) {
        // Example: count 10 sums the first ten rows in seq order; a count above the list size sums
        // every row, and zero or less gives 0.
        return getSize(scenario, count);
    }

    /**
     * Drops every cached list and header.
     */
    public synchronized void clear() {
        SQLiteDatabase db = getDatabase();
        db.delete(DbHelper.TABLE_NEWS, null, null);
        db.delete(TABLE_HEADER, null, null);
    }

    /**
     * Parses the first matching row; rows written through insert have unique content ids per
     * scenario, so there is at most one.
     */
    private NewsItem getItem(ONewsScenario scenario, String contentId) {
        Cursor cursor = getDatabase().query(DbHelper.TABLE_NEWS, new String[]{"item"}, "scenario=? AND contentid=?",
                new String[]{scenario.toKey(), contentId}, null, null, null);
        try {
            return cursor.moveToFirst() ? NewsItem.fromContentValues(fromJson(cursor.getString(0))) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Rewrites only the item column, so scenario, content id and seq, and with them the item's
     * place in the list, stay as they were.
     */
    private void update(ONewsScenario scenario, NewsItem item) {
        ContentValues values = new ContentValues();
        values.put("item", toJson(item.toContentValues()));
        getDatabase().update(DbHelper.TABLE_NEWS, values, "scenario=? AND contentid=?",
                new String[]{scenario.toKey(), item.getContentId()});
    }

    private long getSize(ONewsScenario scenario, int count) {
        long size = 0;
        // The cast to BLOB makes LENGTH count the bytes of the stored JSON rather than its
        // characters, so non-ASCII text counts at its encoded size.
        Cursor cursor = getDatabase().query(DbHelper.TABLE_NEWS, new String[]{"LENGTH(CAST(item AS BLOB))"},
                "scenario=?", new String[]{scenario.toKey()}, null, null, "seq");
        try {
            // Stops at count rows or at the end of the cursor, whichever comes first.
            for (int i = 0; i < count && cursor.moveToNext(); i++) {
                size += cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        return size;
    }

    private List insert(ONewsScenario scenario, List items, boolean first) {
        SQLiteDatabase db = getDatabase();
        String key = scenario.toKey();
        // Seeded with the cached content ids so that the filter below drops items already stored.
        Set<String> cached = new HashSet<String>();
        // min and max start at 0, so an empty list appends from 1 and prepends below 0, and a list
        // whose seq values are all positive still prepends below 0.
        long min = 0;
        long max = 0;
        Cursor cursor = db.query(DbHelper.TABLE_NEWS, new String[]{"contentid", "seq"}, "scenario=?",
                new String[]{key}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                cached.add(cursor.getString(0));
                min = Math.min(min, cursor.getLong(1));
                max = Math.max(max, cursor.getLong(1));
            }
        } finally {
            cursor.close();
        }

        List added = new ArrayList();
        for (Object o : items) {
            NewsItem item = (NewsItem) o;
            // Set.add returns false for an id that is already cached or that appeared earlier in
            // items, so both kinds of duplicate are skipped and the first occurrence wins.
            if (cached.add(item.getContentId())) {
                added.add(item);
            }
        }
        // Example: cached seq from -2 to 5 and two new items; prepending numbers them -4 and -3,
        // keeping their input order ahead of -2, while appending numbers them 6 and 7.
        long seq = first ? min - added.size() : max + 1;
        // One transaction batches the inserts into a single commit; endTransaction in finally
        // commits only when setTransactionSuccessful was reached, so an exception rolls back every
        // row of the batch.
        db.beginTransaction();
        try {
            for (Object o : added) {
                NewsItem item = (NewsItem) o;
                ContentValues values = new ContentValues();
                values.put("scenario", key);
                values.put("contentid", item.getContentId());
                values.put("seq", seq++);
                values.put("item", toJson(item.toContentValues()));
                db.insert(DbHelper.TABLE_NEWS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Empty when every item was already cached.
        return added;
    }

    private static String toJson(ContentValues values) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                // Nulls become JSONObject.NULL so the key survives, and fromJson restores it with
                // putNull.
                json.put(entry.getKey(), entry.getValue() != null ? entry.getValue() : JSONObject.NULL);
            }
        } catch (JSONException e) {
            // put raises JSONException for values such as non-finite numbers; it is rethrown
            // unchecked.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }

    private static ContentValues fromJson(String text) {
        ContentValues values = new ContentValues();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // org.json parses a whole number as Integer when it fits in an int, as Long when
                // it is larger, and other numbers as Double, so the type read back can differ from
                // the one stored; for example, a small Long comes back as an Integer.
                Object value = json.get(key);
                if (value == JSONObject.NULL) {
                    values.putNull(key);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    values.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof Number) {
                    values.put(key, ((Number) value).doubleValue());
                } else {
                    // Strings, and any nested object or array, are stored as their text.
                    values.put(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return values;
    }
}
