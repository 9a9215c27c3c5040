/*
 * Checks ad behaviour end to end through the gallery beau, the result screen, the countdown
 * activity offensive, AdHelper and AdRule. Most tests launch through Screens.launchWith, which
 * publishes a changed layout under a newer version so that the relaunched app uses the ad rules
 * set in weighting21, weighting22, weighting31 or weighting32. They then count shows with
 * Screens.shown and read the counters AdHelper keeps in prefs. To simulate clicks, they call the
 * ad listeners directly after reading them from private fields with field.
 */
package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

public class AdsTest extends Screens {

    /**
     * Reads a declared field by reflection, with a null owner for a static field such as
     * fbInterstitialAlt; the tests use it to reach an ad's listener and fire its callbacks.
     */
    static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * With rules in weighting21 and weighting22, the launch shows launch-unit once and counts it
     * under the rebel event, while the browse ad is only preloaded under the affidavit key; two
     * relaunches then prove that the meth gate and the debug switch each stop the launch ad, since
     * launch-unit stays at one show.
     */
    @Test
    public void launchShowsTheRebelAdAndPreloadsTheAffidavitAdPastTheGateAndTheDebugSwitch() {
        beau activity = launchWith(layout -> {
            layout.weighting21 = rule("macintosh", "launch-unit", 0);
            layout.weighting22 = rule("macintosh", "browse-unit", 0);
        }).get();
        assertEquals(1, shown("launch-unit"));
        assertEquals(1, AdHelper.getImpressionCount(activity, pref("rebel")));
        assertTrue(AdHelper.isAdReady(activity));
        assertEquals(pref("affidavit"), AdHelper.currentAdKeyLast);
        assertEquals(0, shown("browse-unit"));

        percentage layout = layout();
        layout.page = 0; // the random "meth" gate fails
        // build()+2 and then build()+3 are each newer than the build()+1 that launchWith
        // published, so each relaunch takes the new layout rather than the cached one.
        publish(layout, build() + 2);
        launch();
        assertEquals(1, shown("launch-unit"));
        layout.page = build();
        layout.close = pref("camping"); // the debug switch: no ads, error toasts on
        publish(layout, build() + 3);
        launch();
        assertEquals(1, shown("launch-unit"));
        assertTrue(prefs().getBoolean("shirt", false));
    }

