/*
 * parseJson copies chosen keys from a server object into the ContentValues store. Setters add
 * app-side keys such as readstate or syncvalue, and getters read values back through text and
 * number. List getters parse the stored json text on each call, except matches and scoreboard,
 * which are parsed once and kept until parseJson runs again. toContentValues and fromContentValues
 * copy the whole store out and back in.
 */
package com.cmcm.onews.model;

import android.content.ContentValues;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.model.sports.Match;
import com.cmcm.onews.model.sports.StandingsGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One news item. Its fields are kept in a ContentValues under the same keys as the server's json,
 * so the values travel as the ":news" intent extra and come back through fromContentValues.
 * Lists (images, tags, videos, matches, scoreboard) are held as json array text.
 */
public class NewsItem {

	/**
	 * Text fields read from the server's json.
	 */
	private static final String[] TEXT_KEYS = {"contentid", "title", "summary", "body", "source",
			"sourceid", "secondaryid", "extrainfo", "extraid", "cpid", "pubtime", "url", "originalurl",
			"link", "contenturl", "action", "ctype", "display", "layout", "feature", "category", "type",
			"images", "headimage", "videos", "tags", "matches", "scoreboard", "liveurl", "scoreboardurl",
			"nocomment"};

	/**
	 * Number fields read from the server's json.
	 */
	private static final String[] INT_KEYS = {"marktype", "viewcount", "clickcount"};

	/**
	 * The single store for every field. Keys set only by setters, such as translatedbody, stime or
	 * readstate, live here beside the server's keys.
	 */
	private final ContentValues values = new ContentValues();

	/**
	 * Parsed from the matches text on the first getMatches call; null means not parsed yet.
	 */
	private List matches;

	private List scoreboard;

	public void parseJson(JSONObject json) {
		// Only keys present in json are written. A key the json lacks keeps the value already
		// held, so parsing into a used item merges rather than replaces.
		for (String key : TEXT_KEYS) {
			if (json.has(key)) {
				// optString turns a nested array or object into its json text, so a list field
				// sent as an array is kept as text.
				values.put(key, json.optString(key));
			}
		}
		for (String key : INT_KEYS) {
			if (json.has(key)) {
				// optInt also reads numbers sent as strings, e.g. "12" becomes 12; any other value
				// stores 0.
				values.put(key, json.optInt(key));
			}
		}
		// Drops the parsed lists so that the next getMatches or getScoreboard rebuilds them from
		// the new text.
		matches = null;
		scoreboard = null;
	}

