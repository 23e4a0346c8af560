/*
 * Checks that a related-items scenario comes back unchanged from a parcelled intent extra, with
 * its one-page, no-ad and category values intact. It also checks that toKey and fromKey round-trip
 * both a created channel scenario and a related one.
 */
package com.cmcm.onews.model;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ONewsScenarioTest {

    @Test
    public void scenarioSurvivesParcelAndKey() {
        ONewsScenario related = ONewsScenario.forRelated(6);
        ONewsScenario read = NewsItemTest.throughParcel(new Intent().putExtra(":scenario", related))
                .getParcelableExtra(":scenario");
        assertEquals(related, read);
        assertTrue(read.isOnePage());
        assertFalse(read.isAdAllowed());
        assertEquals(6, read.getCategory().intValue());

        ONewsScenario channel = ONewsScenario.create((byte) 29);
        assertEquals(channel, ONewsScenario.fromKey(channel.toKey()));
        assertEquals(related, ONewsScenario.fromKey(related.toKey()));
        // An empty key yields null rather than a scenario.
        assertNull(ONewsScenario.fromKey(""));
    }
}
