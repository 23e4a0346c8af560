/*
 * Records one action code under the fixed name newsindia_language, reset to 0 by setDefaults.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;

public class LanguageReport extends InfocData {

    public LanguageReport() {
        super("newsindia_language");
    }

    @Override
    public void setDefaults() {
        setAction(0);
    }
    public LanguageReport setAction(int action) {
        set("action",action);
        return this;
    }
}
