/*
 * Builds its dialog from a layout with two language buttons, and after closing the dialog reports
 * the tapped one through DialogParams.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.cmcm.newsindia.R;
import com.cmcm.onews.util.Language;

/**
 * The language choice, English or Hindi; the chosen one goes to DialogParams.onLanguageChanged.
 */
public class LanguagePicker extends BaseDialog implements View.OnClickListener {

    public LanguagePicker(Activity activity, DialogParams params) {
        super(activity, params);
    }

    @Override
    protected void buildDialog() {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.onews__dialog_language, null);
        contentView.findViewById(R.id.dialog_language_en).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_language_hi).setOnClickListener(this);
        this.builder = new DialogBuilder(this.context);
        this.builder.setCustomView(contentView);
        this.dialog = this.builder.create();
        // A tap outside closes the dialog without calling onLanguageChanged.
        this.dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Hidden first, so the owner's reaction to the choice runs with the dialog already closed.
        hideDialog();
        // Any click other than the Hindi button, which here can only be the English one, picks
        // English with no country.
        if (v.getId() == R.id.dialog_language_hi) {
            params.onLanguageChanged(new Language(Language.LANG_HI, Language.COUNTRY_IN));
        } else {
            params.onLanguageChanged(new Language(Language.LANG_EN));
        }
    }
}
