package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.cmcm.onews.hub.ViewIds;

/**
 * DialogResize 过程中的message传递
 *
 */
class DialogResizeHandler extends UiHandler {

    final DialogWindowHelper helper;

    DialogResizeHandler(DialogWindowHelper dialog) {
        this.helper = dialog;
    }

    /**
     * Applies the cap from arg1 to the window in obj. Taller panels are clipped to it, shorter
     * ones take their measured height, and the width stays the panel's width.
     */
    @Override
    public void handleMessage(Message msg) {
        Dialog dialog = (Dialog) this.helper.dialog;
        if ((dialog != null) && (dialog.isShowing()) && (msg.obj != null)) {
            // The cast relies on the context being an Activity, which resizeWindow checks before
            // sending.
            if (((Activity) this.helper.context).isFinishing()) {
                return;
            }
            Window window = (Window) msg.obj;

            View filler = window.findViewById(ViewIds.dialogPanel);
            if (filler != null) {
                if (filler.getHeight() > msg.arg1) {
                    window.setLayout(filler.getWidth(), msg.arg1);
                } else {
                    window.setLayout(filler.getWidth(),
                            filler.getMeasuredHeight());
                }
            }
        }
    }
}
