/*
 * Creates ActionDialogs with a given theme, defaulting to StyleIds.dialogTheme. It copies the
 * custom view collected in the inherited DialogViewHolder into each new dialog's window helper.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;

import com.cmcm.onews.hub.StyleIds;

/**
 * 自定义的弹出框构建器
 *
 */
public class DialogBuilder extends DialogBuilderBase {
    private int theme;

    public DialogBuilder(Context context) {
        this(context, StyleIds.dialogTheme);
    }

    public DialogBuilder(Context context, int theme) {
        super(context, 1);
        this.theme = theme;
    }

    public ActionDialog create() {
        ActionDialog dialog = new ActionDialog(this.helper.context, this.theme);
        // This must happen before the dialog is shown, because the helper embeds the view during
        // onCreate.
        this.helper.applyTo(dialog.helper);
        return dialog;
    }
}
