/*
 * Merges new pages of cards into the adapter's list and removes repeated items. The add methods do
 * not check for repeats themselves.
 */
package com.cmcm.onews.logic;

import com.cmcm.onews.ui.card.BaseCard;
import com.cmcm.onews.ui.card.BaseCardView;

import java.util.List;

/**
 * Places cards in the list that NewsListAdapter shows.
 */
public class CardListHelper {

    /**
     * Drops every card that repeats an earlier one (same item in the same category), so a list
     * never shows an item twice. Order is kept.
     */
    public static void arrange(List<BaseCardView> items) {
        // Walks from the end, so removing index i never shifts the cards still to be checked;
        // index 0 has nothing before it. Example: [A, B, A2, C], with A2 the same item as A, drops
        // A2 and gives [A, B, C].
        for (int i = items.size() - 1; i > 0; i--) {
            BaseCardView card = items.get(i);
            // Cards that are not a BaseCard are never removed and never match.
            if (!(card instanceof BaseCard)) {
                continue;
            }
            for (int j = 0; j < i; j++) {
                BaseCardView earlier = items.get(j);
                if (earlier instanceof BaseCard
                        && BaseCard.isSameItem((BaseCard) earlier, (BaseCard) card)) {
                    items.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Newer cards go above the present ones, in their own order.
     */
    public static void addToTop(List items, List<? extends BaseCardView> newItems) {
        items.addAll(0, newItems);
    }

    /**
     * Older cards go below the present ones, in their own order.
     */
    public static void addToBottom(List items, List<? extends BaseCardView> newItems) {
        items.addAll(newItems);
    }
}
