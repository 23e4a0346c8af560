/*
 * Opens an ad's app through its deep link. The ad's package and link feed openAppByDeeplink, which
 * tries a view intent pinned to the package and falls back to Commons.openApp.
 */
package com.alterel.ui.app.market.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.common.Commons;
import com.alterel.ui.app.market.Ad;

/**
 * Opens an installed app at the page its deep link names.
 */
public class DeepLinkUtil {

    public static boolean openUriByDeeplink(Context context, Ad ad) {
        return openAppByDeeplink(context, ad.getPkg(), ad.getDeepLink());
    }

    /**
     * Views the deep link inside the package; an empty link, or one that the package does not
     * take, opens the app at its start page instead.
     */
    public static boolean openAppByDeeplink(Context context, String pkg, String deepLink) {
        if (!TextUtils.isEmpty(deepLink)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
            // Pinned to the package so the link cannot open in another app that handles the same
            // URI; if the pinned start throws, the launcher start follows.
            intent.setPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Commons.startActivity(context, intent)) {
                return true;
            }
        }
        return Commons.openApp(context, pkg);
    }
}
