/*
 * Runs one Runnable that reposts itself through ThreadUtils every PERIOD. Each start command drops
 * the pending run and runs the work at once, and onDestroy drops it, so only one chain ever
 * exists.
 */
package com.cmcm.onews.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.util.ThreadUtils;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigManager;

/**
 * The app's periodic work: from start on, and every six hours, it refreshes the channel order and
 * the cloud config and sends the pending report.
 */
public class ONewsService extends Service {

    /**
     * Six hours in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000.
     */
    static final long PERIOD = 6 * 60 * 60 * 1000L;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            ScenarioManager.getInstance().refreshOnBoot();
            CloudConfigManager.getInstance().pull(OnewsSdk.INSTAMCE.getNewsUrl() + "cloudconfig");
            OnewsSdk.INSTAMCE.sendPendingReport();
            // Reposting itself keeps the cycle going; the delay counts from the end of this run's
            // work.
            ThreadUtils.post(this, PERIOD);
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, ONewsService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the pending run first keeps a single refresh queued, however often the service
        // is started.
        ThreadUtils.remove(refresh);
        ThreadUtils.post(refresh);
        // START_STICKY asks Android to recreate the service after it is killed, which starts the
        // cycle again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ThreadUtils.remove(refresh);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
