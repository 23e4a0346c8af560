/*
 * Records in scrollOffset how much taller the ExpandableTextView is than its contentView; for
 * example, 600 minus 450 gives 150.
 */
package com.cmcm.onews.ui;

class ExpandHeightMeasurer
  implements Runnable
{
  final ExpandableTextView textView;

  ExpandHeightMeasurer(ExpandableTextView textView)
  {
    this.textView = textView;
  }

  @Override
  public void run()
  {
    this.textView.scrollOffset = (this.textView.getHeight() - this.textView.contentView.getHeight());
  }
}
