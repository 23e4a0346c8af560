/*
 * List adapter that renders comment items for NewsDirectSendingTextFragment and styles the first
 * row differently from the rest. getView inflates a row once, keeps its views in a
 * CommentViewHolder stored as the view's tag, and reuses them when the row is recycled. The
 * comment list is shared: getComments returns the same list the adapter reads. Callers such as
 * AddCommentsRunnable change it in place and must then call notifyDataSetChanged.
 */
package com.cmcm.onews.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.comment.model.CommentItem;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {

    final NewsDirectSendingTextFragment fragment;
    private Context context;
    /**
     * Raw list read by every adapter method; it may be null, in which case the adapter reports
     * zero rows.
     */
    private List comments;

    public CommentsAdapter(NewsDirectSendingTextFragment fragment, Context context,
                           List comments) {
        this.fragment = fragment;
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list, not a copy, so anything added through it appears after the next
     * notifyDataSetChanged.
     */
    public List<CommentItem> getComments() {
        return comments;
    }

    /**
     * Replaces the list reference without notifying observers, so the caller must refresh the view
     * afterwards.
     */
    public void setComments(List comments) {
        this.comments = comments;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // child views are looked up once.
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.comment_item, null);
            holder = new CommentViewHolder();
            holder.contentText = (TextView) convertView.findViewById(ViewIds.comment_text);
            holder.firstMarker = (ImageView) convertView.findViewById(ViewIds.first_marker);
            holder.otherMarker = (ImageView) convertView.findViewById(ViewIds.other_marker);
            holder.firstLine = convertView.findViewById(ViewIds.first_line);
            holder.otherLine = convertView.findViewById(ViewIds.other_line);
            // Storing the holder as the tag is what lets the else branch get it back when this row
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // Unlike getCount, this assumes the list is non-null, which holds whenever getCount
        // returned a positive size.
        CommentItem comment = (CommentItem) comments.get(position);
        String content = comment.getContent();
        // Null content shows as an empty row; otherwise leading and trailing whitespace is
        // trimmed.
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }

        // The newest comment (first row) is highlighted
        holder.contentText.setTextColor(position == 0 ? 0xff68c6ff : 0xffffffff);
        holder.contentText.setTypeface(position == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Both branches set all four marker and line views because a recycled row may still carry
        // the other state. For example, a row built for position 0 and reused at position 5 would
        // otherwise keep its first-row marker.
        if (position == 0) {
            fragment.setViewVisibility(holder.firstMarker, View.VISIBLE);
            fragment.setViewVisibility(holder.otherMarker, View.INVISIBLE);
            fragment.setViewVisibility(holder.firstLine, View.VISIBLE);
            fragment.setViewVisibility(holder.otherLine, View.INVISIBLE);
        } else {
            fragment.setViewVisibility(holder.firstMarker, View.INVISIBLE);
            fragment.setViewVisibility(holder.otherMarker, View.VISIBLE);
            fragment.setViewVisibility(holder.firstLine, View.INVISIBLE);
            fragment.setViewVisibility(holder.otherLine, View.VISIBLE);
        }

        holder.contentText.setText(content);

        return convertView;
    }

}
