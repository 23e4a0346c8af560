/*
 * A Dialog that hands its window setup to a DialogWindowHelper. The helper is built in the
 * constructor around this dialog's window. It applies the window parameters in onCreate and sizes
 * the window after show. While the owning Activity is finishing, the dialog refuses to show and
 * ignores the back-key release.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

public class ActionDialog extends Dialog implements DialogInterface {
    DialogWindowHelper helper;
    private Context context;

    protected ActionDialog(Context context, int theme) {
        super(context, theme);
        // The helper captures getWindow() here, so every window change it makes later lands on
        // this dialog. DialogBuilder.create gives the helper its custom view before onCreate runs.
        this.helper = new DialogWindowHelper(context, this, getWindow());
        this.context = context;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.helper.applyWindowParams();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // The back key's release is swallowed while the owning activity is finishing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.context != null) && ((this.context instanceof Activity))
                && (((Activity) this.context).isFinishing())) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        if ((this.context != null) && ((this.context instanceof Activity))
                && (((Activity) this.context).isFinishing())) {
            return;
        }
        super.show();
        // Resizing comes after super.show because DialogResizeHandler only acts while the dialog
        // is showing.
        this.helper.resizeWindow();
    }
}
