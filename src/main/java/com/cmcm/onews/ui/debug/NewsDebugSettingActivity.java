/*
 * Preference screen built from the debug settings XML, with every value stored in its own
 * preferences file instead of the default one.
 */
package com.cmcm.onews.ui.debug;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.cmcm.newsindia.R;

/**
 * Debug settings page (action "com.cmcm.onews.DebugSettingAction", OnewsSdk.openDebugSettings):
 * the switches and server hosts that DebugConfig reads, kept in the preferences "onews_debug".
 */
public class NewsDebugSettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name must be set before the XML is added, so that the preferences bind to that file.
        getPreferenceManager().setSharedPreferencesName("onews_debug");
        addPreferencesFromResource(R.xml.onews__debug_settings);
    }
}
