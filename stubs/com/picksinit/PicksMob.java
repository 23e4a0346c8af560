// Stand-in for the ad SDK's entry point: it keeps the configuration it is given and serves no ad.
package com.picksinit;

import java.util.Map;
import java.util.Set;

public class PicksMob {
    private static final PicksMob instance = new PicksMob();

    private final PicksConfig config = new PicksConfig();

    public static PicksMob getInstance() {
        return instance;
    }

    public PicksConfig getConfig() {
        return config;
    }

    public void updateConfig(Map configs) {
        if (configs.containsKey(PicksConfig.KEY_SHOW_TYPE)) {
            config.filter_show_type = (Set) configs.get(PicksConfig.KEY_SHOW_TYPE);
        }
    }
}
