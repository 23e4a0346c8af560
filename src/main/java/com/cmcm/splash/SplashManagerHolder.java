/*
 * Holds the shared SplashManager, created on this class's first initialization.
 */
package com.cmcm.splash;

class SplashManagerHolder {
    public static SplashManager instance = new SplashManager();
}
