/*
 * Votes and refreshes the match's vote counts in one pass. An optional vote is added first so that
 * the read after it already includes that vote; the widget and the hint are then fed the result.
 * The constructor without a voted team only reads the counts.
 */
package com.cmcm.onews.ui;

import com.cmcm.comment.model.ConfigEntry;
import com.cmcm.onews.hub.OnewsSdk;

/**
 * Runs off the main thread: adds the user's vote for a team if one is given, then reads the vote
 * counts of both teams of the match from the comment server, shows them and the vote hint.
 */
class VoteTextRunnable implements Runnable {
    final NewsDirectSendingActivity activity;
    final String leftTeamId;
    final String rightTeamId;
    /**
     * Null means only read the counts.
     */
    final String votedTeamId;

    VoteTextRunnable(NewsDirectSendingActivity activity, String leftTeamId, String rightTeamId) {
        this(activity, leftTeamId, rightTeamId, null);
    }

    VoteTextRunnable(NewsDirectSendingActivity activity, String leftTeamId, String rightTeamId, String votedTeamId) {
        this.activity = activity;
        this.leftTeamId = leftTeamId;
        this.rightTeamId = rightTeamId;
        this.votedTeamId = votedTeamId;
    }

    @Override
    public void run() {
        // The match id is the votes' comment type, so each match counts its own; a team's count
        // is the one that queryConfig adds to.
        if (votedTeamId != null) {
            OnewsSdk.INSTAMCE.queryConfig(activity.itemId, votedTeamId);
        }
        // Both teams are read in one query keyed by the match's item id, and this runs after any
        // vote, so the vote is reflected here.
        ConfigEntry entry = OnewsSdk.INSTAMCE.queryConfigEntry(activity.itemId, leftTeamId, rightTeamId);
        // Nothing is shown when the query failed or the page has been closed meanwhile.
        if (entry == null || !entry.isSuccess() || activity.handler == null) {
            return;
        }
        // The widget gets the entry first, and then the same entry goes to showVoteHint.
        activity.voteView.postVoteEvent(entry);
        activity.showVoteHint(entry);
    }
}
