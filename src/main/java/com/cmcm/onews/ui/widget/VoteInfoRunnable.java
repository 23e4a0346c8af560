/*
 * When run, copies the titles of the match's first two teams into the left and right title fields
 * through setTextIfNotEmpty.
 */
package com.cmcm.onews.ui.widget;

import com.cmcm.onews.model.sports.Match;
import com.cmcm.onews.model.sports.Team;

import java.util.List;

/**
 * Shows the titles of the match's first two teams above their circles.
 */
class VoteInfoRunnable implements Runnable {
    final OnewsVoteView view;
    final Match match;

    VoteInfoRunnable(OnewsVoteView view, Match match) {
        this.view = view;
        this.match = match;
    }

    @Override
    public void run() {
        List<Team> teams = match.getTeams();
        // Needs at least two teams; with a null list or fewer teams the titles stay as they were,
        // and teams after the second are ignored.
        if (teams != null && teams.size() > 1) {
            view.setTextIfNotEmpty(view.leftTitle, teams.get(0).getTitle());
            view.setTextIfNotEmpty(view.rightTitle, teams.get(1).getTitle());
        }
    }
}
