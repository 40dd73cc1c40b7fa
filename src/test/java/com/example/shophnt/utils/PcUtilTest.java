/*
 * Tests that PcUtil loads a non-empty region set and links its three levels. Every city's
 * parent_id must match the region_id of some province, and every district's parent_id must match
 * some city. hasId does the lookup as a linear scan of a region list.
 */
package com.example.shophnt.utils;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PcUtilTest {

    @Test
    public void readsTheShippedRegionsWithTheirThreeLevelsLinked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PcUtil pcUtil = new PcUtil(activity);
        // getProAndCity must report success before the lists are read.
        assertTrue(pcUtil.getProAndCity());
        assertFalse(pcUtil.getPros().isEmpty());
        for (HashMap<String, String> city : pcUtil.getCities()) {
            // The city's name is the assertion message, so a failure names the city with no
            // matching province.
            assertTrue(city.get("region_name"), hasId(pcUtil.getPros(), city.get("parent_id")));
        }
        for (HashMap<String, String> district : pcUtil.getDis()) {
            assertTrue(district.get("region_name"), hasId(pcUtil.getCities(), district.get("parent_id")));
        }
        assertFalse(pcUtil.getDis().isEmpty());
    }

    private static boolean hasId(Iterable<HashMap<String, String>> regions, String id) {
        for (HashMap<String, String> region : regions) {
            // Compares region_id with the wanted id; a null id never matches, so the region counts
            // as unlinked.
            if (region.get("region_id").equals(id)) return true;
        }
        return false;
    }
}
