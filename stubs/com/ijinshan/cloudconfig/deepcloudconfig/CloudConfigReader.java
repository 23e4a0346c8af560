// Replacement for the cloud config SDK's reader: one value by app id, section and key.
package com.ijinshan.cloudconfig.deepcloudconfig;

public class CloudConfigReader {

    public static String getString(int appId, String section, String key, String def) {
        Object value = CloudConfigManager.getInstance().getValue(appId, section, key);
        return value == null ? def : String.valueOf(value);
    }

    public static int getInt(int appId, String section, String key, int def) {
        Object value = CloudConfigManager.getInstance().getValue(appId, section, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? def : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
