/*
 * Builds one plain-text message from up to three parts and sends it with ACTION_SEND, straight to
 * a named app when that app is there.
 */
package com.cmcm.onews.util.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a text through the other apps: one app when a package is given, the system chooser
 * otherwise.
 */
public class ShareUtil {

    /**
     * The shared message is the text, then the source and the extra line when they are not empty.
     */
    public static void share(Activity activity, String pkg, String text, String source, String extra) {
        StringBuilder message = new StringBuilder(text == null ? "" : text);
        if (!TextUtils.isEmpty(source)) {
            // The parts are joined by newlines: text "Hi", source "News" and an empty extra give
            // "Hi\nNews".
            message.append('\n').append(source);
        }
        if (!TextUtils.isEmpty(extra)) {
            message.append('\n').append(extra);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message.toString());
        if (!TextUtils.isEmpty(pkg)) {
            intent.setPackage(pkg);
            try {
                activity.startActivity(intent);
                return;
            } catch (ActivityNotFoundException e) {
                // When the named app is not installed, the package is cleared so the chooser below
                // can list every app that takes text.
                intent.setPackage(null);
            }
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
