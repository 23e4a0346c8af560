// Stand-in for the share SDK's callback manager: shares go through plain intents, which hand back no result.
package com.cmcm.onews.util.share;

import android.content.Intent;

public class ShareCallbackManager {
    private static final ShareCallbackManager INSTANCE = new ShareCallbackManager();

    public static ShareCallbackManager getInstance() {
        return INSTANCE;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
