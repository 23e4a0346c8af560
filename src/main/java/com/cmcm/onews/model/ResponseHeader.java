/*
 * Holds the header of a news response: status code, message, item count, paging offset, server
 * time, time-to-live, a reset flag and upack, tagged with a scenario. parseJson fills it from the
 * response JSON, and computeExpiry turns the relative ttl into an absolute expiry time.
 * toContentValues, fromContentValues and readFromCursor move it in and out of the table that
 * createTable builds, all using the same column names. isExpired compares the stored expiry
 * against the clock, so computeExpiry or a load from storage must happen before that check means
 * anything.
 */
package com.cmcm.onews.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import org.json.JSONException;
import org.json.JSONObject;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.util.DbUtils;

public class ResponseHeader {
	private ONewsScenario scenario;

	/**
	 * Starts at -1 so that isSuccess, which needs 0, stays false until a real ret value is read.
	 */
	private int ret = -1;
	private String msg;
	private int count;
	private String offset;
	private String stime;
	private int ttl;
	private String reset;
	private String upack;

	/**
	 * Absolute epoch milliseconds; it stays 0 until computeExpiry runs or a stored value is
	 * loaded, and isExpired reports true at 0.
	 */
	private long expiryTime;

	private long lastUpdateTime;

	public boolean isSuccess() {
		return getRet() == 0;
	}

	public void setScenario(ONewsScenario scenario) {
		this.scenario = scenario;
	}

	public ONewsScenario getScenario() {
		return scenario;
	}

	// ttl 以秒为单位
	public ResponseHeader computeExpiry() {
		// The 1000L keeps the product in long arithmetic; with ttl 300 at time T the result is T +
		// 300000.
		expiryTime = ttl * 1000L + System.currentTimeMillis();
		return this;
	}

	public ResponseHeader setRet(int ret) {
		this.ret = ret;
		return this;
	}

	public int getRet() {
		return this.ret;
	}

	public ResponseHeader setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public ResponseHeader setCount(int count) {
		this.count = count;
		return this;
	}

	public ResponseHeader setOffset(String offset) {
		this.offset = offset;
		return this;
	}

	public String getOffset() {
		return this.offset;
	}

	public ResponseHeader setStime(String stime) {
		this.stime = stime;
		return this;
	}

	public String getStime() {
		return this.stime;
	}

	public ResponseHeader setTtl(int ttl) {
		this.ttl = ttl;
		return this;
	}

	public ResponseHeader setReset(String reset) {
		this.reset = reset;
		return this;
	}

	public boolean isReset() {
		// Only the exact string "1" counts; null, "" or "0" give false.
		return "1".equals(reset);
	}

	public ResponseHeader setUpack(String upack) {
		this.upack = upack;
		return this;
	}

	public String getUpack() {
		return this.upack;
	}

	/**
	 * getString and getInt throw when msg, stime, upack or ret is missing, while the opt calls
	 * fall back to 0 or "". A throw is printed and swallowed, and fields after it keep their old
	 * values. Because ret is read last, any failure leaves it at -1 and isSuccess false. The
	 * header is returned either way.
	 */
	public ResponseHeader parseJson(JSONObject jsonObject) {
		try {
			this.msg = jsonObject.getString("msg");
			this.count = jsonObject.optInt("count");
			this.offset = jsonObject.optString("offset");
			this.stime = jsonObject.getString("stime");
			this.ttl = jsonObject.optInt("ttl");
			this.reset = jsonObject.optString("reset");
			this.upack = jsonObject.getString("upack");
			this.lastUpdateTime = jsonObject.optLong("lastupdatetime");
			this.ret = jsonObject.getInt("ret");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return this;
	}

	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		values.put("ret", ret);
		values.put("msg", msg);
		values.put("count", count);
		values.put("offset", offset);
		values.put("stime", stime);
		values.put("ttl", ttl);
		values.put("reset", reset);
		values.put("upack", upack);
		// The scenario is stored by its key, so setScenario must have been called first or this
		// dereference throws NullPointerException.
		values.put("scenario", scenario.toKey());
		values.put("x_expired_time", expiryTime);
		values.put("lastupdatetime", lastUpdateTime);
		
		return values;
	}

