/*
 * Stores the context and optional custom view that a dialog builder collects, and passes the view
 * on to a DialogWindowHelper.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * 主要配合DialogBuilder展示，保存弹出框的一些信息，然后展示时将保存的customview展示
 *
 */
public class DialogViewHolder {

    public final Context context;
    public View view;

    public DialogViewHolder(Context context) {
        this.context = context;
    }

    public void applyTo(DialogWindowHelper dialogWindowHelper) {
        // With no view set, the helper's own view is left as it is.
        if (this.view != null) {
            dialogWindowHelper.setCustomView(this.view);
        }
    }
}
