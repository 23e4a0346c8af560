/*
 * Offers a shared static eventCache map and static log methods from verbose to error; each log
 * method returns without doing anything.
 */
package com.cmcm.onews;

import java.util.HashMap;

public class AnalyticsLogger {
	
	public static HashMap eventCache = new HashMap();

	public static void logVerbose(String log){
	}
	
	public static void logDebug(String log){
	}
	
	public static void logInfo(String log){
	}
	
	public static void logWarn(String log){
	}
	
	public static void logError(String log){
	}
}
