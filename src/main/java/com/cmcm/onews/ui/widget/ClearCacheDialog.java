/*
 * Builds the confirmation dialog for clearing the cache. It inflates the notify layout, shows its
 * button row, attaches cancel and OK click listeners and sets the default clear-cache message. It
 * then wraps the content in an ActionDialog through DialogBuilder, which can be dismissed by
 * touching outside and has a key listener. The three-argument constructor can replace the message
 * text afterwards.
 */
package com.cmcm.onews.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newsindia.R;

public class ClearCacheDialog extends BaseDialog {

    public ClearCacheDialog(Context context, DialogParams params) {
        super(context, params);
    }

    public ClearCacheDialog(Context context, DialogParams params, String content) {
        this(context, params);
        // A null or empty content keeps the default message set in buildDialog.
        if (!TextUtils.isEmpty(content)) {
            this.messageView.setText(content);
        }
    }

    @Override
    protected void buildDialog() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View contentView = inflater.inflate(R.layout.onews__notify_dialog, null);
        this.builder = new DialogBuilder(this.context);

        View buttonContainer = contentView.findViewById(R.id.btns_container);

        // Set visible explicitly, so both buttons appear whatever the row's visibility is in the
        // layout.
        buttonContainer.setVisibility(View.VISIBLE);

        TextView cancleButton = (TextView) contentView.findViewById(R.id.dialog_cancle);

        cancleButton.setText(R.string.onews__cancle);
        cancleButton.setOnClickListener(new CancelClickListener(this));

        TextView okButton = (TextView) contentView.findViewById(R.id.dialog_ok);

        okButton.setText(R.string.onews_accpet);
        okButton.setOnClickListener(new OkClickListener(this));
        // Kept as a field so the three-argument constructor can overwrite the text after the
        // dialog is built.
        this.messageView = ((TextView) contentView.findViewById(R.id.dialog_des));
        this.messageView.setText(R.string.onews__clear_cache_des);
        this.builder.setCustomView(contentView);
        // create() hands contentView to the new dialog's window helper, which embeds it when the
        // dialog is created.
        this.dialog = this.builder.create();
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnKeyListener(new DialogKeyListener(this));
    }
}
