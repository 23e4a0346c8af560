/*
 * Picks one side of a vote; handlers use it to choose between the left and right circles, titles
 * and count fields.
 */
package com.cmcm.onews.ui.widget;

/**
 * The side of a two-team vote.
 */
public enum VoteDirection {
    LEFT,
    RIGHT
}
