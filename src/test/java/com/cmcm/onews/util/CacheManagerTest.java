/*
 * Checks how CacheManager resolves the app language, either from the default locale or from a
 * choice saved through LanguagePersister. It also checks the settings a fresh install reports. The
 * language is cached in the shared instance, so the test calls setLanguage(null) before each read
 * that must be worked out again. @After restores both the default locale and that cached value.
 */
package com.cmcm.onews.util;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Captured when the test instance is created, so restore() can put back whatever default
     * locale the test changes.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * The language is held in memory for the whole process: leave it to be read anew.
     */
    @After
    public void restore() {
        Locale.setDefault(locale);
        CacheManager.getInstance(app).setLanguage(null);
    }

    @Test
    public void languageIsKeptAndDefaultsToTheSystemOne() {
        CacheManager cache = CacheManager.getInstance(app);
        cache.setLanguage(null);
        Locale.setDefault(Locale.US);
        assertEquals(Language.CODE_EN, cache.getLanguage(app).getCode());
        // A US English default locale resolves to the English code, and supportsLocal rejects that
        // language.
        assertFalse(LanguagePersister.supportsLocal(cache.getLanguage(app)));

        Locale.setDefault(new Locale("hi", "IN"));
        // With nothing saved yet in this test, load follows the default locale, so hi-IN gives the
        // Hindi code.
        assertEquals(Language.CODE_HI, LanguagePersister.load(app).getCode());

        // As the splash's choice is kept: the choice, not the system, decides after a restart.
        Locale.setDefault(Locale.US);
        LanguagePersister.save(new Language(Language.LANG_HI, Language.COUNTRY_IN), app);
        cache.setLanguage(null);
        Language read = cache.getLanguage(app);
        assertEquals("hi", read.getLanguageCode());
        assertTrue(LanguagePersister.supportsLocal(read));
    }

    @Test
    public void freshInstallSettings() {
        CacheManager cache = CacheManager.getInstance(app);
        assertFalse(cache.hasCache());
        assertFalse(cache.isUpdated());
        assertEquals(0L, cache.getLastOfflineTime());

        PageTracker tracker = PageTracker.getInstance(app);
        assertFalse(tracker.isTextOnlyMode());
        // A fresh tracker starts at font style 2 with images shown. Turning images off is what
        // isTextOnlyMode reports.
        assertEquals(2, tracker.getFontStyle());
        tracker.setShowImage(false);
        assertTrue(tracker.isTextOnlyMode());
    }
}
