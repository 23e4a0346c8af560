/*
 * The contract DetailAdProvider relies on: it reads getImages, getTitle and getCoverImageUrl to
 * build a view, then passes that view to attachView.
 */
package com.cmcm.onews.adapter;

import android.view.View;

import java.util.List;

/**
 * Native ad surface: attach a view, receive events, and read the fields to display.
 */
public interface INativeAd {
    void           attachView(View view);
    void           setListener(AdEventListener listener);

    boolean        isVideo();

    boolean        isDownloadable();
    boolean        isClickable();

    CharSequence   getTitle();
    String         getCoverImageUrl();
    String         getActionLabel();

    List           getImages();
}
