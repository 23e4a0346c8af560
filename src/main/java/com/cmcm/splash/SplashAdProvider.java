/*
 * Contract for a splash content source: bind views, supply text, release, report availability.
 */
package com.cmcm.splash;

import android.view.View;
import android.widget.ImageView;

public interface SplashAdProvider {
    void bindImage(ImageView image);
    void bindView(View view);
    void release();
    String getText();
    boolean isAvailable();

}
