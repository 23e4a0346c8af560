/*
 * Works in three steps that must stay in this order: reset the user key to the new language code,
 * reload the scenario list, then load each scenario's first page.
 */
package com.cmcm.onews.service;

import com.cmcm.onews.AppContext;
import com.cmcm.onews.ScenarioManager;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.loader.NewsLoaderManager;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.RefreshRequest;
import com.cmcm.onews.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * After a language change: rebuilds the channel list for the new language (the local channel
 * comes with Hindi) and loads each channel's list again, in place of the cached one.
 */
public class LanguageRefreshTask implements Runnable {

    @Override
    public void run() {
        // The requests carry the new language (app_lan); the lists cached in the old one go.
        OnewsSdk.INSTAMCE.resetUserKey(CacheManager.getInstance(AppContext.getContext())
                .getLanguage(AppContext.getContext()).getCode());
        ScenarioManager.getInstance().reload(true);
        List all = ScenarioManager.getInstance().getScenarios();
        List<ONewsScenario> scenarios;
        // The list is copied while its monitor is held, so the loads never iterate the shared list
        // itself.
        synchronized (all) {
            scenarios = new ArrayList<ONewsScenario>(all);
        }
        for (ONewsScenario scenario : scenarios) {
            // ACT_FIRST makes each load replace that channel's cached list once items come back.
            NewsLoaderManager.getInstance().load(new RefreshRequest(scenario, RefreshRequest.ACT_FIRST));
        }
    }
}
