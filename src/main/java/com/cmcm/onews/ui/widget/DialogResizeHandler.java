/*
 * Handles the message sent by DialogWindowHelper.resizeWindow, where msg.obj is the dialog's
 * window and arg1 is a height cap. When the dialog is showing and its activity is not finishing,
 * it sets the window to the panel's width. The height is either the cap or the panel's measured
 * height.
 */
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

    DialogResizeHandler(DialogWindowHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        Dialog dialog = (Dialog) this.helper.dialog;
        if ((dialog != null) && (dialog.isShowing()) && (msg.obj != null)) {
            // The cast holds because resizeWindow only sends this message when the context is an
            // Activity.
            if (((Activity) this.helper.context).isFinishing()) {
                return;
            }
            Window window = (Window) msg.obj;

            View panel = window.findViewById(ViewIds.dialogPanel);
            if (panel != null) {
                // With a cap of 1536, a panel 1700 pixels high is clipped to 1536. A panel 900
                // pixels high keeps its measured height.
                if (panel.getHeight() > msg.arg1) {
                    window.setLayout(panel.getWidth(), msg.arg1);
                } else {
                    window.setLayout(panel.getWidth(),
                            panel.getMeasuredHeight());
                }
            }
        }
    }
}
