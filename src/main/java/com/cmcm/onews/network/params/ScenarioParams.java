/*
 * Builds one JSONObject per report entry. Every factory chains on ofScenario, so every entry
 * carries "scenario" and may add "pos", or "contentid" and "extra". toJson hands back the same
 * object the factories filled.
 */
package com.cmcm.onews.network.params;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.JsonParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a report's "data" array: a scenario, a scenario position, or an item of a scenario.
 */
public class ScenarioParams implements JsonParams {
    private final JSONObject json = new JSONObject();

    private ScenarioParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // org.json throws only for bad values such as a NaN or infinite number; the checked
            // exception is wrapped so that the factories can chain.
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public static ScenarioParams ofScenario(String scenarioId) {
        return new ScenarioParams().put("scenario", scenarioId);
    }

    public static ScenarioParams ofPosition(String scenarioId, String position) {
        return ofScenario(scenarioId).put("pos", position);
    }

    /**
     * A null extra is left out.
     */
    public static ScenarioParams ofItem(NewsItem item, ONewsScenario scenario, String extra) {
        // Uses the scenario's hex id, not its int code.
        return ofScenario(scenario.getId()).put("contentid", item.getContentId()).put("extra", extra);
    }

    @Override
    public JSONObject toJson() {
        return json;
    }
}
