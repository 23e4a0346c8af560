/*
 * Keeps process-wide reading statistics in one lazily created instance. Four id lists each hold a
 * given id at most once and give counts of distinct viewed and read items and sources. Three
 * running totals grow by amounts the caller passes in. Adds happen under the instance lock,
 * getters read without it, and reset() empties everything.
 */
package com.cmcm.onews.report;

import com.cmcm.onews.hub.Logger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewStatistics {
	/**
	 * volatile lets the double-checked creation in getInstance hand other threads a fully built
	 * object.
	 */
	private static volatile ViewStatistics instance = null;

	private List<String> readIds = Collections.synchronizedList(new ArrayList<String>());
	private List<String> viewIds = Collections.synchronizedList(new ArrayList<String>());

    private List<String> readSourceIds = Collections.synchronizedList(new ArrayList<String>());
    private List<String> viewSourceIds = Collections.synchronizedList(new ArrayList<String>());

    private volatile int viewCount = 0;
    private volatile int readCount = 0;
    private volatile int extraCount = 0;

	private ViewStatistics() {
	}

	public static ViewStatistics getInstance() {
		if (instance == null) {
			synchronized (ViewStatistics.class) {
				if (instance == null) {
					instance = new ViewStatistics();
				}
			}
		}
		return instance;
	}

	public synchronized void addView(String id) {
        if(Logger.enabled) {
            Logger.logReport("addView "+id);
        }
		// The contains check and the add run under the same lock as the other adders, so two
		// threads adding the same id cannot both insert it. For example, addView("a"),
		// addView("a"), addView("b") gives getViewIdCount() 2. contains scans the whole list, so
		// its cost grows with the list's size.
		if (!viewIds.contains(id)) {
			viewIds.add(id);
		}
	}

	public synchronized void addRead(String id) {
        if(Logger.enabled) {
            Logger.logReport("addRead "+id);
        }
		if (!readIds.contains(id)) {
			readIds.add(id);
		}
	}

    public int getReadIdCount() {
        return readIds.size();
    }

    public int getViewIdCount() {
        return viewIds.size();
    }

    public synchronized void addViewSource(String id) {
        if(Logger.enabled) {
            Logger.logReport("addViewSource "+id);
        }
        if (!viewSourceIds.contains(id)) {
            viewSourceIds.add(id);
        }
    }

    public synchronized void addReadSource(String id) {
        if(Logger.enabled) {
            Logger.logReport("addReadSource "+id);
        }
        if (!readSourceIds.contains(id)) {
            readSourceIds.add(id);
        }
    }

    public int getReadSourceCount() {
        return readSourceIds.size();
    }

    public int getViewSourceCount() {
        return viewSourceIds.size();
    }

    /**
     * += is not atomic on a volatile field, which is why the adders are synchronized. Negative
     * amounts are accepted and lower the total.
     */
    public synchronized void addViewCount(int viewnum){
        viewCount += viewnum;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public synchronized void addReadCount(int readnum) {
        readCount+=readnum;
    }

    public synchronized void addExtraCount(int inc) {
        extraCount+=inc;
    }

    public int getExtraCount() {
        return extraCount;
    }

    /**
     * Each list and counter is cleared in turn without taking the instance lock.
     */
    public void reset() {
        readIds.clear();
        viewIds.clear();
        viewSourceIds.clear();
        readSourceIds.clear();

        viewCount = 0;
        readCount = 0;
        extraCount = 0;
    }
}
