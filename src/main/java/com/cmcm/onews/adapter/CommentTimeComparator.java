/*
 * Orders CommentItem objects oldest first by the numeric value of getTime for
 * CommentListAdapter.setItems; a non-numeric time throws NumberFormatException and aborts the
 * sort.
 */
package com.cmcm.onews.adapter;

import com.cmcm.comment.model.CommentItem;

import java.util.Comparator;

class CommentTimeComparator implements Comparator {
    final CommentListAdapter outer;
    
    CommentTimeComparator(CommentListAdapter adapter) {
        outer = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        CommentItem leftItem = (CommentItem) lhs;
        CommentItem rightItem = (CommentItem) rhs;
        long leftTime = Long.parseLong(leftItem.getTime());
        long rightTime = Long.parseLong(rightItem.getTime());
        // Explicit comparison avoids the int overflow that subtracting the two longs could cause.
        return leftTime < rightTime ? -1 : (leftTime > rightTime ? 1 : 0);
    }
}
