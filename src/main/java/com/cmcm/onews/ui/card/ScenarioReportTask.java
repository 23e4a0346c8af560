/*
 * Runnable that sends one request for a scenario. The request is the default request plus the
 * scenario's cached upack and a one-element data array built from the scenario id, sent with the
 * SDK context.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.DefaultRequest;
import com.cmcm.onews.network.JsonParams;
import com.cmcm.onews.network.RequestBuilder;
import com.cmcm.onews.network.params.ScenarioParams;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.storage.CacheStorage;

final class ScenarioReportTask implements Runnable {

  final ONewsScenario scenario;

  ScenarioReportTask(ONewsScenario scenario) {
    this.scenario = scenario;
  }

  @Override public void run() {
    RequestBuilder builder = new RequestBuilder(DefaultRequest.getInstance());
    ScenarioParams jp = ScenarioParams.ofScenario(scenario.getId());
    builder.put("upack", CacheStorage.getInstance().getHeader(scenario).getUpack());
    builder.putJsonArray("data", new JsonParams[] { jp });
    builder.send(OnewsSdk.INSTAMCE.getContext());
  }
}
