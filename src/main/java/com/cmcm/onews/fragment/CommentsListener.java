package com.cmcm.onews.fragment;

public interface CommentsListener {

    public abstract void onCommentsReady();

    public abstract void onCommentsStateChanged(boolean flag);

    public abstract void onCommentsTime(long l);
}
