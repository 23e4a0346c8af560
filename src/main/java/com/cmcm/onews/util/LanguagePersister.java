/*
 * Stores the content language's code in the preferences file named by CacheManager.PREFS and
 * rebuilds a Language from it. Until save is first called, load works out a default from the
 * system locale on every call and does not store it.
 */
package com.cmcm.onews.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Keeps the chosen content language in the app's preferences.
 */
public class LanguagePersister {

    private static final String KEY_LANGUAGE = "language";

    public static void save(Language language, Context context) {
        // apply writes to disk in the background, but a load right after still sees the new code
        // because the preferences change in memory at once.
        prefs(context).edit().putString(KEY_LANGUAGE, language.getCode()).apply();
    }

    /**
     * The saved language; before any choice, Hindi on a Hindi system and English elsewhere.
     */
    public static Language load(Context context) {
        String code = prefs(context).getString(KEY_LANGUAGE, null);
        if (code != null) {
            return Language.fromCode(code);
        }
        if (Language.LANG_HI.equals(Locale.getDefault().getLanguage())) {
            return new Language(Language.LANG_HI, Language.COUNTRY_IN);
        }
        return new Language(Language.LANG_EN);
    }

    /**
     * Local news (scenario type 28) is offered in Hindi.
     */
    public static boolean supportsLocal(Language language) {
        // A null language gives false rather than failing.
        return language != null && Language.CODE_HI.equals(language.getCode());
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CacheManager.PREFS, Context.MODE_PRIVATE);
    }
}
