/*
 * Cancels comment editing: it leaves edit mode, swaps the edit panel back for the toolbar, empties
 * both text inputs and hides the keyboard.
 */
package com.cmcm.onews.ui;

import android.view.View;

class ResetCommentInputListener
  implements View.OnClickListener
{
  final NewsOnePageDetailActivity activity;

  ResetCommentInputListener(NewsOnePageDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.editMode = false;
    this.activity.toolbarLayout.setVisibility(View.VISIBLE);
    this.activity.editPanel.setVisibility(View.GONE);
    // Both commentInput and editInput are cleared, so text typed in either is discarded.
    this.activity.commentInput.setText("");
    this.activity.editInput.setText("");
    this.activity.hideKeyboard();
  }
}
