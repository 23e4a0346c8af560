/*
 * Feeds a list view with comment rows. setItems replaces the items, resets the expansion state and
 * sorts oldest first through CommentTimeComparator, while addItems and addItem append unsorted.
 * getView recycles rows through a CommentItemHolder tag and picks an avatar by the author's last
 * character. It shows a shortened author name and a formatted time, then binds the text to an
 * ExpandableTextView whose expanded state is kept per position in expandedFlags. Text of the form
 * name:say:message replaces the shown name, and the device's own comments get separate colors.
 */
package com.cmcm.onews.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.comment.model.CommentItem;
import com.cmcm.onews.hub.ArrayIds;
import com.cmcm.onews.hub.ColorIds;
import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.OnewsSdk;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.ui.ExpandableTextView;
import com.cmcm.onews.util.CommonUtil;
import com.cmcm.onews.util.HtmlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentListAdapter extends BaseAdapter {

    private List items;
    private Context context;
    /**
     * Resource ids read once from the comment_avatars array in the constructor; pickAvatarRes
     * indexes into this array.
     */
    private int[] avatarResIds;
    /**
     * Expanded or collapsed state keyed by list position, shared with every row's
     * ExpandableTextView so a recycled row shows the state of the item it now displays.
     */
    private final SparseBooleanArray expandedFlags;
    
    public CommentListAdapter(Context context) {
        this.items = new ArrayList();
        this.context = context;
        expandedFlags = new SparseBooleanArray();
        loadAvatarResources(context);
    }
    
    public List getItems() {
        return this.items;
    }
    
    public void setItems(List items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            // Flags are keyed by position, and replacing and re-sorting move items to new
            // positions, so the old flags are dropped.
            expandedFlags.clear();
            // Sorts before notifying so the redraw already shows the time order.
            Collections.sort(this.items, new CommentTimeComparator(this));
            this.notifyDataSetChanged();
        }
    }

    private void loadAvatarResources(Context context) {
        // getResourceId yields 0 for entries that are not resource references; recycle comes after
        // all reads because the TypedArray cannot be used once recycled.
        TypedArray ids = context.getResources().obtainTypedArray(ArrayIds.comment_avatars);
        int len = ids.length();
        avatarResIds = new int[len];
        for (int i = 0; i < len; ++i) {
            avatarResIds[i] = ids.getResourceId(i, 0);
        }
        ids.recycle();
    }

    /**
     * Example: for key "ab12" the last char '2' is 50, and with 8 avatars 50 % 8 = 2 selects
     * avatarResIds[2]. A null or empty key uses char 0, which gives index 0. An empty array gives
     * default_avatar.
     */
    private int pickAvatarRes(String key) {
        int ret = DrawableIds.default_avatar;
        if (avatarResIds == null || avatarResIds.length == 0) {
            return ret;
        }
        char lastChar = 0;
        if (key != null && key.length() > 0) {
            lastChar = key.charAt(key.length() - 1);
        }
        lastChar = (char)(lastChar % avatarResIds.length);
        ret = avatarResIds[lastChar];
        return ret;
    }
    
    /**
     * Appends without sorting or clearing flags; existing items keep their positions, so their
     * expansion flags stay valid. A null list throws from addAll.
     */
    public void addItems(List items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }
    
    public void addItem(CommentItem item) {
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View commentItemView = null;
        CommentItemHolder holder = null;
        if (convertView == null) {
            commentItemView = LayoutInflater.from(context).inflate(LayoutIds.comment_list_item, null);
            holder = new CommentItemHolder();
            holder.avatarView = (ImageView)commentItemView.findViewById(ViewIds.comment_avatar);
            holder.nameView = (TextView) commentItemView.findViewById(ViewIds.comment_name);
            holder.timeView = (TextView) commentItemView.findViewById(ViewIds.comment_time);
            holder.contentView = (ExpandableTextView) commentItemView.findViewById(ViewIds.comment_content);
            commentItemView.setTag(holder);
        } else {
            commentItemView = convertView;
            holder = (CommentItemHolder)convertView.getTag();
        }
        CommentItem item = getItemAt(position);
        holder.avatarView.setImageResource(pickAvatarRes(item.getAuthor()));
        holder.nameView.setText(formatAuthor(item.getAuthor()));
        // Default name and time colors are set on every bind so a row recycled from one of the
        // user's own comments does not keep the own-comment colors.
        holder.nameView.setTextColor(context.getResources().getColor(ColorIds.comment_name));
        
        // getTime is treated as seconds in a decimal string and scaled to milliseconds; a
        // non-numeric value throws NumberFormatException out of getView.
        long timeinMillis = Long.parseLong(item.getTime()) * 1000L;
        holder.timeView.setText(HtmlUtils.formatTime(timeinMillis));
        holder.timeView.setTextColor(context.getResources().getColor(ColorIds.comment_time));
        if (!TextUtils.isEmpty(item.getContent())) {
            // Html.fromHtml strips markup and decodes entities first, so the say-form check runs
            // on the plain text.
            String html = Html.fromHtml(item.getContent()).toString();
            // Example: "Ann:say:hi there" shows the name "Ann" and the text "hi there", always in
            // the non-own color.
            if (hasSayPrefix(html)) {
                String author = extractAuthor(html);
                holder.nameView.setText(author);
                String content = extractContent(html);
                holder.contentView.bindState(content, expandedFlags, position);
                holder.contentView.setTextColorByState(false);
            } else {
                if (isOwnItem(item)) {
                    holder.nameView.setTextColor(context.getResources().getColor(ColorIds.own_comment_name));
                    holder.timeView.setTextColor(context.getResources().getColor(ColorIds.own_comment_time));
                    holder.contentView.setTextColorByState(true);
                    holder.contentView.bindState(html, expandedFlags, position);
                } else {
                    holder.contentView.setTextColorByState(false);
                    holder.contentView.bindState(html, expandedFlags, position);
                }
            }
        } else {
            holder.contentView.bindState(item.getContent(), expandedFlags, position);
        }
        return commentItemView;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public CommentItem getItemAt(int position) {
        return (CommentItem)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Own comments are those whose author equals the device Android ID from CommonUtil; an empty
     * author never counts as own.
     */
    private boolean isOwnItem(CommentItem item) {
        return TextUtils.isEmpty(item.getAuthor()) == false
               && item.getAuthor().equals(CommonUtil.getAndroidId(OnewsSdk.INSTAMCE.getContext()));
    }

    /**
     * Keeps only the last two characters after "anonymous": "a1b2c3" becomes "anonymousc3" and "x"
     * becomes "anonymousx". Null or empty gives plain "anonymous".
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
     * True only when the text from the first colon onward starts with ":say:", so the name must
     * come before the first colon and a later ":say:" does not count. Any exception, including one
     * from null content, yields false.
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
     * Returns everything before the first colon; for ":say:x" that is the empty string. The
     * "anonymous" fallback survives only if split throws.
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
     * Skips past the first two colons. For "Ann:say:hi: all", first is 3, end is "say:hi: all" and
     * second is 3, so the result is "hi: all" and later colons stay in the message.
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
