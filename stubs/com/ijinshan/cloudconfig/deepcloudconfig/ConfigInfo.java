// Replacement for the cloud config SDK's config entry: one key and its value in a section.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class ConfigInfo {
    private final String key;
    private final String value;

    ConfigInfo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
