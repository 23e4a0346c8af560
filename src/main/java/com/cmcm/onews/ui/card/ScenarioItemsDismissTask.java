/*
 * Runnable that captures a scenario, an item list and a title, and when run reports those items as
 * dismissed through AlgorithmReporter.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

final class ScenarioItemsDismissTask implements Runnable {

  final ONewsScenario scenario;
  final List items;
  final String title;

  ScenarioItemsDismissTask(ONewsScenario scenario, List items, String title) {
    this.scenario = scenario;
    this.items = items;
    this.title = title;
  }

  @Override public void run() {
    AlgorithmReporter.reportDismissedItems(scenario, items, title);
  }
}
