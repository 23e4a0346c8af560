/*
 * Base activity for the non-detail screens. On create, it applies the saved language to the shared
 * resources before a subclass inflates its layout. It then registers for NewsEvent and records
 * itself with ActivityTracker, undoing both on destroy. onReady runs once per instance on the
 * first resume. Two toast slots share one show helper that fills a layout and starts its fade
 * animator.
 */
package com.cmcm.onews.ui;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.onews.activity.ActivityTracker;
import com.cmcm.onews.event.NewsEvent;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.Language;

import java.util.Locale;

/**
 * Base of the screens that aren't detail pages: the top and bottom toasts, the language, the
 * events from background work and the ready hook.
 */
public class NewsBaseUIActivity extends FragmentActivity implements NewsEvent.Listener {

    RelativeLayout topToastLayout;
    TextView topToastText;
    ObjectAnimator topToastAnimator;
    RelativeLayout bottomToastLayout;
    TextView bottomToastText;
    ObjectAnimator bottomToastAnimator;

    /**
     * Per-instance flag, so a recreated screen gets onReady again on its first resume.
     */
    private boolean ready;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chosen language, applied again on each screen since a start.
        applyLanguage(Language.CODE_HI.equals(CacheManager.getInstance(this).getLanguage(this).getCode()) ? 2 : 1);
        NewsEvent.register(this);
        ActivityTracker.INSTANCE.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ready) {
            ready = true;
            onReady();
        }
    }

    @Override
    protected void onDestroy() {
        NewsEvent.unregister(this);
        ActivityTracker.INSTANCE.removeActivity(this);
        super.onDestroy();
    }

    /**
     * Called once, on the first resume.
     */
    protected void onReady() {
    }

    /**
     * The source this screen was opened from (the ":from" extra), 0 from the launcher.
     */
    public int getSource() {
        // Reads the ":from" int extra on every call and falls back to 0 when it is absent.
        return getIntent().getIntExtra(":from", 0);
    }

    @Override
    public void onEvent(NewsEvent event) {
        onNewsEvent(event);
    }

    protected void onNewsEvent(NewsEvent newsEvent) {
    }

    /**
     * 1 is English, 2 Hindi.
     */
    protected void applyLanguage(int language) {
        Configuration config = getResources().getConfiguration();
        // Any value other than 2 selects English, so the 1 passed for a non-Hindi language and any
        // other number behave the same.
        config.locale = language == 2 ? new Locale("hi") : Locale.ENGLISH;
        // Rewrites the configuration of the shared Resources in place. Text inflated after this
        // call, such as the subclass layout set after super.onCreate, uses the new locale.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void showToast(String text) {
        show(topToastLayout, topToastText, topToastAnimator, text);
    }

    public void showWarningToast(String text) {
        show(bottomToastLayout, bottomToastText, bottomToastAnimator, text);
    }

    /**
     * A missing layout or text view makes the call a no-op. A missing animator leaves the view
     * visible with no fade. The duration is reset to 2000 ms before every start.
     */
    private static void show(RelativeLayout layout, TextView textView, ObjectAnimator animator,
            String text) {
        if (layout == null || textView == null) {
            return;
        }
        textView.setText(text);
        layout.setVisibility(View.VISIBLE);
        if (animator != null) {
            animator.setDuration(2000L);
            animator.start();
        }
    }
}
