/*
 * CacheCleaner forwards the dialog's OK to onOfflineConfirm and its cancel to onOfflineCancel.
 */
package com.cmcm.onews.ui.widget;

/**
 * The answer to the settings page's clear-cache confirm (CacheCleaner).
 */
public interface OfflineActionListener {

    void onOfflineConfirm();

    void onOfflineCancel();
}
