/*
 * When run, sends one "expand" action with the scenario's hex id, the card's content id and its
 * extra id; it keeps no state beyond its three fields.
 */
package com.cmcm.onews.service;

import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.RequestBuilder;

/**
 * Reports a card expanded in the list (preview mode) to the report server.
 */
public class ExpandNewsTask implements Runnable {
    private final ONewsScenario scenario;
    private final String extraId;
    private final String contentId;

    public ExpandNewsTask(ONewsScenario scenario, String extraId, String contentId) {
        this.scenario = scenario;
        this.extraId = extraId;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        new RequestBuilder().put("act", "expand").put("scenario", scenario.getId())
                .put("contentid", contentId).put("extra", extraId)
                .send(OnewsSdk.INSTAMCE.getContext());
    }
}
