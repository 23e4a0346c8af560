/*
 * Reads splash campaign settings from the cloud config section "splash_section" and forwards
 * display calls to a SplashAdProvider built with this manager. The public showImage, showView,
 * release, getText and isAvailable calls each check the delegate first. If it is null they do
 * nothing or return false or an empty string. The package-level getters expose the start and end
 * window, the action fields, the picture address and the Wi-Fi switch.
 */
package com.cmcm.splash;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.onews.hub.Logger;
import com.cmcm.push.CloudConfigBridge;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SplashManager {
    /**
     * Built with a reference to this manager, and every public display call below routes through
     * it.
     */
    private SplashAdProvider delegate = new SplashAdImpl(this);

    /**
     * Package-private, so code outside this package obtains the manager through getInstance.
     */
    SplashManager() {
    }

    /**
     * Returns the shared manager held by SplashManagerHolder, created when that class first
     * initializes.
     */
    public static SplashManager getInstance() {
        return SplashManagerHolder.instance;
    }


    private void log(String msg) {
        if (!Logger.enabled) {
        }
        Log.e("suj", msg);
    }


    /**
     * Parses the configured end time as "yyyy-MM-dd HH:mm" in the default time zone. Returns true
     * only while the current time is at or before it. An empty or unparsable value gives false,
     * and the default "1970-01-01 00:00" lies in the past, so an unset end time counts as expired.
     */
    final boolean isNotExpired() {
        boolean res = false;
        String dateStr = getEndTime();
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (dateFormatter != null) {
                try {
                    long endMills = dateFormatter.parse(dateStr).getTime();
                    if (endMills >= System.currentTimeMillis()) {
                        res = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }


    /**
     * Mirrors isNotExpired for the start bound and returns true once the current time reaches it.
     * An empty or unparsable value gives false, while the 1970 default counts as already started.
     */
    final boolean isStarted() {
        boolean res = false;
        String dateStr = getStartTime();
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (dateFormatter != null) {
                try {
                    long startMills = dateFormatter.parse(dateStr).getTime();
                    if (System.currentTimeMillis() >= startMills) {
                        res = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * When Logger.enabled is set, a fixed image address replaces the configured one, whose default
     * is empty.
     */
    final String getPicUrl() {
        return Logger.enabled ? "http://img.ivsky.com/img/bizhi/pre/201602/16/march-003.jpg" : CloudConfigBridge.getString(2, "splash_section", "splash_pic_url", "");
    }

    final int getActionType() {
        return CloudConfigBridge.getInt(2, "splash_section", "splash_action_type", 0);
    }

    private String getStartTime() {
        return CloudConfigBridge.getString(2, "splash_section", "splash_action_start_time", "1970-01-01 00:00");
    }

    private String getEndTime() {
        return CloudConfigBridge.getString(2, "splash_section", "splash_action_end_time", "1970-01-01 00:00");
    }

    final String getActionData() {
        return CloudConfigBridge.getString(2, "splash_section", "splash_action_data", "");

    }

    private int getWifiSwitch() {
        return CloudConfigBridge.getInt(2, "splash_section", "splash_wifi_switch", 0);

    }

    /**
     * Only a configured value of exactly 1 means Wi-Fi only; the default 0 and any other number do
     * not.
     */
    final boolean isWifiOnly() {
        return getWifiSwitch() == 1;
    }

    final String getActionId() {
        return CloudConfigBridge.getString(2, "splash_section", "splash_action_id", "");
    }

    final String getMatchId() {
        return CloudConfigBridge.getString(2, "splash_section", "splash_match_id", "");
    }

    public void showImage(ImageView imageView) {
        if (delegate != null) {
            delegate.bindImage(imageView);
        }

    }

    public boolean isAvailable() {
        return delegate != null && delegate.isAvailable();
    }

    public void showView(View view) {
        if (delegate != null) {
            delegate.bindView(view);
        }

    }

    public void release() {
        if (delegate != null) {
            delegate.release();
        }
    }

    public String getText() {
        return delegate != null ? delegate.getText() : "";
    }
}
