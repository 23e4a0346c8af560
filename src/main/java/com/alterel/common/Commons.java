/*
 * Starts activities for the market code: store URLs go to the store app first and fall back to any
 * handler, and apps open at their launcher page. Every start goes through startActivity, which
 * turns a thrown failure into false. isHasPackage decides whether the store app is tried at all,
 * and openGooglePlayByUrl tries again without the package pin when the pinned start fails.
 */
package com.alterel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Package and activity helpers of the market code.
 */
public class Commons {
    private static final String GOOGLE_PLAY_PKG = "com.android.vending";

    /**
     * Opens a store URL in the store app when it is installed, else in whatever handles the URL.
     */
    public static void openGooglePlayByUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an activity has no task to start in, so the flag asks for a new
        // one; an activity starts the store in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (isHasPackage(context, GOOGLE_PLAY_PKG)) {
            intent.setPackage(GOOGLE_PLAY_PKG);
            if (startActivity(context, intent)) {
                return;
            }
            // Clears the pin so the second try can reach a browser or any other app that takes the
            // URL.
            intent.setPackage(null);
        }
        startActivity(context, intent);
    }

    /**
     * Returns false when the start throws, such as when no activity takes the intent.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isHasPackage(Context context, String pkg) {
        // A null context or an empty name answers false without asking the package manager.
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the package's launcher activity; false when it has none or the start fails.
     */
    public static boolean openApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        // Added for every context here, not only for non-activities as in openGooglePlayByUrl.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivity(context, intent);
    }
}
