/*
 * Starts CloudConfigManager with the application context and registers the pushes at once, so they
 * exist before any config arrives. It then listens for local config-updated broadcasts and
 * registers the pushes again on each one.
 */
package com.cmcm.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigManager;

/**
 * Sets up the cloud config at start with the app's info (ONewsService pulls it). The
 * config-driven pushes are registered now, and again whenever the config changes.
 */
public class CloudConfigInit {

    public static void init(Context context) {
        final Context appContext = context.getApplicationContext();
        CloudConfigManager.getInstance().init(appContext, new AppInfoProvider());
        // Each init call adds another receiver, so a second call would register the pushes twice
        // on every update.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                PushDispatcher.getInstance(appContext).register();
            }
        }, new IntentFilter(CloudConfigManager.ACTION_CONFIG_UPDATED));
        PushDispatcher.getInstance(appContext).register();
    }
}
