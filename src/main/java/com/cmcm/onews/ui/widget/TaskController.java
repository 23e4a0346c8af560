/*
 * A dialog with three tappable rows. buildDialog inflates the rows, points their clicks at this
 * object and creates the dialog through DialogBuilder. updateSizes fills the row texts and then
 * shows the dialog, so the row fields must have been set by buildDialog before it runs. A tap
 * passes 20, 30 or 50 to the listener but does not close the dialog; dismiss or a touch outside
 * does.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newsindia.R;
import com.cmcm.onews.util.StringUtils;

/**
 * The offline download picker: the tiers of 20, 30 and 50 news per channel with their sizes; the
 * chosen tier goes to the OfflineDownloadListener.
 */
public class TaskController extends BaseDialog implements View.OnClickListener {
    /**
     * Receives the chosen tier on every tap; it is never checked for null.
     */
    private final OfflineDownloadListener listener;
    private TextView tier20;
    private TextView tier30;
    private TextView tier50;

    public TaskController(Activity activity, OfflineDownloadListener listener) {
        super(activity, null);
        this.listener = listener;
    }

    @Override
    protected void buildDialog() {
        // Inflated with no parent, so the rows' views belong only to this dialog's custom content.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.onews__dialog_offline, null);
        tier20 = (TextView) contentView.findViewById(R.id.dialog_offline_20);
        tier30 = (TextView) contentView.findViewById(R.id.dialog_offline_30);
        tier50 = (TextView) contentView.findViewById(R.id.dialog_offline_50);
        tier20.setOnClickListener(this);
        tier30.setOnClickListener(this);
        tier50.setOnClickListener(this);
        this.builder = new DialogBuilder(this.context);
        this.builder.setCustomView(contentView);
        this.dialog = this.builder.create();
        this.dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the picker with each tier's size in KB.
     */
    public void updateSizes(long size20, long size30, long size50) {
        // One format string takes the tier count and its size; for example, 30 and 1200 fill the
        // second row.
        tier20.setText(StringUtils.format(context, R.string.onews__offline_tier, 20, size20));
        tier30.setText(StringUtils.format(context, R.string.onews__offline_tier, 30, size30));
        tier50.setText(StringUtils.format(context, R.string.onews__offline_tier, 50, size50));
        // Shown after all three texts are set, so the dialog never appears with earlier sizes.
        showDialog();
    }

    /**
     * Hides the dialog through the base class; taps alone never call this.
     */
    public void dismiss() {
        hideDialog();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the 20 and 30 rows counts as 50; since only the three rows have this
        // listener, that means the 50 row.
        if (v == tier20) {
            listener.onSizeSelected(20);
        } else if (v == tier30) {
            listener.onSizeSelected(30);
        } else {
            listener.onSizeSelected(50);
        }
    }
}
