/*
 * Checks how ScenarioManager orders the channel list from the ids saved as categories, and that
 * choosing Hindi adds the local channel. restore clears the "onews" preferences, the language and
 * the manager around every test. Each test therefore starts from the default order 29, 32, 3, 31,
 * 15, 42, 6, 1, 4.
 */
package com.cmcm.onews;

import android.content.Context;

import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.CacheManager;
import com.cmcm.onews.util.Language;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScenarioManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The manager and the language are held for the whole process: begin and leave them as a
     * fresh start gives them.
     */
    @Before
    @After
    public void restore() {
        app.getSharedPreferences("onews", Context.MODE_PRIVATE).edit().clear().commit();
        CacheManager.getInstance(app).setLanguage(null);
        ScenarioManager.getInstance().reload(true);
    }

    @Test
    public void channelListFollowsTheStoredOrder() {
        ScenarioManager manager = ScenarioManager.getInstance();
        CacheManager cache = CacheManager.getInstance(app);

        assertEquals(Arrays.asList(29, 32, 3, 31, 15, 42, 6, 1, 4), types(manager.getScenarios()));

        cache.saveCategories("1000931,6000007");
        // Worked case: "1000931,6000007" puts 6 then 15 right after 29 and 32; the rest, 3, 31,
        // 42, 1 and 4, keep their default order after them.
        assertEquals(Arrays.asList(29, 32, 6, 15, 3, 31, 42, 1, 4), types(manager.getScenarios()));

        // Unknown and blank ids are skipped; a type named twice is placed once, where first named.
        cache.saveCategories("999, ,1000076,1000123,1000031,1000123");
        // Traced: "999" and " " are dropped; 1000076 gives 3, 1000123 gives 42 and 1000031 gives
        // 31; the repeated 1000123 adds nothing; 15 and 6 follow in default order.
        assertEquals(Arrays.asList(29, 32, 3, 42, 31, 15, 6, 1, 4), types(manager.getScenarios()));

        // Hindi offers the local channel, before the last one.
        cache.setLanguage(new Language(Language.LANG_HI, Language.COUNTRY_IN));
        // The new language takes effect only through refreshOnScreenOn; type 28 is then inserted
        // before 4 and the saved order is kept.
        manager.refreshOnScreenOn();
        assertEquals(Arrays.asList(29, 32, 3, 42, 31, 15, 6, 1, 28, 4), types(manager.getScenarios()));
    }

    private static List<Integer> types(List scenarios) {
        List<Integer> types = new ArrayList<Integer>();
        for (Object scenario : scenarios) {
            types.add((int) ((ONewsScenario) scenario).getType());
        }
        return types;
    }
}
