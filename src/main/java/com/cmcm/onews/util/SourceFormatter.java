/*
 * Trims a source name and hands it to HtmlUtils.encode, so surrounding spaces never reach the
 * html.
 */
package com.cmcm.onews.util;

/**
 * Makes a news source name fit for the html of a card's debug line.
 */
public class SourceFormatter {

    /**
     * Trimmed and html-escaped; null gives "".
     */
    public static String format(String source) {
        return HtmlUtils.encode(source == null ? null : source.trim());
    }
}
