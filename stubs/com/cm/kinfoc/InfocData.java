// Stand-in for the kinfoc reporting SDK's data event: the same shape as InfocEvent.
package com.cm.kinfoc;

public class InfocData extends InfocEvent {

    public InfocData(String name) {
        super(name);
    }
}
