/*
 * Turns a tap on the vote widget into a vote for one of the current match's two teams. The first
 * team in the list is left and the second is right, and the network work goes through ThreadUtils.
 */
package com.cmcm.onews.ui;

import com.cmcm.onews.model.sports.Team;
import com.cmcm.onews.ui.widget.VoteDirection;
import com.cmcm.onews.util.ThreadUtils;

import java.util.List;

/**
 * Sends the user's vote for one of the match's two teams and then shows the new counts.
 */
class VoteListener implements com.cmcm.onews.ui.widget.VoteListener {
    final NewsDirectSendingActivity activity;

    VoteListener(NewsDirectSendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVote(VoteDirection direction) {
        // Without a current item there are no teams to vote for, so the tap is dropped.
        if (activity.currentItem == null) {
            return;
        }
        List<Team> teams = activity.currentItem.getTeams();
        // With fewer than two teams the vote is also dropped. Any direction other than LEFT counts
        // for the right team.
        if (teams != null && teams.size() > 1) {
            String left = teams.get(0).getId();
            String right = teams.get(1).getId();
            ThreadUtils.execute(new VoteTextRunnable(activity, left, right,
                    direction == VoteDirection.LEFT ? left : right));
        }
    }
}
