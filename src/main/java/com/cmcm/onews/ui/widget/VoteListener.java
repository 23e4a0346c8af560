/*
 * Receives the chosen side after VoteCallbackImpl has started the vote animations, and only when
 * the view is not locked.
 */
package com.cmcm.onews.ui.widget;

/**
 * Told by OnewsVoteView when the user votes for one side.
 */
public interface VoteListener {
    void onVote(VoteDirection direction);
}
