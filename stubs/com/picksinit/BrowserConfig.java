// Stand-in for the ad SDK's in-app browser settings: the stand-in browser takes no settings, so each is empty.
package com.picksinit;

public class BrowserConfig {
    public Object getObject() {
        return null;
    }

    public String getJsName() {
        return null;
    }

    public String getUrl() {
        return null;
    }
}
