/*
 * Called by a vote circle when it is tapped; VoteCallbackImpl handles both sides.
 */
package com.cmcm.onews.ui.widget;

/**
 * Shared by both circles of a vote view; the direction tells the two apart.
 */
interface VoteCallback {
    void onVote(VoteDirection direction);
}
