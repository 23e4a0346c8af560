/*
 * Builds a newsindia_clean event that holds a size and a click count. Both are zeroed by
 * setDefaults and set through chainable setters.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;

public class CleanReport extends InfocData {
    public CleanReport() {
        super("newsindia_clean");
    }

    @Override
    public void setDefaults() {
        setSize(0);
        setClick(0);
    }

    public CleanReport setSize(int size) {
        set("size", size);
        return this;
    }

    public CleanReport setClick(int n) {
        set("click",n);
        return this;
    }
}
