/*
 * Runnable that uploads one news item for a scenario in a single request. The request is the
 * default request plus an upack from the cache and a one-element data array of the item's params,
 * sent with the SDK context.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.network.DefaultRequest;
import com.cmcm.onews.network.JsonParams;
import com.cmcm.onews.network.RequestBuilder;
import com.cmcm.onews.network.params.ScenarioParams;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.storage.CacheStorage;

final class ScenarioUploadTask implements Runnable {

  final ONewsScenario scenario;
  final NewsItem item;

  ScenarioUploadTask(ONewsScenario scenario, NewsItem item) {
    this.scenario = scenario;
    this.item = item;
  }

  @Override public void run() {
    RequestBuilder builder = new RequestBuilder(DefaultRequest.getInstance());
    // Looks up the header of the category scenario built from this scenario's category, not the
    // header of the scenario itself.
    builder.put("upack", CacheStorage.getInstance().getHeader(ONewsScenario.forCategory(scenario.getCategory())).getUpack());
    JsonParams jp = ScenarioParams.ofItem(item, scenario, null);
    builder.putJsonArray("data", new JsonParams[] { jp });
    builder.send(OnewsSdk.INSTAMCE.getContext());
  }
}
