/*
 * Records market clicks: startSavePendingDownload sends an intent to this started service.
 * onStartCommand writes the package name as a key in a private SharedPreferences file, with the
 * current time in milliseconds as its value, then stops.
 */
package com.alterel.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The market code's service. It records each package that a click sent to the store, with the
 * time of the click, as a pending download.
 */
public class LocalService extends Service {
    static final String ACTION_MARKET_SAVE_PENDDING_DOWNLOAD =
            "com.alterel.service.ACTION_MARKET_SAVE_PENDDING_DOWNLOAD";
    static final String EXTRA_PKG = "pkg";
    static final String PREFS_PENDDING_DOWNLOAD = "market_pendding_download";

    public static void startSavePendingDownload(Context context, String pkg) {
        Intent intent = new Intent(context, LocalService.class);
        intent.setAction(ACTION_MARKET_SAVE_PENDDING_DOWNLOAD);
        intent.putExtra(EXTRA_PKG, pkg);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MARKET_SAVE_PENDDING_DOWNLOAD.equals(intent.getAction())) {
            // A repeated package overwrites its earlier time, so only the latest click is kept;
            // apply writes to disk asynchronously.
            getSharedPreferences(PREFS_PENDDING_DOWNLOAD, MODE_PRIVATE).edit()
                    .putLong(intent.getStringExtra(EXTRA_PKG), System.currentTimeMillis()).apply();
        }
        // Stops with this start id only, so a newer start that arrived meanwhile keeps the service
        // running.
        stopSelf(startId);
        // The system does not recreate the service after killing it unless starts are still
        // pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
