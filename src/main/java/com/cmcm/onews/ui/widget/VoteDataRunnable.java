/*
 * Reads both vote values from a ConfigEntry, writes the counts, computes rounded shares that add
 * up to 100 and passes the raw counts to the horizontal bar as its weights.
 */
package com.cmcm.onews.ui.widget;

import com.cmcm.comment.model.ConfigEntry;

/**
 * Shows the vote counts of both sides, their shares in percent and the bar split. The values must
 * be numbers.
 */
class VoteDataRunnable implements Runnable {
    final OnewsVoteView view;
    final ConfigEntry data;

    VoteDataRunnable(OnewsVoteView view, ConfigEntry data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        // Parsing through Float accepts values such as "12.0"; longValue drops the fraction, and a
        // value that is not a number throws NumberFormatException.
        long left = Float.valueOf(data.getLeftValue()).longValue();
        long right = Float.valueOf(data.getRightValue()).longValue();
        view.setTextIfNotEmpty(view.leftCount, String.valueOf(left));
        view.setTextIfNotEmpty(view.rightCount, String.valueOf(right));
        // With no votes yet the percentages keep their text. For example, 1 and 3 give 25% and 75%.
        if (left + right > 0) {
            // The left share is rounded and the right takes the rest, so the two always add up to
            // 100; for example, 1 and 2 give 33% and 67%.
            int leftShare = Math.round(left * 100f / (left + right));
            view.setTextIfNotEmpty(view.leftPercent, leftShare + "%");
            view.setTextIfNotEmpty(view.rightPercent, (100 - leftShare) + "%");
        }
        // The bar gets the raw counts even when both are 0.
        view.horizontalBar.setWeights(left, right);
    }
}
