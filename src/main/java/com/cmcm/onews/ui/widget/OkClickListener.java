/*
 * Mirror of CancelClickListener for OK: the dialog is dismissed first, then onConfirm reaches the
 * dialog's DialogParams.
 */
package com.cmcm.onews.ui.widget;

import android.view.View;

/**
 * OK: closes the dialog and confirms.
 */
class OkClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    OkClickListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hideDialog();
        dialog.params.onConfirm();
    }
}
