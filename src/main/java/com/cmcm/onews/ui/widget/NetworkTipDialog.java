/*
 * Builds a new dialog on every call to build(), from the notice layout, showing the network text
 * and only the OK button; the caller shows the returned dialog.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newsindia.R;

/**
 * A notice about the network, with an OK button that closes it.
 */
public class NetworkTipDialog {
    private final Activity activity;

    public NetworkTipDialog(Activity activity) {
        this.activity = activity;
    }

    public ActionDialog build() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.onews__notify_dialog, null);
        ((TextView) contentView.findViewById(R.id.dialog_des)).setText(R.string.onews__network_tip);
        contentView.findViewById(R.id.btns_container).setVisibility(View.VISIBLE);
        // The cancel button is hidden, leaving OK as the only button in the visible button row.
        contentView.findViewById(R.id.dialog_cancle).setVisibility(View.GONE);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setCustomView(contentView);
        // final so that the OK handler below can dismiss this same dialog.
        final ActionDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        contentView.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