	/**
	 * The objects of a json array text; an element that is not an object, or text that is not an
	 * array, ends the list there.
	 */
	public static ArrayList<JSONObject> parseJsonArray(String json) {
		ArrayList<JSONObject> list = new ArrayList<JSONObject>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
		} catch (Exception e) {
			if (Logger.enabled) Logger.logNewsDetail("parseJsonArray: " + e);
		}
		return list;
	}

	/**
	 * The strings of a json array text, each element as its own text.
	 */
	private static ArrayList<String> parseStrings(String json) {
		ArrayList<String> list = new ArrayList<String>();
		// Null or empty text gives an empty list without trying to parse it.
		if (json == null || json.length() == 0) {
			return list;
		}
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				// On failure the catch keeps the strings already read; text that is not an array
				// leaves the list empty.
				list.add(array.getString(i));
			}
		} catch (JSONException e) {
			if (Logger.enabled) Logger.logNewsDetail("parseStrings: " + e);
		}
		return list;
	}

	public ContentValues toContentValues() {
		// Returns a copy, so changes made to it do not reach this item.
		return new ContentValues(values);
	}

	public static NewsItem fromContentValues(ContentValues cv) {
		NewsItem item = new NewsItem();
		// A null cv gives an empty item. Otherwise every entry is copied, app-side keys included,
		// and matches and scoreboard stay unparsed until they are asked for.
		if (cv != null) {
			item.values.putAll(cv);
		}
		return item;
	}

	public String toDebugString(int indent) {
		return Logger.formatMessage(null, values.toString(), indent);
	}

	private String text(String key) {
		// getAsString gives a non-string value as its text, and null for an absent key.
		return values.getAsString(key);
	}

	private int number(String key) {
		// getAsInteger also parses a string value; an absent or unparseable value reads as 0.
		Integer value = values.getAsInteger(key);
		return value == null ? 0 : value;
	}

	public String getContentId() {
		return text("contentid");
	}

	public String getTitle() {
		return text("title");
	}

	public void setTitle(String title) {
		values.put("title", title);
	}

	public String getSummary() {
		return text("summary");
	}

	public String getBody() {
		return text("body");
	}

	public void setTranslatedBody(String body) {
		// translatedbody is not among the keys parseJson reads, so it survives a later parseJson.
		values.put("translatedbody", body);
	}

	public String getTranslatedBody() {
		return text("translatedbody");
	}

	public void setBody(String body) {
		values.put("body", body);
	}

	public String getSource() {
		return text("source");
	}

	public void setSource(String source) {
		values.put("source", source);
	}

	public String getSourceId() {
		return text("sourceid");
	}

	public void setSourceId(String sourceId) {
		values.put("sourceid", sourceId);
	}

	public String getSecondaryId() {
		return text("secondaryid");
	}

	public String getExtraInfo() {
		return text("extrainfo");
	}

	public String getExtraId() {
		return text("extraid");
	}

	public String getCpid() {
		return text("cpid");
	}

	public String getNoCommentFlag() {
		return text("nocomment");
	}

	public String getPubTime() {
		return text("pubtime");
	}

	public void setPubTime(String pubTime) {
		values.put("pubtime", pubTime);
	}

	/**
	 * The server time of the response that brought this item.
	 */
	public void setStime(String stime) {
		values.put("stime", stime);
	}

	/**
	 * The address that opening the item shows.
	 */
	public String getUrl() {
		return text("url");
	}

	public void setOpenUrl(String url) {
		// Writes the same url key that getUrl reads and that parseJson fills from the server.
		values.put("url", url);
	}

	public String getOriginalUrl() {
		return text("originalurl");
	}

	public void setOriginalUrl(String url) {
		values.put("originalurl", url);
	}

	public String getLink() {
		return text("link");
	}

	public String getContentUrl() {
		return text("contenturl");
	}

	public void setDetail(String detail) {
		values.put("detail", detail);
	}

	public String getAction() {
		return text("action");
	}

	public String getContentType() {
		return text("ctype");
	}

	public void setContentType(String contentType) {
		values.put("ctype", contentType);
	}

	public String getDisplayType() {
		return text("display");
	}

	public String getLayoutType() {
		return text("layout");
	}

	public void setLayoutType(String layoutType) {
		values.put("layout", layoutType);
	}

	public String getFeature() {
		return text("feature");
	}

	public String getCategory() {
		return text("category");
	}

	public void setCategory(String category) {
		values.put("category", category);
	}

	public String getType() {
		return text("type");
	}

	/**
	 * The image urls as json array text.
	 */
	public String getImageUrls() {
		return text("images");
	}

	public List<String> getImages() {
		// Parsed again on every call, giving a fresh list each time, so changing the list does not
		// change the item.
		return parseStrings(getImageUrls());
	}

	public String getHeadImageUrl() {
		return text("headimage");
	}

	/**
	 * The videos as json array text; each entry holds url, duration, description and thumbnail.
	 */
	public String getVideos() {
		return text("videos");
	}

	public void setVideos(String videos) {
		values.put("videos", videos);
	}

	/**
	 * Each video entry as its own json text.
	 */
	public ArrayList<String> getUrls() {
		return parseStrings(getVideos());
	}

	public ArrayList<String> getTags() {
		return parseStrings(text("tags"));
	}

	public List<Match> getMatches() {
		// Parsed once and cached, and the same list comes back until parseJson resets it, so
		// changes made to it persist. An entry that is not an object ends the parsing there.
		if (matches == null) {
			matches = new ArrayList();
			String json = text("matches");
			if (json != null) {
				for (JSONObject item : parseJsonArray(json)) {
					matches.add(new Match(item));
				}
			}
		}
		return matches;
	}

	public List<StandingsGroup> getScoreboard() {
		// Built the same way as getMatches, with one StandingsGroup per object.
		if (scoreboard == null) {
			scoreboard = new ArrayList();
			String json = text("scoreboard");
			if (json != null) {
				for (JSONObject item : parseJsonArray(json)) {
					scoreboard.add(new StandingsGroup(item));
				}
			}
		}
		return scoreboard;
	}

	public String getLiveUrl() {
		return text("liveurl");
	}

	public String getScoreboardUrl() {
		return text("scoreboardurl");
	}

	public int getMarkType() {
		return number("marktype");
	}

	public void setMarkType(int markType) {
		values.put("marktype", markType);
	}

	public int getViewCount() {
		return number("viewcount");
	}

	public int getClickCount() {
		return number("clickcount");
	}

	public void setCount(int count) {
		values.put("count", count);
	}

	public boolean isRead() {
		// readstate is set only by setReadState. Absent means unread; any nonzero value means
		// read.
		return number("readstate") != 0;
	}

	public void setReadState(int state) {
		values.put("readstate", state);
	}

	public boolean isClicked() {
		// Same rule as isRead, applied to clickstate.
		return number("clickstate") != 0;
	}

	public void setClickState(int state) {
		values.put("clickstate", state);
	}

	public void setProgress(int progress) {
		values.put("progress", progress);
	}

	public String getSyncValue() {
		return text("syncvalue");
	}

	public void setSyncValue(String value) {
		values.put("syncvalue", value);
	}

	public String getSyncExtra() {
		return text("syncextra");
	}

	public void setSyncExtra(String extra) {
		values.put("syncextra", extra);
	}

	@Override
	public String toString() {
		// Prints the whole store through Logger.formatMessage with no indent.
		return toDebugString(0);
	}
}
