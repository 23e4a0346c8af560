/*
 * Gathers duration, list id, list count, refresh, load count and bookmark numbers into the
 * newsindia_listtime event. All six are ints reset to 0 by setDefaults, and each setter returns
 * this for chaining.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocData;

public class ListTimeReport  extends InfocData {

    public ListTimeReport() {
        super("newsindia_listtime");
    }

    @Override
    public void setDefaults() {
        setDuration(0);
        setListId(0);
        setListNum(0);
        setRefresh(0);
        setLoadNum(0);
        setBookmark(0);
    }

    public ListTimeReport setDuration(int n) {
        set("duration", n);
        return this;
    }
    public ListTimeReport setListId(int id) {
        set("listid", id);
        return this;
    }
    /**
     * listnum and loadnum are separate keys: this setter writes listnum, and setLoadNum writes
     * loadnum.
     */
    public ListTimeReport setListNum(int num) {
        set("listnum", num);
        return this;
    }
    public ListTimeReport setRefresh(int n) {
        set("refresh",n);
        return this;
    }
    public ListTimeReport setLoadNum(int n) {
        set("loadnum",n);
        return this;
    }
    public ListTimeReport setBookmark(int n) {
        set("bookmark",n);
        return this;
    }
}
