/*
 * Logs every status. For the opened status with a push id in msg, it also cancels that push's
 * notification; a null context or an empty msg only gets logged.
 */
package com.cmcm.onews.util.push;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.cmcm.onews.util.push.comm.PushLogger;

/**
 * Handles the status that the pages report through OnewsSdk.notifyStatus.
 */
public class PushUtils {

    /**
     * Status 2: the push with this id was opened, so its notification is taken away.
     */
    public static final int STATUS_OPENED = 2;

    public static void handleStatus(Context context, int status, String msg) {
        PushLogger.log("status " + status + " " + msg);
        if (status == STATUS_OPENED && context != null && !TextUtils.isEmpty(msg)) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The tag and id must match what HandlePushIntentService passed to notify, or nothing
            // is cancelled.
            manager.cancel(msg, HandlePushIntentService.NOTIFICATION_ID);
        }
    }
}
