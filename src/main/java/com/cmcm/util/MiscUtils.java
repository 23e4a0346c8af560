/*
 * Small helpers: a null-safe list emptiness test, and the default locale as language_country, for
 * example "en_US".
 */
package com.cmcm.util;

import java.util.List;
import java.util.Locale;

public final class MiscUtils {
    public static boolean isNotEmpty(final List list) {
        return list != null && list.size() != 0;
    }

    public static String getLocaleCode() {
        String localCode = "";
        // If reading the locale throws, the result stays ""; a locale without a country gives, for
        // example, "en_".
        try {
            localCode = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        } catch (Exception e) {
            Logger.logError("Get Language and Country is error..." + e.getMessage());
        }
        return localCode;
    }
}
