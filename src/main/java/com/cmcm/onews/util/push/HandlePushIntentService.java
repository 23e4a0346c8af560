/*
 * Runs on the IntentService worker thread once for each push message. It parses the JSON into a
 * NewsItem, asks OnewsSdk for the intent that opens it, adds the push fields as extras and posts
 * one notification per push id. PushUtils.handleStatus later cancels that notification by the same
 * tag and id.
 */
package com.cmcm.onews.util.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.push.comm.PushLogger;

import org.json.JSONException;
import org.json.JSONObject;
import com.cmcm.onews.fragment.NewsBaseFragment;

/**
 * Posts a notification for the pushed news item in the "msg" extra:
 * {"pushid": "...", "pushtype": n, "showtype": n, "imgview": n, "news": {a news item}}.
 * Tapping it opens the item from push (from 4) with the push extras.
 */
public class HandlePushIntentService extends IntentService {

    static final int NOTIFICATION_ID = 4;

    private static final String CHANNEL_ID = "push";

    public HandlePushIntentService() {
        super("HandlePushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            JSONObject msg = new JSONObject(intent.getStringExtra("msg"));
            NewsItem news = new NewsItem();
            news.parseJson(msg.getJSONObject("news"));
            // A message without pushid gives an empty string, which still works as a tag and as a
            // request code.
            String pushId = msg.optString("pushid");

            Intent open = OnewsSdk.INSTAMCE.createIntent(this, ONewsScenario.createDefault(), news, NewsBaseFragment.FROM_PUSH, 0);
            if (open == null) {
                return;
            }
            open.putExtra(":pushid", pushId);
            // The ints are narrowed to byte, so values outside -128 to 127 wrap (200 becomes -56),
            // and missing keys give 0.
            open.putExtra(":pushtype", (byte) msg.optInt("pushtype"));
            open.putExtra(":showtype", (byte) msg.optInt("showtype"));
            open.putExtra(":imgview", (byte) msg.optInt("imgview"));
            // Using the push id's hash as the request code keeps the pending intents of different
            // pushes apart, while FLAG_UPDATE_CURRENT refreshes the extras of one that has the
            // same code.
            PendingIntent pending = PendingIntent.getActivity(this, pushId.hashCode(), open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On O and later a notification needs a channel. Creating one that already exists
                // does not add a second, so this can run for every push.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(getApplicationInfo().labelRes), NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(android.R.drawable.stat_notify_more)
                    .setContentTitle(news.getTitle())
                    .setContentText(news.getSource())
                    .setContentIntent(pending)
                    .setAutoCancel(true);
            // The push id is the tag, so a second push with the same id replaces the first
            // notification instead of adding another.
            manager.notify(pushId, NOTIFICATION_ID, builder.getNotification());
        } catch (JSONException e) {
            PushLogger.log("bad push message: " + e);
        }
    }
}
