/*
 * Runnable that sends one request reporting a position within a scenario. It builds on the default
 * request, adds the upack from the scenario's cached header and a one-element data array of
 * position params, then sends using the SDK context.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.DefaultRequest;
import com.cmcm.onews.network.JsonParams;
import com.cmcm.onews.network.RequestBuilder;
import com.cmcm.onews.network.params.ScenarioParams;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.storage.CacheStorage;

final class ScenarioPositionTask implements Runnable {

  final ONewsScenario scenario;

  final int position;

  ScenarioPositionTask(ONewsScenario scenario, int position) {
    this.scenario = scenario;
    this.position = position;
  }

  @Override public void run() {
    RequestBuilder builder = new RequestBuilder(DefaultRequest.getInstance());
    // The position is sent as a string, so 3 becomes "3".
    ScenarioParams jp = ScenarioParams.ofPosition(scenario.getId(), String.valueOf(position));
    builder.put("upack", CacheStorage.getInstance().getHeader(scenario).getUpack());
    builder.putJsonArray("data", new JsonParams[] { jp });
    builder.send(OnewsSdk.INSTAMCE.getContext());
  }
}
