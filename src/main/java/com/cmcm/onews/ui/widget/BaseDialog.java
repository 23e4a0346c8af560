/*
 * Sets the lifecycle every dialog here follows: the dialog is built once in the constructor, then
 * the ActionDialog the subclass created is shown and hidden.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * A dialog of the app's dialog framework: the subclass builds its content and the ActionDialog in
 * buildDialog, which the constructor calls; the answers go to the DialogParams.
 */
public abstract class BaseDialog {
    protected Context context;
    protected DialogParams params;
    protected DialogBuilder builder;
    protected ActionDialog dialog;
    protected TextView messageView;

    public BaseDialog(Context context, DialogParams params) {
        this.context = context;
        this.params = params;
        // context and params are set first so that buildDialog can use them, but fields declared
        // in a subclass are still unset while it runs.
        buildDialog();
    }

    protected abstract void buildDialog();

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
