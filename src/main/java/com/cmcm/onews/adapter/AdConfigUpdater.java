/*
 * Widens the PicksMob show-type filter by copying the current set, adding show types 70003 and
 * 70002, and writing it back through updateConfig under KEY_SHOW_TYPE.
 * AdManager.scheduleConfigUpdate runs it on a ThreadUtils worker.
 */
package com.cmcm.onews.adapter;

import com.picksinit.PicksConfig;
import com.picksinit.PicksMob;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

final class AdConfigUpdater implements Runnable {
    AdConfigUpdater() {
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap configs = new HashMap();
        HashSet showTypes = new HashSet();
        Set currentTypes = PicksMob.getInstance().getConfig().filter_show_type;
        // A null current set starts the filter empty, and because it is a HashSet, re-adding types
        // that are already present is harmless.
        if (currentTypes != null) {
            showTypes.addAll(currentTypes);
        }
        showTypes.add(70003);
        showTypes.add(70002);
        configs.put(PicksConfig.KEY_SHOW_TYPE, showTypes);
        PicksMob.getInstance().updateConfig(configs);
    }
}
