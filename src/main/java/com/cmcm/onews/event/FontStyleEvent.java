/*
 * Carries the chosen font size code, fixed at construction, to the listeners through
 * NewsEvent.post.
 */
package com.cmcm.onews.event;

/**
 * The article font size was changed: 1 small, 2 normal, 3 large, 4 extra large.
 */
public class FontStyleEvent extends NewsEvent {

    private final int fontStyle;

    public FontStyleEvent(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFontStyle() {
        return fontStyle;
    }
}
