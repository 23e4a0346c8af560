/*
 * Sends a SourceActionReport carrying the owning MainActivity's source; MainActivity posts it one
 * second after onCreate.
 */
package com.cmcm.newsindia;

import com.cmcm.onews.report.SourceActionReport;

class ReportStartupRunnable implements Runnable {
    final MainActivity activity;

    ReportStartupRunnable(MainActivity owner) {
        this.activity = owner;
    }

    @Override public void run() {
        new SourceActionReport().setSource(activity.getSource()).send();
    }
}
