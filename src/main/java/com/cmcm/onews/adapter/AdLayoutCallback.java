/*
 * Offers two empty bind hooks for an ad container, so a subclass overrides only the one it needs.
 */
package com.cmcm.onews.adapter;

import android.widget.RelativeLayout;

import java.util.Map;

public class AdLayoutCallback {
    public void onBindViewWithExtras(RelativeLayout container, Map extras) {
    }

    public void onBindView(RelativeLayout container) {
    }
}
