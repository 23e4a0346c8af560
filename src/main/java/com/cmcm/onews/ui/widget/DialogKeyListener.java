/*
 * Maps the back key onto the same answer the cancel button gives.
 */
package com.cmcm.onews.ui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The back key answers the dialog as its cancel button does.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {

    final BaseDialog dialog;

    DialogKeyListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Only the key-up is handled, so one press reports once; the key-down and every other key
        // return false and take the dialog's normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.hideDialog();
            dialog.params.onCancel();
            return true;
        }
        return false;
    }
}
