package com.cmcm.onews.adapter;

/**
 * Single callback, registered through NativeAd2.setListener.
 */
public interface AdEventListener {
    void onAdEvent();
}
