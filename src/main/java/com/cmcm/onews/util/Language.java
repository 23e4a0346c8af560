/*
 * An immutable language-and-country pair. The code string is built by getCode and parsed back by
 * fromCode, split at the underscore. The two constants hold the codes the app compares against: a
 * bare language for English and language plus country for Hindi.
 */
package com.cmcm.onews.util;

import android.text.TextUtils;

/**
 * A content language: a language and, where it matters, a country. Its code joins the two, e.g.
 * "hi_IN"; a language without a country has the bare language as its code, e.g. "en".
 */
public class Language {

    public static final String LANG_EN = "en";

    public static final String LANG_HI = "hi";

    public static final String COUNTRY_IN = "IN";

    public static final String CODE_EN = LANG_EN;

    public static final String CODE_HI = LANG_HI + "_" + COUNTRY_IN;

    private final String language;

    private final String country;

    public Language(String language) {
        this(language, "");
    }

    public Language(String language, String country) {
        this.language = language;
        // A null country is stored as "", so getCode needs no null check and gives the bare
        // language.
        this.country = country == null ? "" : country;
    }

    /**
     * Reads a code made by getCode.
     */
    static Language fromCode(String code) {
        // Splits at the first underscore: "hi_IN" gives hi and IN, "en" gives en with no country,
        // and "a_b_c" gives a and b_c.
        int split = code.indexOf('_');
        return split < 0 ? new Language(code) : new Language(code.substring(0, split), code.substring(split + 1));
    }

    public String getCode() {
        // An empty country drops the underscore, so a code made here reads back through fromCode
        // to the same pair when the language has no underscore.
        return TextUtils.isEmpty(country) ? language : language + "_" + country;
    }

    /**
     * The language alone, e.g. "hi".
     */
    public String getLanguageCode() {
        return language;
    }
}
