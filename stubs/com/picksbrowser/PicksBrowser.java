// Stand-in for the ad SDK's in-app browser: it hands the URL to the system browser, without the page's script object.
package com.picksbrowser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PicksBrowser {
    public static void a(Context context, String url, Object jsObj, String jsName) {
        a(context, url);
    }

    public static void a(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No activity handles the URL: nothing opens.
        }
    }
}
