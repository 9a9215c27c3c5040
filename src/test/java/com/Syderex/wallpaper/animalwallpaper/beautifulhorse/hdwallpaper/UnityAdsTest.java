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
        assertEquals(1, AdHelper.getClickCount(activity, pref("rebel")));
        assertEquals(1, AdHelper.getClickCount(activity, pref("affidavit")));

        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.showAd(activity, 0, pref("affidavit"));
        idle();
        assertEquals(1, shown("browse-place"));
        assertEquals(1, AdHelper.getImpressionCount(activity, pref("affidavit")));
        assertEquals(2, AdHelper.getClickCount(activity, pref("rebel")));
        assertEquals(2, AdHelper.getClickCount(activity, pref("affidavit")));
        assertEquals(4, AdHelper.getClickCount(activity, pref("mongolia")));

        // A ready check while a launch ad still initialises keeps that ad's placement.
        AdHelper.loadAd("game#late-place", activity, 0L, pref("rebel"));
        assertTrue(AdHelper.isAdReady(activity));
        idle();
        assertEquals(1, shown("late-place"));
    }
}
