/*
 * Asks the package manager which installer put the app on the device. When there is no installer
 * name, as after an adb install, update prompts are disabled.
 */
package com.cmcm.onews.util;

import android.content.Context;

/**
 * When the app may ask for an update of itself.
 */
public class UpdatePolicy {

    /**
     * Only a copy installed from an app store can be updated by it.
     */
    public static boolean isDisabled(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName()) == null;
    }
}
