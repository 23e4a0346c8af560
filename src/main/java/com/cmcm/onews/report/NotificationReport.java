/*
 * Builds a notification event with news id, action, click time, show type, push type, image view
 * and push id. Its own report() sends the event to the SDK reporter and does nothing when none is
 * set. The name comes from OnewsSdk.INSTAMCE.isEnabled() at class initialization, and the
 * constructor calls init() after super.
 */
package com.cmcm.onews.report;

import com.cm.kinfoc.InfocEvent;
import com.cmcm.onews.hub.OnewsSdk;

public class NotificationReport extends InfocEvent {

    private static String eventName = OnewsSdk.INSTAMCE.isEnabled() ? "newscn_notification" : "newsindia_notification";

    public NotificationReport() {
        super(eventName);
        init();
    }

    public void report() {
        if (OnewsSdk.INSTAMCE.getReporter() != null) {
            OnewsSdk.INSTAMCE.getReporter().report(this);
        }
    }
    @Override
    public void setDefaults() {
        setNewsId("");
        setAction(0);
        setClickTime(0);
        // The byte casts are needed. Java narrows an int constant such as 0 to byte on assignment,
        // but not when passing it to a byte parameter, so setShowType(0) would not compile.
        setShowType((byte) 0);
        setPushType((byte) 0);
        setImgView((byte) 0);
        setPushId("");
    }

    public NotificationReport setNewsId(String id) {
        set("newsid", id);
        return this;
    }
    public NotificationReport setAction(int n) {
        set("action",n);
        return this;
    }
    public NotificationReport setClickTime(int n) {
        set("clicktime",n);
        return this;
    }
    public NotificationReport setShowType(byte t) {
        set("showtype",t);
        return this;
    }
    public NotificationReport setImgView(byte b) {
        set("imgview",b);
        return this;
    }
    public NotificationReport setPushType(byte t) {
        set("pushtype",t);
        return this;
    }
    public NotificationReport setPushId(String id) {
        set("pushid",id);
        return this;
    }
}
