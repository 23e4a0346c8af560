/*
 * Lets the host intercept clicks; openBrowser ignores its URL and always returns false.
 */
package com.alterel.util;

/**
 * The host's hooks into the market code's clicks.
 */
public class PicksCallBackHelper {

    /**
     * The host hands over no browser of its own, so every URL is left to the system browser.
     */
    public static boolean openBrowser(String url) {
        return false;
    }
}
