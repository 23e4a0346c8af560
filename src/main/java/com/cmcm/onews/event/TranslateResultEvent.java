/*
 * Wraps one translated text for NewsEvent delivery; the string is stored as given, null included.
 */
package com.cmcm.onews.event;

/**
 * The translated news body that NewsReporter.translate hands back to the detail page.
 */
public class TranslateResultEvent extends NewsEvent {

    private final String result;

    public TranslateResultEvent(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
