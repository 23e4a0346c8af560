// Stand-in for the kinfoc reporting SDK's sink: writes each event's name and fields to the log.
package com.cm.kinfoc;

import android.util.Log;

public class InfocReporter {

    public static void report(InfocEvent event) {
        if (event.isEnabled()) {
            Log.i("kinfoc", event.toString());
        }
    }
}
