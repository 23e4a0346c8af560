/*
 * Collects a builder's context and custom view in a DialogViewHolder, which subclasses read when
 * they create the dialog.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * 主要配合DialogBuilder 使用
 *
 */
public abstract class DialogBuilderBase {
    protected final DialogViewHolder helper;
    protected int style;

    public DialogBuilderBase(Context context, int useTheme) {
        this.style = useTheme;
        this.helper = new DialogViewHolder(context);
    }

    /**
     * Returns this typed as Object, so chaining needs a cast. A second call replaces the earlier
     * view.
     */
    public Object setCustomView(View view) {
        this.helper.view = view;
        return this;
    }
}
