/*
 * Submits the text typed into the activity's editInput as a comment through its detailFragment,
 * then leaves edit mode.
 */
package com.cmcm.onews.ui;

import android.view.View;

class AddCommentClickListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  AddCommentClickListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    String comment = this.activity.editInput.getText().toString();
    // With no fragment the typed text is dropped, but editMode is still cleared.
    if (this.activity.detailFragment != null)
      this.activity.detailFragment.addComment(comment);
    this.activity.editMode = false;
  }
}
