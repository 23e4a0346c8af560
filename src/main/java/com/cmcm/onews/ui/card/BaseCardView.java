/*
 * Abstract base for feed cards: subclasses inflate or reuse a view, and report their type,
 * removability and active or expanded state. It supplies the holder-type check used for view
 * recycling and a height helper that collapses a view to zero when it is not expanded.
 */
package com.cmcm.onews.ui.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.onews.model.CardItem;
import com.cmcm.onews.model.NewsItem;

public abstract class BaseCardView implements CardItem {
  protected int viewType;

  public int getViewType(){
    return viewType;
  }

  protected boolean hidden = false;
  public void setPosition(int position){
    this.position = position;
  }
  public int position = 0;
  /**
   * Returns null unless a subclass overrides it.
   */
  @Override public NewsItem getItem(){
    return null;
  }

  public BaseCardView() {
  }

  public abstract View inflateView(LayoutInflater inflater,View old,boolean isexpand);

  // True when the view carries no holder of the given type and has to be inflated anew.
  protected boolean needsNewHolder(View oldView, Class<?> clazz) {
    Object tag = oldView.getTag();
    return tag == null || tag != null && !clazz.isInstance(tag);
  }

  public abstract void setExpanded(boolean expanded);
  public abstract void refresh();
  /**
   * Sets the height to the given value when expanded and to 0 otherwise. If the view has no
   * params, MATCH_PARENT by WRAP_CONTENT params are created first. A null view is ignored.
   */
  protected void setViewHeight(View v,boolean expand,int height){
    if(v != null){
      ViewGroup.LayoutParams lp = v.getLayoutParams();
      if(lp == null){
        lp = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      if(expand){
        lp.height = height;
      }else{
        lp.height = 0;
      }
      v.setLayoutParams(lp);
    }
  }

  public abstract void setActive(boolean active);
  public abstract String getCardType();
    public boolean isSeparatorVisible(){
        return true;
    }

  public abstract boolean isRemovable();
}
