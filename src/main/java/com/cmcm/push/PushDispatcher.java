/*
 * Turns cloud config entries into push deliveries. register posts a PushTask through ThreadUtils.
 * When the task runs, dispatchPushes reads every config under app id 7 and section "gcm_rcmd_cfg",
 * takes the non-empty "content" string of each JSON value, and starts HandlePushIntentService once
 * per message with it as the "msg" extra. One instance per process holds the application context.
 */
package com.cmcm.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcm.onews.util.ThreadUtils;
import com.cmcm.onews.util.push.HandlePushIntentService;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigManager;
import com.ijinshan.cloudconfig.deepcloudconfig.ConfigInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDispatcher {
    private static PushDispatcher instance = null;
    private final Context context;
    private final Runnable task = new PushTask(this);

    private PushDispatcher(Context context) {
        // Keeping only the application context means the singleton does not retain an activity or
        // service passed in.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public synchronized static PushDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new PushDispatcher(context);
        }

        return instance;
    }

    final void dispatchPushes() {
        List<String> pushes = fetchPushMessages();
        if (pushes != null && pushes.size() > 0) {
            for (String msg : pushes) {
                Intent intent = new Intent();
                intent.setPackage(context.getPackageName());
                // An explicit component in this app's own package targets the service directly.
                ComponentName component = new ComponentName(context, HandlePushIntentService.class);
                intent.setComponent(component);
                intent.putExtra("msg", msg);

                try {
                    // A failing start is swallowed, so the remaining messages are still sent.
                    context.startService(intent);
                } catch (Exception e) {

                }
            }
        }
    }

    private ArrayList<String> fetchPushMessages() {
        ArrayList<String> messages = new ArrayList<String>();
        CloudConfigManager configManager = CloudConfigManager.getInstance();
        List<ConfigInfo> list = configManager.getConfigs(7, "gcm_rcmd_cfg");

        if (list != null && !list.isEmpty()) {
            for (ConfigInfo info : list) {
                String value = info.getValue();
                // Entries with empty values, invalid JSON or no non-empty "content" are skipped:
                // {"content":"hi"} gives "hi", {"title":"x"} gives nothing.
                if (!TextUtils.isEmpty(value)) {
                    JSONObject config = null;
                    try {
                        config = new JSONObject(value);
                    } catch (JSONException e) {
                        continue;
                    }

                    String content = config.optString("content", "");
                    if (!TextUtils.isEmpty(content)) {
                        messages.add(content);
                    }

                }
            }
        }

        return messages;
    }

    public void register() {
        ThreadUtils.remove(task);
        ThreadUtils.post(task);
    }


}
