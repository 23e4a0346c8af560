/*
 * Immutable pair of a content id and its new count, posted through NewsEvent; NewsListFragment
 * hands it to its adapter's applyUpdate.
 */
package com.cmcm.onews.event;

/**
 * A news item's count (its comments) has changed; the lists showing the item update it.
 */
public class NewsCountEvent extends NewsEvent {
    private final String contentId;
    private final int count;

    public NewsCountEvent(String contentId, int count) {
        this.contentId = contentId;
        this.count = count;
    }

    public String getContentId() {
        return contentId;
    }

    public int getCount() {
        return count;
    }
}
