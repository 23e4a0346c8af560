// Stand-in for the ad SDK's click loading screen: no ad is ever served, so no loading screen shows.
package com.cmcm.picks;

import android.content.Context;

public class PicksLoadingActivity {
    public static boolean isCancelled = false;

    public static void showLoading(Context context) {
    }

    public static void hideLoading(Context context) {
    }
}
