/*
 * Holds a single successful value under newsindia_gcm, defaulting to 0. TYPE_ONE and TYPE_TWO are
 * mutable public ints declared alongside it.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;

public class GcmReport extends InfocData {

    public static int TYPE_ONE = 1;
    public static int TYPE_TWO = 2;

    public GcmReport() {
        super("newsindia_gcm");
    }

    @Override
    public void setDefaults() {
        setSuccessful(0);
    }
    public GcmReport setSuccessful(int value) {
        set("successful",value);
        return this;
    }

}
