/*
 * For any received broadcast, logs an error-level message when Logger.enabled is set and calls
 * release on the SplashManager singleton; the intent's contents are not read.
 */
package com.cmcm.onews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcm.onews.hub.Logger;
import com.cmcm.splash.SplashManager;

class ConfigUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Logger.enabled) {
            Log.e("PullConfigUpdate", "魔方更新了");
        }
        SplashManager.getInstance().release();
    }

}
