/*
 * Captures a language and the elephant view so that the report runs later, through
 * view.reportLanguage, on whatever thread executes it.
 */
package com.cmcm.onews.ui.widget;

import com.cmcm.onews.util.Language;

/**
 * Tells the news server the chosen language, off the main thread.
 */
class LanguageSaveRunnable implements Runnable {
    final NewsElephantView view;
    final Language language;

    LanguageSaveRunnable(NewsElephantView view, Language language) {
        this.view = view;
        this.language = language;
    }

    @Override
    public void run() {
        view.reportLanguage(language);
    }
}
