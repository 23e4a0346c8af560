/*
 * Runnable that captures a scenario, an item list and a title, and when run hands all three to
 * AlgorithmReporter.reportItems.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

final class ScenarioItemsTask implements Runnable {

  final ONewsScenario scenario;
  final List items;
  final String title;

  ScenarioItemsTask(ONewsScenario scenario, List items, String title) {
    this.scenario = scenario;
    this.items = items;
    this.title = title;
  }

  @Override public void run() {
    AlgorithmReporter.reportItems(scenario, items, title);
  }
}
