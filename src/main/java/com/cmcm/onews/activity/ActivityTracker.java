/*
 * Tracks the app's live activities in one shared list. When the last one is removed, it sends a
 * batch of usage reports built from the ViewStatistics counters and then resets those counters.
 * finishAll closes every tracked activity at once. Every access to the list is synchronized on the
 * list itself.
 */
package com.cmcm.onews.activity;

import android.app.Activity;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.report.AppTimeReport;
import com.cmcm.onews.report.ReadNumReport;
import com.cmcm.onews.report.ViewStatistics;
import com.cmcm.onews.util.NetworkUtils;
import com.cmcm.onews.util.PageTracker;

import java.util.ArrayList;

public enum ActivityTracker {
    INSTANCE;

    /**
     * Holds each tracked activity once, guarded by the list's own monitor.
     */
    private ArrayList activities = new ArrayList();

    ActivityTracker() {
    }

    public void addActivity(Activity activity) {
        synchronized (this.activities) {
            // Duplicate adds are ignored, so a single removal is enough to drop an activity.
            if (!this.activities.contains(activity)) {
                this.activities.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (this.activities) {
            this.activities.remove(activity);
            // This check runs after every removal, so a call that removes nothing while the list
            // is already empty sends the reports again.
            if (this.activities.size() == 0) {
                if (Logger.enabled) {
                    Logger.logReport("exit app");
                }
                // The reports read the shared counters, so all of them must run before the reset
                // below, which would otherwise zero what they send.
                reportStartupStats();
                reportAdStats();
                reportLaunchStats();
                reportPrimaryEvent();
                reportSecondaryEvent();
                ViewStatistics.getInstance().reset();
            }
        }
    }

    public void finishAll() {
        synchronized (this.activities) {
            if (!this.activities.isEmpty()) {
                // Finishes activities from the last added back to the first, skipping null
                // entries.
                for (int i = this.activities.size() - 1; i >= 0; i--) {
                    Activity activity = (Activity) this.activities.get(i);
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // Clearing here empties the list directly instead of going through removeActivity,
                // so this call sends no exit reports.
                this.activities.clear();
            }
        }
    }

    protected void reportStartupStats() {
        AppTimeReport report = new AppTimeReport();
        // Text-only mode is sent as 1 and any other mode as 2; the next two reports use the same
        // mapping but a different counter and feature value.
        report.setTextOnly(PageTracker.getInstance(OnewsSdk.INSTAMCE.getContext()).isTextOnlyMode() ? 1 : 2);
        report.setDuration(ViewStatistics.getInstance().getViewCount());
        report.setNetwork(NetworkUtils.getNetworkType(OnewsSdk.INSTAMCE.getContext()));
        report.setFeature(3);
        report.report();
    }

    protected void reportAdStats() {
        AppTimeReport report = new AppTimeReport();
        report.setTextOnly(PageTracker.getInstance(OnewsSdk.INSTAMCE.getContext()).isTextOnlyMode() ? 1 : 2);
        report.setDuration(ViewStatistics.getInstance().getReadCount());
        report.setNetwork(NetworkUtils.getNetworkType(OnewsSdk.INSTAMCE.getContext()));
        report.setFeature(6);
        report.report();
    }

    protected void reportLaunchStats() {
        AppTimeReport report = new AppTimeReport();
        report.setTextOnly(PageTracker.getInstance(OnewsSdk.INSTAMCE.getContext()).isTextOnlyMode() ? 1 : 2);
        report.setDuration(ViewStatistics.getInstance().getExtraCount());
        report.setNetwork(NetworkUtils.getNetworkType(OnewsSdk.INSTAMCE.getContext()));
        report.setFeature(7);
        report.report();
    }

    /**
     * Sends the per-id read and view counts with source 1; reportSecondaryEvent sends the
     * per-source counts with source 2.
     */
    protected void reportPrimaryEvent() {
        ReadNumReport report = new ReadNumReport();
        report.setReadNum(ViewStatistics.getInstance().getReadIdCount());
        report.setView(ViewStatistics.getInstance().getViewIdCount());
        report.setSource(1);
        report.report();
    }

    protected void reportSecondaryEvent() {
        ReadNumReport report = new ReadNumReport();
        report.setReadNum(ViewStatistics.getInstance().getReadSourceCount());
        report.setView(ViewStatistics.getInstance().getViewSourceCount());
        report.setSource(2);
        report.report();
    }
}