	// 从 ContentValues 读取对象
	public static ResponseHeader fromContentValues(ContentValues cv) {
		ResponseHeader header = new ResponseHeader();
		// getAsInteger and getAsLong return null for a missing key, and unboxing that into the int
		// or long setters throws NullPointerException.
		header.setRet(cv.getAsInteger("ret"));
		header.setMsg(cv.getAsString("msg"));
		header.setCount(cv.getAsInteger("count"));
		header.setOffset(cv.getAsString("offset"));
		header.setStime(cv.getAsString("stime"));
		header.setTtl(cv.getAsInteger("ttl"));
		header.setReset(cv.getAsString("reset"));
		header.setUpack(cv.getAsString("upack"));
		header.setScenario(ONewsScenario.fromKey(cv.getAsString("scenario")));
		// The stored expiry is kept as it was saved rather than recomputed from ttl, so the
		// original deadline is preserved.
		header.expiryTime = cv.getAsLong("x_expired_time");
		header.setLastUpdateTime(cv.getAsLong("lastupdatetime"));
		return header;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Reads the cursor's current row; getColumnIndexOrThrow throws IllegalArgumentException if a
	 * column is absent.
	 */
	public ResponseHeader readFromCursor(Cursor cursor) {
		this.ret = cursor.getInt(cursor.getColumnIndexOrThrow("ret"));
		this.msg = cursor.getString(cursor.getColumnIndexOrThrow("msg"));
		this.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
		this.offset = cursor.getString(cursor.getColumnIndexOrThrow("offset"));
		this.stime = cursor.getString(cursor.getColumnIndexOrThrow("stime"));
		this.ttl = cursor.getInt(cursor.getColumnIndexOrThrow("ttl"));
		this.reset = cursor.getString(cursor.getColumnIndexOrThrow("reset"));
		this.upack = cursor.getString(cursor.getColumnIndexOrThrow("upack"));
		this.upack = cursor.getString(cursor.getColumnIndexOrThrow("upack"));
		this.scenario = ONewsScenario.fromKey(cursor.getString(cursor.getColumnIndexOrThrow("scenario")));
		this.expiryTime = cursor.getLong(cursor.getColumnIndexOrThrow("x_expired_time"));
		this.lastUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("lastupdatetime"));

		return this;
	}

	public static void createTable(SQLiteDatabase db) {
		String tableName = "tbl_newsresponseheader";
		String sql = "CREATE TABLE IF NOT EXISTS "
				+ tableName + "("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY,"
				+ "ret INTEGER,"
				+ "msg TEXT,"
				+ "count INTEGER,"
				+ "offset TEXT,"
				+ "stime TEXT,"
				+ "ttl INTEGER,"
				+ "reset TEXT,"
				+ "upack TEXT,"
				+ "scenario TEXT,"
				+ "x_expired_time LONG,"
				+ "lastupdatetime LONG"
				+ ");";

		if (Logger.enabled) {
			Logger.logCreateTable(sql);
		}

		try {
			db.execSQL(sql);
			// The index on scenario supports lookups by scenario. Any failure here is printed and
			// swallowed, so the caller gets no exception even if the table was not created.
			DbUtils.createIndex(db, tableName, tableName, "scenario");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dropTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both version arguments are ignored, and the table is dropped unconditionally.
		db.execSQL("DROP TABLE IF EXISTS tbl_newsresponseheader");
	}

	public JSONObject toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("ret", ret);
			jsonObject.put("msg", msg);
			jsonObject.put("count", count);
			jsonObject.put("offset", offset);
			jsonObject.put("stime", stime);
			jsonObject.put("ttl", ttl);
			jsonObject.put("reset", reset);
			jsonObject.put("upack", upack);
			// The scenario object itself is put here, not its key as in toContentValues, so this
			// JSON differs from the stored form.
			jsonObject.put("scenario", scenario);
			jsonObject.put("x_expired_time", expiryTime);
			jsonObject.put("lastupdatetime", lastUpdateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	public boolean isExpired() {
		// The comparison is strict, so the header is still fresh at the exact expiry millisecond.
		return System.currentTimeMillis() > this.expiryTime;
	}
}
