// Stand-in for the ad SDK's store target handed to ClickAdFinishListener: the store URL a click leads to.
package com.picksinit;

public class SmartGoGp {
    public final String url;

    public SmartGoGp(String url) {
        this.url = url;
    }
}
