package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Unity's stand-in keeps its listeners for the process: this class runs in a JVM of its own. */
public class UnityAdsTest extends Screens {

    @Test
    public void unityShowsTheLaunchAdWhenReadyAndCountsEachSlotsFinishUnderItsOwnEvent() {
        beau activity = launchWith(layout -> {
            layout.weighting21 = rule("richards", "game#launch-place", 0);
            layout.weighting22 = rule("richards", "game#browse-place", 0);
        }).get();
        assertEquals(1, shown("launch-place"));
        assertEquals(1, bill.biscuit(activity, pref("rebel")));
        assertEquals(1, bill.biscuit(activity, pref("affidavit")));

        assertTrue(bill.pricetool(activity));
        bill.fakes(activity, 0, pref("affidavit"));
        idle();
        assertEquals(1, shown("browse-place"));
        assertEquals(1, bill.been(activity, pref("affidavit")));
        assertEquals(2, bill.biscuit(activity, pref("rebel")));
        assertEquals(2, bill.biscuit(activity, pref("affidavit")));
        assertEquals(4, bill.biscuit(activity, pref("mongolia")));

        // A ready check while a launch ad still initialises keeps that ad's placement.
        bill.qays("game#late-place", activity, 0L, pref("rebel"));
        assertTrue(bill.pricetool(activity));
        idle();
        assertEquals(1, shown("late-place"));
    }
}
