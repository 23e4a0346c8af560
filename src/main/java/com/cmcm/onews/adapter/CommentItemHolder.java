/*
 * Holds the avatar, name, time and expandable content views of one comment row, kept as the row's
 * view tag.
 */
package com.cmcm.onews.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.onews.ui.ExpandableTextView;

public class CommentItemHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView timeView;
    public ExpandableTextView contentView;
}
