/*
 * Feeds an expandable list in which each comment is a group with no children, so only getGroupView
 * builds rows. Rows are recycled through an ExpandableGroupHolder tag and filled much like
 * CommentListAdapter rows. Each row gets a shortened author name, a formatted time, the say-form
 * name override and own-comment colors. Its ExpandableTextView keeps its expansion state per group
 * position in expandedGroups. Items keep the order in which they arrive; nothing here sorts them.
 */
package com.cmcm.onews.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cmcm.comment.model.CommentItem;
import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.hub.ColorIds;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.ui.ExpandableTextView;
import com.cmcm.onews.util.CommonUtil;
import com.cmcm.onews.util.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpandableCommentAdapter extends BaseExpandableListAdapter {

    private List items;
    private Context context;
    /**
     * Keyed by group position and shared with each row's ExpandableTextView; setItems and
     * prependItem leave it as it is.
     */
    private final SparseBooleanArray expandedGroups;
    
    public ExpandableCommentAdapter(Context context) {
        this.items = new ArrayList();
        this.context = context;
        expandedGroups = new SparseBooleanArray();
    }
    
    /**
     * Replaces the items without sorting and without calling notifyDataSetChanged, so the caller
     * has to trigger the redraw; a null list is ignored.
     */
    public void setItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }
    
    public void addItems(List items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Inserts at index 0, shifting every existing item's group position by one.
     */
    public void prependItem(CommentItem item) {
        this.items.add(0, item);
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getGroupCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has zero children, so getChild and getChildView have nothing to supply.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getItemAt(groupPosition);
    }

    public CommentItem getItemAt(int position) {
        return (CommentItem)items.get(position);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are group positions, which shift when prependItem inserts at the front, so they are
        // reported as not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        
        View commentItemView = null;
        ExpandableGroupHolder holder = null;
        if (convertView == null) {
            commentItemView = LayoutInflater.from(context).inflate(LayoutIds.comment_group_item, null);
            holder = new ExpandableGroupHolder();
            holder.imageView = (AsyncImageView) commentItemView.findViewById(ViewIds.group_avatar);
            holder.titleView = (TextView) commentItemView.findViewById(ViewIds.group_name);
            holder.timeView = (TextView) commentItemView.findViewById(ViewIds.group_time);
            holder.sourceView = (TextView) commentItemView.findViewById(ViewIds.group_source);
            holder.countView = (TextView) commentItemView.findViewById(ViewIds.group_count);
            holder.contentView = (ExpandableTextView) commentItemView.findViewById(ViewIds.group_content);
            commentItemView.setTag(holder);
        } else {
            commentItemView = convertView;
            holder = (ExpandableGroupHolder)convertView.getTag();
        }
        
        CommentItem item = getItemAt(groupPosition);
        
        // Every row gets the same default_avatar placeholder; unlike CommentListAdapter, there is
        // no per-author avatar choice.
        holder.imageView.setDefaultImageResId(DrawableIds.default_avatar);
        holder.titleView.setText(formatAuthor(item.getAuthor()));
        // Base colors are reset on each bind so a row recycled from an own comment loses the
        // own-comment colors.
        holder.titleView.setTextColor(context.getResources().getColor(ColorIds.comment_name));
        
        // Seconds string scaled to milliseconds, e.g. "90" becomes 90000; a non-numeric time
        // throws NumberFormatException out of getGroupView.
        long timeinMillis = Long.parseLong(item.getTime()) * 1000L;
        holder.timeView.setText(HtmlUtils.formatTime(timeinMillis));
        holder.timeView.setTextColor(context.getResources().getColor(ColorIds.comment_time));
        if (!TextUtils.isEmpty(item.getContent())) {
            String html = Html.fromHtml(item.getContent()).toString();
            // Example: "Lee:say:ok" shows the name "Lee" and the text "ok", in the non-own color.
            if (hasSayPrefix(html)) {
                String author = extractAuthor(html);
                holder.titleView.setText(author);
                String content = extractContent(html);
                holder.contentView.bindState(content, expandedGroups, groupPosition);
                holder.contentView.setTextColorByState(false);
            } else {                
                if (isOwnItem(item)) {
                    holder.titleView.setTextColor(context.getResources().getColor(ColorIds.own_comment_name));
                    holder.timeView.setTextColor(context.getResources().getColor(ColorIds.own_comment_time));
                    holder.contentView.setTextColorByState(true);
                    holder.contentView.bindState(html, expandedGroups, groupPosition);
                } else {
                    holder.contentView.setTextColorByState(false);
                    holder.contentView.bindState(html, expandedGroups, groupPosition);
                }
            }
        } else {
            // Empty content hides the text a recycled row still shows.
            holder.contentView.bindState(item.getContent(), expandedGroups, groupPosition);
        }
        
        return commentItemView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Own means the author equals the device Android ID from CommonUtil; an empty or null author
     * never matches.
     */
    private boolean isOwnItem(CommentItem item) {
        return TextUtils.isEmpty(item.getAuthor()) == false
               && item.getAuthor().equals(CommonUtil.getAndroidId(OnewsSdk.INSTAMCE.getContext()));
    }
    
    /**
     * "user42" becomes "anonymous42"; names of one or two characters are appended whole, and null
     * or empty gives plain "anonymous".
     */
    private String formatAuthor(String name) {
        String author = "anonymous";
        if (TextUtils.isEmpty(name) == false) {
            if (name.length() <= 2) {
                author += name;
            } else {
                author += name.substring(name.length() - 2, name.length());
            }
        }
        return author;
    }
    
    /**
     * Only the first colon is checked: "a:say:b" passes, while "a:b:say:c" fails because the text
     * from the first colon is ":b:say:c". Exceptions, such as one from null content, give false.
     */
    private boolean hasSayPrefix(String content) {
        boolean ret = false;
        try {
            int first = content.indexOf(":");
            if (first != -1) {
                String end = content.substring(first, content.length());
                if (TextUtils.isEmpty(end) == false) {
                    if (end.startsWith(":say:")) {
                        ret = true;
                    }
                }
            }
        } catch (Exception ignored) {
            
        }
        return ret;
    }
    
    /**
     * Returns the text before the first colon, or the whole string when there is none; "anonymous"
     * remains only if split throws.
     */
    private String extractAuthor(String content) {
        String author = "anonymous";
        try {
            String[] parts = content.split(":");
            author = parts[0];
        } catch (Exception ignored) {
            
        }
        return author;
    }
    
    /**
     * Drops the name and the say marker: for "Lee:say:ok", first is 3, end is "say:ok" and second
     * is 3, giving "ok". When a colon is missing, indexOf gives -1 and the +1 makes that substring
     * start at 0.
     */
    private String extractContent(String content) {
        String ret = content;
        try {
            int first = content.indexOf(":");
            String end = content.substring(first + 1, content.length());
            int second = end.indexOf(":");
            ret = end.substring(second + 1, end.length());
        } catch (Exception ignored) {
            
        }
        return ret;
    }
}
