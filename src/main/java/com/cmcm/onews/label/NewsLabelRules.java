/*
 * Decides from an item's mark type alone whether its card gets the tagged label; a null item is
 * never labeled.
 */
package com.cmcm.onews.label;

import com.cmcm.onews.model.NewsItem;

/**
 * Which items carry the "tagged" label on their card. The editors tag an item with mark type 3;
 * mark types 1 (removable) and 2 (special) have labels of their own.
 */
public class NewsLabelRules {
    public static final int MARK_TAGGED = 3;

    public static boolean isLabeled(NewsItem item) {
        // getMarkType reads 0 when no marktype is stored, so such items stay unlabeled.
        return item != null && item.getMarkType() == MARK_TAGGED;
    }
}
