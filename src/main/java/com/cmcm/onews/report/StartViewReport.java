/*
 * A timed newsindia_startview event whose content type is a String and whose ifclick value is an
 * int, both reset by setDefaults.
 */
package com.cmcm.onews.report;

public class StartViewReport extends TimedNewsReport {
    public StartViewReport() {
        super("newsindia_startview");
    }

    @Override
    public void setDefaults() {
        setCtype("");
        setIfClick(0);
    }

    public StartViewReport setCtype(String type) {
        set("ctype",type);
        return this;
    }

    public StartViewReport setIfClick(int s) {
        set("ifclick",s);
        return this;
    }
}
