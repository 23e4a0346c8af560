package com.cmcm.onews.ui.widget;

import com.cmcm.onews.util.Language;

/**
 * What a dialog built on BaseDialog reports to its owner. Each owner overrides the answers its
 * dialog gives: a confirm dialog's OK and cancel, or the language picker's choice.
 */
public interface DialogParams {

    /**
     * The OK button.
     */
    default void onConfirm() {
    }

    /**
     * The cancel button or the back key.
     */
    default void onCancel() {
    }

    /**
     * A language chosen in LanguagePicker.
     */
    default void onLanguageChanged(Language language) {
    }
}
