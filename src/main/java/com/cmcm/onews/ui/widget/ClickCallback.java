/*
 * Links the ripple view's closing animation (ColorEnd) to its vote circle.
 */
package com.cmcm.onews.ui.widget;

/**
 * Told when the click ripple of a vote circle has finished.
 */
interface ClickCallback {
    void onClicked();
}
