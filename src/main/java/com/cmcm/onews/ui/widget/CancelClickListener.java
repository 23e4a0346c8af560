/*
 * Reads params straight from the BaseDialog, which is in the same package; the dialog is dismissed
 * before the answer is reported.
 */
package com.cmcm.onews.ui.widget;

import android.view.View;

/**
 * Cancel: closes the dialog and cancels.
 */
class CancelClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    CancelClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideDialog();
        dialog.params.onCancel();
    }
}
