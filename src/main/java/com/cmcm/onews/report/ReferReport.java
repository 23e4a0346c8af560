/*
 * Records one refer value under the fixed event name newsindia_actcn, defaulting to 0.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;

public class ReferReport extends InfocData {
    public ReferReport() {
        super("newsindia_actcn");
    }

    @Override
    public void setDefaults() {
        setRefer(0);
    }

    public ReferReport setRefer(int r) {
        set("refer",r);
        return this;
    }
}