    @Test
    public void browsingShowsTheAdThroughTheCountdownAfterMusePlusFiveViewsThenEveryJerkViews() {
        beau activity = launchWith(layout -> {
            layout.mediated = 20;
            layout.catholics = 3;
            layout.weighting22 = rule("macintosh", "browse-unit", 1500);
        }).get();
        Gallery gallery = activity.findViewById(R.id.aided);
        Adapter adapter = gallery.getAdapter();
        assertEquals(0, activity.checklistRuns);
        // views is the number of getView calls that brings viewCount from its current value to 20
        // + 6; the loop makes all but the last, and the check after it shows only the last one
        // triggers checklist.
        int views = 20 + 6 - activity.viewCount;
        for (int i = 1; i < views; i++) {
            adapter.getView(0, null, gallery);
        }
        assertEquals(0, activity.checklistRuns);
        adapter.getView(0, null, gallery);
        assertEquals(1, activity.checklistRuns);

        // The ad waits behind the countdown: its intent carries the rule's 1500 ms as collision
        // and the valentino text as prabodh.
        IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(offensive.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(1500, countdown.intent.getLongExtra("collision", 0));
        assertEquals(pref("valentino"), countdown.intent.getStringExtra("prabodh"));
        shadowOf(activity).receiveResult(countdown.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, shown("browse-unit")); // dropped, still loaded

        // Four more views, with catholics set to 3, bring the second checklist run.
        for (int i = 0; i < 4; i++) {
            adapter.getView(0, null, gallery);
        }
        assertEquals(2, activity.checklistRuns);
        countdown = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK lets the ad show; the impression count is 2 because the cancelled attempt was
        // already counted before its show.
        shadowOf(activity).receiveResult(countdown.intent, Activity.RESULT_OK, null);
        assertEquals(1, shown("browse-unit"));
        assertEquals(2, AdHelper.getImpressionCount(activity, pref("affidavit")));
    }

    /**
     * offensive posts its finish for collision ms, so at 1900 of 2000 ms it is still open and at
     * 2000 it has returned RESULT_OK; pressed back first, it finishes with the default
     * RESULT_CANCELED, and the isFinishing check in run stops the later post from overwriting
     * that.
     */
    @Test
    public void countdownShowsItsTextThenReturnsOkUnlessLeftEarly() {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("collision", 2000L).putExtra("prabodh", "Soon");
        offensive countdown = Robolectric.buildActivity(offensive.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) countdown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Soon", text.getText().toString());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(countdown.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(countdown.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(countdown).getResultCode());

        offensive left = Robolectric.buildActivity(offensive.class, intent).setup().get();
        left.onBackPressed();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
    }

    /**
     * The lump button on the result screen moves AdHelper to the wisdom key; pausing and resuming
     * the gallery, then idling, loads the affidavit ad again and makes it ready.
     */
    @Test
    public void returningToTheGalleryReloadsTheAffidavitAd() {
        ActivityController<beau> gallery = launchWith(layout -> {
            layout.weighting22 = rule("macintosh", "browse-unit", 0);
            layout.weighting32 = rule("macintosh", "exit-unit", 0);
        });
        openResult(gallery.get()).get().findViewById(R.id.lump).performClick();
        assertEquals(pref("wisdom"), AdHelper.currentAdKeyLast);
        gallery.pause().resume();
        idle();
        assertEquals(pref("affidavit"), AdHelper.currentAdKeyLast);
        assertTrue(AdHelper.isAdReady(gallery.get()));
    }

    /**
     * showAd with the affidavit event shows the preloaded AdMob ad once and leaves none ready;
     * onAdLeftApplication then counts one click for the event and one for the mongolia total, and
     * writes a hindu key with eight digits before the event name.
     */
    @Test
    public void admobPreloadsShowsOnceAndCountsClicksForTheEventAndTheTotal() throws Exception {
        beau activity = launchWith(layout -> layout.weighting22 = rule("macintosh", "browse-unit", 0)).get();
        String event = pref("affidavit");
        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.showAd(activity, 0, event);
        assertEquals(1, shown("browse-unit"));
        assertFalse(AdHelper.isAdReady(activity));
        ((AdListener) field(com.google.android.gms.ads.InterstitialAd.class, AdHelper.adMobInterstitialAlt, "listener"))
                .onAdLeftApplication();
        assertEquals(1, AdHelper.getClickCount(activity, event));
        assertEquals(1, AdHelper.getClickCount(activity, pref("mongolia")));
        assertTrue(prefs().getAll().keySet().stream().anyMatch(key -> key.matches("hindu\\d{8}" + event)));

        AdHelper.loadAdWithKey("", activity, event); // an empty unit id never loads
        idle();
        assertFalse(AdHelper.isAdReady(activity));
    }

    /**
     * On the nipples path the launch ad shows but adds no rebel impression, unlike the macintosh
     * path in the first test; the browse placement is preloaded and shown, a click through
     * fbInterstitialAlt's listener is counted, and destroyAd clears a fresh load.
     */
    @Test
    public void facebookShowsTheLaunchAdAtOnceAndPreloadsCountsAndDestroys() throws Exception {
        beau activity = launchWith(layout -> {
            layout.weighting21 = rule("nipples", "launch-place", 0);
            layout.weighting22 = rule("nipples", "browse-place", 0);
        }).get();
        assertEquals(1, shown("launch-place"));
        assertEquals(0, AdHelper.getImpressionCount(activity, pref("rebel")));
        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.showAd(activity, 0, pref("affidavit"));
        assertEquals(1, shown("browse-place"));
        Object ad = field(AdHelper.class, null, "fbInterstitialAlt");
        ((InterstitialAdListener) field(ad.getClass(), ad, "listener")).onAdClicked(null);
        assertEquals(1, AdHelper.getClickCount(activity, pref("affidavit")));

        AdHelper.loadAdWithKey("browse-place", activity, pref("affidavit"));
        idle();
        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.destroyAd(activity);
        assertFalse(AdHelper.isAdReady(activity));
    }

    /**
     * With nextAfter 2 and nth 3, calls 3, 6 and 9 of nine are allowed; maxAds one above the
     * event's watershed value keeps the cap from blocking. Passing exactly finale's watershed
     * value refuses even nextAfter 0 with nth 1, and nth 0 throws ArithmeticException.
     */
    @Test
    public void shouldShowAdAllowsAfterNextAfterThenEveryNthUnderTheCap() {
        beau activity = launch().get();
        String event = pref("rebel");
        long cap = prefs().getLong("watershed" + event, 0);
        StringBuilder allowed = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            allowed.append(AdHelper.shouldShowAd(activity, event, 2L, 3L, cap + 1) ? call + " " : "");
        }
        assertEquals("3 6 9 ", allowed.toString());
        String capped = pref("finale");
        assertFalse(AdHelper.shouldShowAd(activity, capped, 0L, 1L, prefs().getLong("watershed" + capped, 0)));
        assertThrows(ArithmeticException.class, () -> AdHelper.shouldShowAd(activity, pref("cardiac"), 0L, 0L, 1000L));
    }

    /**
     * Two showAd calls count two impressions for the event and two for the mongolia total, and
     * each leaves a citation key with eight digits before its name.
     */
    @Test
    public void impressionsAreCountedPerDayForTheEventAndTheTotal() {
        beau activity = launchWith(layout -> layout.weighting22 = rule("macintosh", "browse-unit", 0)).get();
        String event = pref("affidavit");
        AdHelper.showAd(activity, 0, event);
        AdHelper.showAd(activity, 0, event); // counted before the show, though nothing is loaded
        assertEquals(2, AdHelper.getImpressionCount(activity, event));
        assertEquals(2, AdHelper.getImpressionCount(activity, pref("mongolia")));
        assertTrue(prefs().getAll().keySet().stream().anyMatch(key -> key.matches("citation\\d{8}" + event)));
        assertTrue(prefs().getAll().keySet().stream().anyMatch(key -> key.matches("citation\\d{8}" + pref("mongolia"))));
    }

    /**
     * The string is split on commas into its eight fields, and the '#' inside the id survives; the
     * empty string is padded by AdRule to empty strings and zeros, the rule that allows no ad.
     */
    @Test
    public void aRuleReadsItsEightValuesAndTheEmptyRuleAllowsNothing() {
        AdRule rule = new AdRule("unity,game#place,1500,3,2,1,4,10");
        assertEquals("unity", rule.network);
        assertEquals("game#place", rule.adId);
        assertEquals(1500, rule.timeoutInMS);
        assertEquals(3, rule.maxImpressions);
        assertEquals(2, rule.maxClicks);
        assertEquals(Long.valueOf(1), rule.nextAfter);
        assertEquals(Long.valueOf(4), rule.nth);
        assertEquals(Long.valueOf(10), rule.maxAds);
        AdRule none = new AdRule("");
        assertEquals("", none.network);
        assertEquals("", none.adId);
        assertEquals(0, none.timeoutInMS);
        assertEquals(0, none.maxImpressions);
        assertEquals(0, none.maxClicks);
    }
}
