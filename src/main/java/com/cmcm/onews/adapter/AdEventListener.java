package com.cmcm.onews.adapter;

/**
 * Single callback, registered through INativeAd.setListener.
 */
public interface AdEventListener {
    void onAdEvent();
}
