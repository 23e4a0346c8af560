/*
 * Whitespace counts as content, so " " is not empty.
 */
package com.cmcm.util;

public final class StringUtils {
    /**
     * False for both null and "".
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() != 0;
    }
}
