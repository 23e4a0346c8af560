/*
 * Runnable that captures a scenario, an item list, a title and a subtitle, and when run passes
 * them unchanged to AlgorithmReporter's item feedback report.
 */
package com.cmcm.onews.ui.card;

import com.cmcm.onews.model.ONewsScenario;

import java.util.List;

final class ScenarioItemsFeedbackTask implements Runnable {

  final ONewsScenario scenario;
  final List items;
  final String title;
  final String subtitle;

  ScenarioItemsFeedbackTask(ONewsScenario scenario, List items, String title, String subtitle) {
    this.scenario = scenario;
    this.items = items;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override public void run() {
    AlgorithmReporter.reportItemsFeedback(scenario, items, title, subtitle);
  }
}
