/*
 * Holds the views of one comment row so CommentsAdapter can reuse them instead of looking them up
 * again.
 */
package com.cmcm.onews.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

    public TextView contentText;
    public ImageView firstMarker;
    public ImageView otherMarker;
    public View firstLine;
    public View otherLine;

}
