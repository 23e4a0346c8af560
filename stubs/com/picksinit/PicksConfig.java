// Stand-in for the ad SDK's configuration.
package com.picksinit;

import java.util.Set;

public class PicksConfig {
    public static final String KEY_SHOW_TYPE = "filter_show_type";

    public Set filter_show_type;
}
