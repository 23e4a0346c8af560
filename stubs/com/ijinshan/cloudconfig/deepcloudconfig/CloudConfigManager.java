// Replacement for the cloud config SDK, which can't be had here: the app's config, kept in a JSON file.
package com.ijinshan.cloudconfig.deepcloudconfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.ijinshan.cloudconfig.callback.AppInfoCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The config is {"<app id>": {"<section>": {"<key>": value}}}, filled by pull() from a config
 * server (the news server replacement serves one) or by update(). Each change is broadcast as
 * ACTION_CONFIG_UPDATED through the app's LocalBroadcastManager.
 */
public class CloudConfigManager {

    public static final String ACTION_CONFIG_UPDATED = "com.ijinshan.cloudconfig.CONFIG_UPDATED";

    private static final CloudConfigManager instance = new CloudConfigManager();

    private Context context;
    private AppInfoCallback appInfo;
    private JSONObject config = new JSONObject();

    public static CloudConfigManager getInstance() {
        return instance;
    }

    /**
     * Reads the kept config. appInfo tells the config server who asks.
     */
    public synchronized void init(Context context, AppInfoCallback appInfo) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        config = read(file());
    }

    public synchronized List<ConfigInfo> getConfigs(int appId, String section) {
        List<ConfigInfo> list = new ArrayList<ConfigInfo>();
        JSONObject values = section(appId, section);
        if (values != null) {
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                list.add(new ConfigInfo(key, values.optString(key)));
            }
        }
        return list;
    }

    synchronized Object getValue(int appId, String section, String key) {
        JSONObject values = section(appId, section);
        return values == null ? null : values.opt(key);
    }

    private JSONObject section(int appId, String section) {
        JSONObject app = config.optJSONObject(String.valueOf(appId));
        return app == null ? null : app.optJSONObject(section);
    }

    /**
     * Fetches the config from the server at url, off the calling thread, and keeps it.
     */
    public void pull(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    update(get(Uri.parse(url).buildUpon()
                            .appendQueryParameter("pkg", appInfo.getPackageName())
                            .appendQueryParameter("ver", appInfo.getVersionCode())
                            .appendQueryParameter("lan", appInfo.getLanguage())
                            .appendQueryParameter("channel", appInfo.getChannelId())
                            .build().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "CloudConfigPull").start();
    }

    /**
     * Keeps json as the config and tells the app that it changed.
     */
    public void update(String json) throws JSONException, IOException {
        JSONObject parsed = new JSONObject(json);
        synchronized (this) {
            config = parsed;
            FileOutputStream out = new FileOutputStream(file());
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CONFIG_UPDATED));
    }

    private File file() {
        return new File(context.getFilesDir(), "cloudconfig.json");
    }

    private static JSONObject read(File file) {
        try {
            return new JSONObject(new String(readAll(new FileInputStream(file)), "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("config server answered " + connection.getResponseCode());
            }
            return new String(readAll(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
