/*
 * Runnable that carries a scenario, the shown items, a title, a subtitle and a further item list.
 * When run, it reports the shown items and then the further items through AlgorithmReporter, both
 * with the same title and subtitle.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

final class ScenarioDualReportTask implements Runnable {

  final ONewsScenario scenario;
  final List items;
  final String title;
  final String subtitle;
  final List moreItems;

  ScenarioDualReportTask(ONewsScenario scenario, List items, String title, String subtitle,
      List moreItems) {
    this.scenario = scenario;
    this.items = items;
    this.title = title;
    this.subtitle = subtitle;
    this.moreItems = moreItems;
  }

  @Override public void run() {
    AlgorithmReporter.reportShownItems(scenario, items, title, subtitle);
    AlgorithmReporter.reportMoreItems(scenario, moreItems, title, subtitle);
  }
}
