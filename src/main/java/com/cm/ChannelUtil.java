/*
 * Reads an integer from the app's own manifest meta-data, through AppContext's context.
 */
package com.cm;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cmcm.onews.AppContext;

/**
 * The app's distribution channel, from the "channel_id" setting in the manifest's meta-data.
 */
public class ChannelUtil {

    public static int getChannelId() {
        try {
            ApplicationInfo info = AppContext.getContext().getPackageManager().getApplicationInfo(
                    AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
            // Returns 0 when there is no meta-data, no channel_id entry, or the package lookup
            // fails, so 0 also comes back when the value is unknown.
            return info.metaData == null ? 0 : info.metaData.getInt("channel_id", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
