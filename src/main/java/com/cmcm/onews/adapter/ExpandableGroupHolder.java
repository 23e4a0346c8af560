/*
 * Holds the avatar, author, source, time, count and expandable content views of one comment group
 * row, stored as that row's view tag.
 */
package com.cmcm.onews.adapter;

import android.widget.TextView;

import com.cmcm.onews.bitmapcache.AsyncImageView;
import com.cmcm.onews.ui.ExpandableTextView;

public class ExpandableGroupHolder{
    public AsyncImageView imageView;
    public TextView titleView;
    public TextView sourceView;
    public TextView timeView;
    public TextView countView;
    public ExpandableTextView contentView;
}
