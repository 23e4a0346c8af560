/*
 * Runnable that captures a scenario, an item list, a title and a subtitle, and when run reports
 * the items with that title and subtitle through AlgorithmReporter.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

final class ScenarioItemsTitleTask implements Runnable {

  final ONewsScenario scenario;
  final List items;
  final String title;
  final String subtitle;

  ScenarioItemsTitleTask(ONewsScenario scenario, List items, String title, String subtitle) {
    this.scenario = scenario;
    this.items = items;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override public void run() {
    AlgorithmReporter.reportItemsWithTitle(scenario, items, title, subtitle);
  }
}
