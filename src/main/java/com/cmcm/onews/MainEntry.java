/*
 * Starts the app process: onCreate records the start time, lets AppContext set up, then runs
 * InitTask, which calls back into init on the same thread. init configures the shared OnewsSdk one
 * setter at a time, then registers for cloud config updates and starts the cloud config client
 * last.
 */
package com.cmcm.onews;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.push.CloudConfigInit;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigManager;

/**
 * The SDK entry: the application class named in the manifest. It runs InitTask at start, whose
 * init step sets up OnewsSdk.
 */
public class MainEntry extends AppContext {

    /**
     * Set at process start; MainActivity turns it into the time since then.
     */
    public static long startTime;

    @Override
    public void onCreate() {
        // Taken before super.onCreate(), so the duration reported later also covers the base
        // class's own setup.
        startTime = System.currentTimeMillis();
        super.onCreate();
        new InitTask(this).run();
    }

    /**
     * Sets up OnewsSdk. It runs before any report class loads, since those read isEnabled() once:
     * this is the overseas build, so the reports carry the "newsindia_" names.
     */
    void init(Context context) {
        // The report path set next comes from this instance's getReportUrl, which is read only
        // after useAlternateHosts has run in the chain.
        OnewsSdk sdk = OnewsSdk.INSTAMCE.setEnabled(false).useAlternateHosts(context);
        sdk.setReportPath(sdk.getReportUrl());
        sdk.setIntentFactory(new MediaIntentFactory(this));
        sdk.setClickInterceptor(new VideoAlbumOpener(this));
        sdk.setStatusCallback(new PushCallbackAdapter(this));
        sdk.setReporter(new NewsStatsProvider());
        // The requests carry the chosen language (app_lan).
        sdk.setUserKey(CacheManager.getInstance(context).getLanguage(context).getCode());
        // The receiver is registered before CloudConfigInit.init starts, so it is already
        // listening when that init runs.
        LocalBroadcastManager.getInstance(context).registerReceiver(new ConfigUpdateReceiver(),
                new IntentFilter(CloudConfigManager.ACTION_CONFIG_UPDATED));
        CloudConfigInit.init(context);
    }
}
