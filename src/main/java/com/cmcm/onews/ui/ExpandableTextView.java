/*
 * Shows a text view in a vertical layout that can be folded to a fixed number of lines and toggled
 * by a tap, with the change animated. setText marks the text for re-measuring; the next onMeasure
 * decides whether the text is long enough to fold and records the heights the animation needs.
 * onClick flips the state, saves it in a shared per-position array when one is bound, and animates
 * between those heights. bindState lets list rows reuse one view while keeping each position's
 * state.
 */
package com.cmcm.onews.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.cmcm.onews.hub.ColorIds;
import com.cmcm.onews.hub.ViewIds;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
  private Context context;

  private android.util.SparseBooleanArray expandStates;

  private int position;

  /**
   * While true, touches are taken from the child so the text view gets no clicks.
   */
  boolean intercepting;

  protected TextView contentView;

  ExpandCallback callback;

  int animationDuration;
  private int maxLines;
  private boolean measurePending;
  private boolean expandable;
  /**
   * When true, onMeasure clamps the text to maxLines.
   */
  boolean expanded = true;
  private int collapsedHeight;
  private int fullTextHeight;
  int scrollOffset;

  public ExpandableTextView(Context context) {
    this(context, null);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public ExpandableTextView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);

    init(context);
  }


  @Override public void setOrientation(int orientation) {
    if (LinearLayout.HORIZONTAL == orientation) {
      // Only vertical orientation is accepted, and init sets it.
      throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
    }
    super.setOrientation(orientation);
  }

  public void onClick(View v) {
    // Stays false when the text fits in maxLines, so taps do nothing.
    if (!expandable) {
      return;
    }

    expanded = !expanded;

    if (expandStates != null) {
      expandStates.put(position, expanded);
    }

    intercepting = true;

    Animation animation;
    if (expanded) {
      animation = new ExpandAnimation(this, this, getHeight(), collapsedHeight);
    } else {
      // Grows by the hidden text: a 120 px view whose text view is 90 px, with full text 200 px,
      // animates to 230 px.
      animation =
          new ExpandAnimation(this, this, getHeight(),
              getHeight() + fullTextHeight - contentView.getHeight());
    }
    animation.setFillAfter(true);
    animation.setAnimationListener(new ExpandAnimationListener(this));
    clearAnimation();
    startAnimation(animation);
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    return intercepting;
  }

  @Override protected void onFinishInflate() {
    initViews();
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // If no change, measure and return
    if (!measurePending || getVisibility() == GONE) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    measurePending = false;

    expandable = false;
    // Lifts any earlier clamp so the line count and full height reflect all of the text.
    contentView.setMaxLines(Integer.MAX_VALUE);

    // Measure
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (contentView.getLineCount() <= maxLines) {
      return;
    }

    // Recorded before clamping because the layout still holds every line.
    fullTextHeight = measureTextHeight(contentView);

    if (expanded) {
      contentView.setMaxLines(maxLines);
    }

    expandable = true;

    // Re-measure
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (expanded) {
      // Need to calculate height after view has been drawn
      contentView.post(new ExpandHeightMeasurer(this));

      collapsedHeight = getMeasuredHeight();

    }
  }

  public void setText(CharSequence text) {
    measurePending = true;
    contentView.setText(text);
    setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
  }

  /**
   * Bind the states of the TextView in a list item.
   *
   * @param text {@link CharSequence} of the text.
   * @param states stored expanded states, keyed by position
   * @param position position of the item in the list
   */
  public void bindState(CharSequence text, SparseBooleanArray states, int position) {
    this.expandStates = states;
    this.position = position;
    // Positions with no saved state default to true.
    boolean isExpanded = states.get(position, true);
    // Drops a fill-after animation that a reused view may still show.
    clearAnimation();
    expanded = isExpanded;
    setText(text);
    // Needs layout params to be set; the new text's measure then decides the height.
    getLayoutParams().height = LayoutParams.WRAP_CONTENT;
    requestLayout();
  }

  private void init(Context context) {
    this.context = context;
      maxLines = 3;
    animationDuration = 300;

    setOrientation(LinearLayout.VERTICAL);

    // Starts hidden until setText supplies non-empty text.
    setVisibility(GONE);
  }

  private void initViews() {
    contentView = (TextView) findViewById(ViewIds.expandableContent);
    contentView.setOnClickListener(this);
  }

  /** Returns the TextView's full text height. */
  private static int measureTextHeight(TextView textView) {
    Layout layout = textView.getLayout();
    int height = layout.getLineTop(textView.getLineCount());
    int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    return height + padding;
  }
  public void setTextColorByState(boolean active){
    // Active and inactive states each map to their own color resource.
    int color = active ? context.getResources().getColor(ColorIds.textColorActive) : context.getResources().getColor(ColorIds.textColorInactive);
    contentView.setTextColor(color);

  }
}
