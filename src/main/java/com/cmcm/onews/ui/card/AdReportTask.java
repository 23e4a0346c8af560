/*
 * Runnable that sends one ad trace report carrying the current network type, a success or failure
 * status and position 1; CardTypes hands one to ThreadUtils.execute after each ad request.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.report.AdTraceReport;
import com.cmcm.onews.util.NetworkUtils;

final class AdReportTask implements Runnable {
    final boolean fromAd;

    AdReportTask(boolean success) {
        this.fromAd = success;
    }

    @Override
    public void run() {
        final AdTraceReport adTraceReport = new AdTraceReport();
        adTraceReport.setNetwork(NetworkUtils.getNetworkType(OnewsSdk.INSTAMCE.getContext()));
        // 1 when an ad was returned, 2 otherwise
        adTraceReport.setStatus(this.fromAd ? 1:2);
        adTraceReport.setPos(1);
        adTraceReport.report();
    }
}
