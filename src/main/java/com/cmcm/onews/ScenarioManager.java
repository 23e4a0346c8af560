/*
 * Keeps one shared, ordered list of ONewsScenario entries and rebuilds it from a comma-separated
 * order string that CacheManager returns from getScenarioOrder. reload uses FeatureFlags to pick
 * one of two builders. The default path is loadIfStale, buildOrderedList, findScenarioById and
 * defaultScenarios. The alternate path is loadScenarios, buildOrderedListAlt, findScenarioByTag
 * and allScenarios. Each builder puts fixed leading entries first, then the scenarios the order
 * string names, then every unnamed scenario in its built-in order. The list is static, so
 * getInstance, the refresh methods and getScenarios all act on the same object.
 */
package com.cmcm.onews;

import android.text.TextUtils;

import com.cmcm.onews.hub.Logger;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.FeatureFlags;
import com.cmcm.onews.util.LanguagePersister;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ScenarioManager {
	
	/**
	 * Written once under the class lock in getInstance; volatile lets the unlocked first check see
	 * a fully constructed instance.
	 */
	private static volatile ScenarioManager instance;  
	/**
	 * Static and wrapped by Collections.synchronizedList, so single calls such as add or clear are
	 * locked. It is cleared and refilled in place rather than replaced, so a reference obtained
	 * from getScenarios reflects later reloads.
	 */
	private static final List scenarios     = Collections.synchronizedList(new ArrayList());;
	
	private ScenarioManager() {
	    // Fills the list on first access. With force false, the default path builds only if the
	    // list is empty, while the alternate path always builds.
	    reload(false);
	}

    /**
     * force matters only on the default path; loadScenarios ignores it and rebuilds on every call.
     */
    public void reload(boolean force) {
        if (FeatureFlags.useAlternateScenarios()) {
            loadScenarios();
        } else {
            loadIfStale(force);
        }
    }
	
	/**
	 * Double-checked locking: the second null check inside the lock stops two threads that both
	 * saw null from each building a manager.
	 */
	public static ScenarioManager getInstance() {  
	    if (instance == null) {  
            synchronized (ScenarioManager.class) {
                if (instance == null) {
                    instance = new ScenarioManager();
                }
            }
        }
	    return instance;  
	}  
	
	public void loadIfStale(boolean force) {
	    // Rebuilds only when the list is empty or force is true; otherwise the existing order is
	    // kept as is.
	    if (scenarios == null
	            || scenarios.isEmpty()
	            || force) {
	        scenarios.clear();
	        String scenariosJson = CacheManager.getInstance(OnewsSdk.INSTAMCE.getContext()).getScenarioOrder();
	        // With no stored order (null or empty), falls back to the built-in list, which here
	        // starts with types 29 and 32.
	        if (TextUtils.isEmpty(scenariosJson)) {
	            scenarios.addAll(defaultScenarios(true));
	        } else {
	            scenarios.addAll(buildOrderedList(scenariosJson));
	        }
	    }
	}
	
	/**
	 * Returns the shared list itself, not a copy, so callers see every later clear and refill.
	 */
	public List getScenarios() {
		return scenarios;
	}
	
	/**
	 * Example: the leftovers start as [3,31,15,42,6,1,(28),4]. For the order " 1000931, 6000007",
	 * id 1000931 takes type 6 and the trimmed 6000007 takes type 15. The result is
	 * [29,32,6,15,3,31,42,1,(28),4].
	 */
	private List buildOrderedList(String scenariosJson) {
        List ret = new ArrayList();
        // defaultScenarios(false) leaves out 29 and 32, so the two fixed leading entries added
        // next are not repeated among the leftovers.
        List leftScenarios = defaultScenarios(false);
        ret.add(ONewsScenario.create((byte) 29));
        ret.add(ONewsScenario.create((byte) 32));
        if (Logger.enabled) Logger.logScenarios(scenariosJson);
        String[] strings = scenariosJson.split(",");
        for (int i = 0; i < strings.length; ++i) {
            String string = strings[i];
            if (Logger.enabled) Logger.logScenarios(string);
            // Unknown ids, and ids whose type an earlier token already took, return null and are
            // skipped, so each scenario appears at most once.
            ONewsScenario scenario = findScenarioById(string.trim(), leftScenarios);
            if (scenario != null) {
                leftScenarios.remove(scenario);
                ret.add(scenario);
            }
        }
        // Scenarios the order string did not name are appended in their built-in order.
        if (!leftScenarios.isEmpty()) {
            ret.addAll(leftScenarios);
        }
        return ret;
    }
	
    /**
     * Creates new ONewsScenario objects on each call, so callers may remove from the result
     * freely. With includeBannerAndVideo true, the list starts with types 29 and 32. Type 28 is
     * added only when LanguagePersister.supportsLocal accepts the language stored in CacheManager.
     */
    private List defaultScenarios(boolean includeBannerAndVideo) {
        List ret = new ArrayList();
        ONewsScenario banner    = ONewsScenario.create((byte) 29);
        ONewsScenario deals     = ONewsScenario.create((byte) 3);
        ONewsScenario game      = ONewsScenario.create((byte) 31);
        ONewsScenario lifestyle = ONewsScenario.create((byte) 15);
        ONewsScenario tech      = ONewsScenario.create((byte) 42);
        ONewsScenario sports    = ONewsScenario.create((byte) 6);
        ONewsScenario general   = ONewsScenario.create((byte) 1);
        ONewsScenario local     = ONewsScenario.create((byte) 28);
        ONewsScenario video     = ONewsScenario.create((byte) 32);
        ONewsScenario like      = ONewsScenario.create((byte) 4);
        if (includeBannerAndVideo) {
            ret.add(banner);
            ret.add(video);
        }
        ret.add(deals);
        ret.add(game);
        ret.add(lifestyle);
        ret.add(tech);
        ret.add(sports);
        ret.add(general);
        if (LanguagePersister.supportsLocal(CacheManager.getInstance(AppContext.getContext())
                .getLanguage(AppContext.getContext()))) {
            ret.add(local);
        } 
        ret.add(like);
        return ret;
    }
    
    // Maps a server-side scenario id to the matching scenario type.
    private ONewsScenario findScenarioById(String id, List scenarios) {
        // Ids 1000031 and 1000076 both map to type 3, so whichever comes first in the order string
        // claims it; the later one finds nothing left and returns null. No id maps to 31 or 28, so
        // those always end up among the leftovers.
        ONewsScenario ret = null;
        if (String.valueOf(6000007).equals(id)) {
            ret = findScenarioByType((byte) 15, scenarios);
        } else if (String.valueOf(1000031).equals(id)) {
            ret = findScenarioByType((byte) 3, scenarios);
        } else if (String.valueOf(1000001).equals(id)) {
            ret = findScenarioByType((byte) 4, scenarios);
        } else if (String.valueOf(1000661).equals(id)) {
            ret = findScenarioByType((byte) 1, scenarios);
        } else if (String.valueOf(1000931).equals(id)) {
            ret = findScenarioByType((byte) 6, scenarios);
        } else if (String.valueOf(1000123).equals(id)) {
            ret = findScenarioByType((byte) 42, scenarios);
        } else if (String.valueOf(1000076).equals(id)) {
            ret = findScenarioByType((byte) 3, scenarios);
        }
        return ret;

    }
	    
    /**
     * Linear scan that returns the first entry whose getType equals type, or null; it only reads,
     * and callers remove the result themselves.
     */
    private ONewsScenario findScenarioByType(byte type, List scenarios) {
        for (Iterator iterator = scenarios.iterator(); iterator.hasNext(); ) {
            ONewsScenario scenario = (ONewsScenario) iterator.next();
            if (scenario.getType() == type) {
                return scenario;
            }
        }
        return null;
    }

    /**
     * Each refresh method forces a reload and returns true whatever happens. On the default path,
     * force makes loadIfStale rebuild even when the list is already filled.
     */
    public boolean refreshOnScreenOn() {
        reload(true);
        return true;
    }

    public boolean refreshOnNetworkChange() {
        reload(true);
        return true;
    }

    public boolean refreshOnBoot() {
        reload(true);
        return true;
    }

    /**
     * reload(true) clears the list on both paths before refilling it, so repeated calls do not
     * stack extra createDefault entries at index 0.
     */
    public boolean refreshWithDefault() {
        reload(true);
        scenarios.add(0, ONewsScenario.createDefault());
        return true;
    }
	
    /**
     * Alternate path: always clears and rebuilds, with no staleness check. An empty stored order
     * gives allScenarios(true, true), which begins with types 0 and 29.
     */
    public void loadScenarios() {
        scenarios.clear();
        String scenariosJson = CacheManager.getInstance(OnewsSdk.INSTAMCE.getContext()).getScenarioOrder();
        if (TextUtils.isEmpty(scenariosJson)) {
            scenarios.addAll(allScenarios(true, true));
        } else {
            scenarios.addAll(buildOrderedListAlt(scenariosJson));
        }
    }
    
    /**
     * Example: the leftovers start as [2,3,5,8,10,6,7,12,4,9,25,15,18,16,22]. The order "0,3" maps
     * tag 0 to type 6 and tag 3 to type 15. The result is
     * [0,29,6,15,2,3,5,8,10,7,12,4,9,25,18,16,22].
     */
    private List buildOrderedListAlt(String scenariosJson) {
        if (Logger.enabled) Logger.logScenarios(scenariosJson);
        List ret = new ArrayList();
        // allScenarios(false, false) omits 0 and 29, the two entries placed first below, so
        // neither is duplicated.
        List leftScenarios = allScenarios(false, false);
        ret.add(ONewsScenario.create((byte) 0));
        ret.add(ONewsScenario.create((byte) 29));
        String[] strings = scenariosJson.split(",");
        for (int i = 0; i < strings.length; ++i) {
            String string = strings[i];
            if (Logger.enabled) Logger.logScenarios(string);
            ONewsScenario scenario = findScenarioByTag(string.trim(), leftScenarios);
            if (scenario != null) {
                leftScenarios.remove(scenario);
                ret.add(scenario);
            }
          }
        if (!leftScenarios.isEmpty()) {
              ret.addAll(leftScenarios);
        }
        return ret;
    }
    
    // Maps a server-side tag to the matching scenario type.
    private ONewsScenario findScenarioByTag(String tag, List scenarios) {
        // Each of the fifteen types in allScenarios(false, false) has exactly one tag here, so an
        // order string can place any of them. Tags not listed return null and are skipped.
        ONewsScenario ret = null;
        if (String.valueOf(4).equals(tag)) {
            ret = findScenarioByType((byte) 2, scenarios);
        } else if (String.valueOf(2).equals(tag)) {
            ret = findScenarioByType((byte) 3, scenarios);
        } else if (String.valueOf(8).equals(tag)) {
            ret = findScenarioByType((byte) 5, scenarios);
        } else if (String.valueOf(10).equals(tag)) {
            ret = findScenarioByType((byte) 9, scenarios);
        } else if (String.valueOf(14).equals(tag)) {
            ret = findScenarioByType((byte) 18, scenarios);
        } else if (String.valueOf(5).equals(tag)) {
            ret = findScenarioByType((byte) 8, scenarios);
        } else if (String.valueOf(11).equals(tag)) {
            ret = findScenarioByType((byte) 10, scenarios);
        } else if (String.valueOf(25).equals(tag)) {
            ret = findScenarioByType((byte) 4, scenarios);
        } else if (String.valueOf(24).equals(tag)) {
            ret = findScenarioByType((byte) 25, scenarios);
        } else if (String.valueOf(16).equals(tag)) {
            ret = findScenarioByType((byte) 16, scenarios);
        } else if (String.valueOf(0).equals(tag)) {
            ret = findScenarioByType((byte) 6, scenarios);
        } else if (String.valueOf(1).equals(tag)) {
            ret = findScenarioByType((byte) 7, scenarios);
        } else if (String.valueOf(29).equals(tag)) {
            ret = findScenarioByType((byte) 12, scenarios);
        } else if (String.valueOf(3).equals(tag)) {
            ret = findScenarioByType((byte) 15, scenarios);
        } else if (String.valueOf(2903).equals(tag)) {
            ret = findScenarioByType((byte) 22, scenarios);
        }
        return ret;
    }
        
    /**
     * The two flags only add type 0 and type 29 at the front; the fifteen remaining types always
     * follow in this fixed order, as new objects on each call.
     */
    public List allScenarios(boolean includeAll, boolean includeLocal) {
        List ret = new ArrayList();
        if (includeAll) {
            ret.add(ONewsScenario.create((byte) 0));
        }
        if (includeLocal) {
            ret.add(ONewsScenario.create((byte) 29));
        }
        ret.add(ONewsScenario.create((byte) 2));
        ret.add(ONewsScenario.create((byte) 3));
        ret.add(ONewsScenario.create((byte) 5));
        ret.add(ONewsScenario.create((byte) 8));
        ret.add(ONewsScenario.create((byte) 10));
        ret.add(ONewsScenario.create((byte) 6));
        ret.add(ONewsScenario.create((byte) 7));
        ret.add(ONewsScenario.create((byte) 12));
        ret.add(ONewsScenario.create((byte) 4));
        ret.add(ONewsScenario.create((byte) 9));
        ret.add(ONewsScenario.create((byte) 25));
        ret.add(ONewsScenario.create((byte) 15));
        ret.add(ONewsScenario.create((byte) 18));
        ret.add(ONewsScenario.create((byte) 16));
        ret.add(ONewsScenario.create((byte) 22));
        return ret;
    }
}
