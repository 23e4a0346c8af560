// Replacement for the cloud config SDK's app-info callback: what the app tells the config server.
package com.ijinshan.cloudconfig.callback;

public interface AppInfoCallback {
    String getVersionCode();

    String getPackageName();

    String getLanguage();

    String getChannelId();
}
