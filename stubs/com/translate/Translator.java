// Stand-in for a translation service: no served package translates, so the text comes back as it is.
package com.translate;

public class Translator {

    public static String translate(String text) {
        return text;
    }
}
