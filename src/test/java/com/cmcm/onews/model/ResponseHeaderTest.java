/*
 * Checks that a header counts as expired until computeExpiry runs with a TTL, and that the expiry
 * survives a toContentValues and fromContentValues round trip.
 */
package com.cmcm.onews.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResponseHeaderTest {

    @Test
    public void expiryFollowsTtlAndSurvivesContentValues() throws Exception {
        // A header whose expiry was never computed counts as expired.
        assertTrue(new ResponseHeader().isExpired());

        ResponseHeader fresh = new ResponseHeader().setTtl(600).computeExpiry();
        fresh.setScenario(ONewsScenario.forCategory(6));
        assertFalse(fresh.isExpired());
        assertFalse(ResponseHeader.fromContentValues(fresh.toContentValues()).isExpired());

        ResponseHeader stale = new ResponseHeader().setTtl(0).computeExpiry();
        stale.setScenario(ONewsScenario.forCategory(6));
        // With a TTL of 0 the expiry falls at about now, and sleeping 5 ms puts the clock past it.
        Thread.sleep(5);
        assertTrue(stale.isExpired());
        assertTrue(ResponseHeader.fromContentValues(stale.toContentValues()).isExpired());
    }
}
