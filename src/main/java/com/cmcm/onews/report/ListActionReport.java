/*
 * Reports an action on a list, identified by list id, under newsindia_listaction, and is sent
 * through NewsReport.report(). Both fields default to 0.
 */
package com.cmcm.onews.report;

/**
 * 列表页活动（印度）
 */
public class ListActionReport extends NewsReport {

    public ListActionReport() {
        super("newsindia_listaction");
    }

    @Override
    public void setDefaults() {
        setListId(0);
        setAction(0);
    }

    public ListActionReport setListId(int id) {
        set("listid", id);
        return this;
    }
    public ListActionReport setAction(int action) {
        set("action", action);
        return this;
    }
}
