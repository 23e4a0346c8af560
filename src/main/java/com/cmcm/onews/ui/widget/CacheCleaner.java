/*
 * Acts as the DialogParams of its own ClearCacheDialog and forwards the dialog's confirm and
 * cancel answers to the OfflineActionListener; show and hide go straight to the dialog.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;

/**
 * The settings page's clear-cache confirm: a ClearCacheDialog whose OK and cancel go to the page's
 * OfflineActionListener.
 */
public class CacheCleaner implements DialogParams {
    private final OfflineActionListener listener;
    private final ClearCacheDialog dialog;

    public CacheCleaner(Activity activity, OfflineActionListener listener) {
        this.listener = listener;
        // listener is set first because the dialog receives this object while it is still being
        // constructed.
        this.dialog = new ClearCacheDialog(activity, this);
    }

    public void showDialog() {
        dialog.showDialog();
    }

    public void hideDialog() {
        dialog.hideDialog();
    }

    @Override
    public void onConfirm() {
        listener.onOfflineConfirm();
    }

    @Override
    public void onCancel() {
        listener.onOfflineCancel();
    }
}
