/*
 * Provides static debug logging behind one shared switch. Each log method checks the enabled flag,
 * which setLogLevel sets, and writes to android.util.Log under a fixed tag or the caller's tag.
 * Some methods first pass the message through formatMessage, which splits it on newlines and
 * prefixes each line with an indent and an optional bracketed tag. Indent strings are built once
 * per unit and level, then reused from indentCache.
 */
package com.cmcm.onews.hub;

import android.util.Log;

import java.util.HashMap;

public class Logger {

	public static boolean enabled = false;

	/**
	 * Keyed by the unit, a dot and the level, so one space at level 2 is stored under " .2".
	 */
	public static HashMap indentCache = new HashMap();
	
	public static void setLogLevel(int level) {
		// Only the sign matters. Any level above zero turns on every log method, and zero or below
		// turns them all off.
		enabled = (level > 0);
	}
	
	public static void logHttp(String msg) {
		if (enabled) {
			Log.d("httpc", formatMessage(null, msg, 2));
		}
	}
	
	public static String formatMessage(String tag, String msg, int indent) {
		return formatLines(tag, msg, "\n", indent);
	}
	
	/**
	 * With tag "*", indent 2 and the message a-newline-b, the result is eight spaces, "[ * ] a", a
	 * newline, then the same for b. msg.split reads linefeed as a regular expression and drops
	 * trailing empty pieces. An empty msg still gives one indented line, and a null msg throws.
	 */
	public static String formatLines(String tag, String msg, String linefeed, int indent) {
		StringBuilder sb = new StringBuilder();
		String[] lines = msg.split(linefeed);
		String space = getIndent(" ", indent);
		for (String line : lines) {
			sb.append(space);
			if (tag != null) {
				sb.append("[ " + tag + " ] ");
			}
			sb.append(line).append("\n");
		}
		return sb.toString();
	}

	public static String getIndent(String unit, int level) {
		String key = unit + "." + level;
		String result = (String) indentCache.get(key);
		// On a cache miss the indent is built once and stored, so later calls with the same unit
		// and level get the same string.
		if (result == null) {
			result = buildIndent(unit, level);
			indentCache.put(key, result);
		}
		return result;
	}

	public static String buildIndent(String unit, int level) {
		StringBuilder sb = new StringBuilder();
		// Repeats unit level * 4 times, so level 2 gives eight units; a zero or negative level
		// gives an empty string.
		for (int i = 0; i < level * 4; i++) {
			sb.append(unit);
		}
		return sb.toString();
	}
	
	public static void logNewsDetail(String msg) {
		if(enabled){
			Log.d("newsDetail", msg);
		}
	}
	
	public static void logCreateTable(String msg) {
		if(enabled){
			Log.d("createtable", msg);
		}
	}

	public static void logStorage(String msg) {
		if (enabled) {
			Log.d("storage", formatMessage("*", msg, 2));
		}
	}

	/**
	 * Writes each frame as its own error-level line under the "exception" tag.
	 */
	public static void logStackTrace(StackTraceElement[] stackTrace) {
		if (enabled) {
			for (StackTraceElement elem : stackTrace) {
				Log.e("exception", elem.toString());
			}
		}
	}

	public static void logNewsLoader(String msg) {
		// Uses indent 0, so lines get no leading spaces but are still split and ended with a
		// newline.
		logNewsLoaderIndent(msg, 0);
	}

	public static void logNewsLoaderIndent(String msg, int indent) {
		if (enabled) {
			Log.d("news_loader", formatMessage(null, msg, indent));
		}
	}

	public static void logReport(String msg) {
		if (enabled) {
			Log.d("report", msg);
		}
	}

	public static void logPreloadImage(String msg) {
		if (enabled) {
			Log.d("preLoadImage", msg);
		}
	}

	public static void logEvent(String msg) {
		if (enabled) {
			Log.d("event", formatMessage(null, msg, 2));
		}
	}

	public static void logNewsList(String msg) {
		if (enabled) {
			Log.d("newslist", msg);
		}
	}

	public static void logWebViewPool(String msg) {
		if (enabled) {
			Log.d("WebViewPool", msg);
		}
	}

	public static void logWebViewPreparer(String msg) {
		if (enabled) {
			Log.d("WebViewPreparer", msg);
		}
	}

	public static void logScenarios(String msg) {
		if (enabled) {
			Log.d("scenarios", formatMessage(null, msg, 2));
		}
	}

	public static void logFont(String msg) {
		if (enabled) {
			Log.d("font", formatMessage(null, msg, 2));
		}
	}

	public static void logWebViewHelper(String msg) {
		if (enabled) {
			Log.d("webViewHelper", msg);
		}
	}

	public static void logGcm(String msg) {
		if (enabled) {
			Log.d("gcm", msg);
		}
	}

	public static void logRunnable(String msg) {
		if (enabled) {
			Log.d("runnable", msg);
		}
	}

	public static void logShortcut(String msg) {
		if (enabled) {
			Log.d("shorcut", formatMessage(null, msg, 2));
		}
	}

	public static void logVolley(String msg) {
		if (enabled) {
			Log.d("volley", formatMessage(null, msg, 2));
		}
	}

	public static void logVideoPlayer(String msg) {
		if (enabled) {
			Log.d("videoplayer", msg);
		}
	}

	/**
	 * Writes under the caller's tag, with the message left unformatted.
	 */
	public static void logTagged(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void logOnewsProvider(String msg) {
		if (enabled) {
			Log.d("onews_provider", msg);
		}
	}

	public static void logNewsAd(String msg) {
		if (enabled) {
			Log.d("news_ad", msg);
		}
	}

	public static void logNewsCategory(String msg) {
		if (enabled) {
			Log.d("news_category", msg);
		}
	}
	
	public static void logCommentLoader(String msg, int indent){
		if(enabled){
			Log.d("comment_loader", formatMessage(null, msg, indent));
		}
	}
	
	

}
