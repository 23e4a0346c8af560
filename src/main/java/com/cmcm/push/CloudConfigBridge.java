/*
 * Static pass-throughs that forward app id, section, key and default unchanged to
 * CloudConfigReader and return its value.
 */
package com.cmcm.push;

import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader;

public class CloudConfigBridge {
    public static String getString(int appId, String section, String key, String def) {
        return CloudConfigReader.getString(appId, section, key, def);
    }

    public static int getInt(int appId, String section, String key, int def) {
        return CloudConfigReader.getInt(appId, section, key, def);
    }
}
