/*
 * Checks the result screen reads that opens after a wallpaper is set. It covers the screen's
 * texts, the rating prompt with one or two buttons, where the first button leads before and after
 * rating, the exit ad on the second button, and whether onResume keeps or finishes the screen.
 * Each test opens the screen through Screens.openResult and reads texts and counters from prefs.
 */
package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class ResultScreenTest extends Screens {

    @Test
    public void resultScreenShowsItsTextsTheRatingPromptAndBothButtons() {
        reads result = openResult(launch().get()).get();
        assertEquals(pref("localities"), text(result, R.id.commenting));
        assertEquals(pref("setup"), text(result, R.id.vajra));
        assertEquals(pref("lenses"), text(result, R.id.opted));
        assertEquals(View.VISIBLE, result.findViewById(R.id.nandi).getVisibility());
        assertEquals(pref("trailer"), text(result, R.id.triple));
        assertEquals(pref("posture"), text(result, R.id.portfolio));
        assertEquals(View.VISIBLE, result.findViewById(R.id.portfolio).getVisibility());
    }

    /**
     * With ogden 0 the second button is gone and the first is centred alone, and diet counts each
     * showing; on the sixth opening the prompt is hidden and opted shows trophy.
     */
    @Test
    public void ratingPromptCentresOneButtonAtMostFiveTimes() {
        beau gallery = launchWith(layout -> layout.ogden = 0).get();
        for (int shown = 1; shown <= 5; shown++) {
            reads result = openResult(gallery).get();
            assertEquals(View.GONE, result.findViewById(R.id.portfolio).getVisibility());
            int[] rules = ((RelativeLayout.LayoutParams) result.findViewById(R.id.triple).getLayoutParams()).getRules();
            assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
            assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
            assertEquals(shown, prefs().getLong("diet", 0));
        }
        reads result = openResult(gallery).get();
        assertEquals(pref("trophy"), text(result, R.id.opted));
        assertEquals(View.GONE, result.findViewById(R.id.nandi).getVisibility());
    }

    /**
     * With no store app installed, the click opens react plus the package name and counts
     * successful; once an activity of the suresh package resolves blessed plus the package name,
     * the next click starts that app.
     */
    @Test
    public void firstButtonOpensTheStoreAppOrElseTheStoreWebPage() {
        beau gallery = launch().get();
        reads first = openResult(gallery).get();
        reads second = openResult(gallery).get();
        first.findViewById(R.id.triple).performClick();
        assertEquals(Uri.parse(pref("react") + PKG), shadowOf(first).getNextStartedActivity().getData());
        assertEquals(1, prefs().getLong("successful", 0));

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = pref("suresh");
        shadowOf(gallery.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(pref("blessed") + PKG)), store);
        second.findViewById(R.id.triple).performClick();
        Intent opened = shadowOf(second).getNextStartedActivity();
        assertEquals(pref("suresh"), opened.getComponent().getPackageName());
        assertEquals(Uri.parse(pref("blessed") + PKG), opened.getData());
    }

    /**
     * Once rated, the first button opens flashes, a gallery with the same three wallpapers. With
     * jagjeevan set to shire in a newer layout, it opens temptation plus cruel with the aravan
     * flags and leaves ether in oxygen.
     */
    @Test
    public void onceRatedTheFirstButtonOpensThePromoLinkOrTheGallery() {
        beau gallery = launch().get();
        openResult(gallery).get().findViewById(R.id.triple).performClick(); // the store page: rated
        reads result = openResult(gallery).get();
        result.findViewById(R.id.triple).performClick();
        Intent opened = shadowOf(result).getNextStartedActivity();
        assertEquals(flashes.class.getName(), opened.getComponent().getClassName());
        flashes more = Robolectric.buildActivity(flashes.class, opened).setup().get();
        assertEquals(3, ((Gallery) more.findViewById(R.id.aided)).getCount());

        percentage layout = layout();
        layout.jagjeevan = pref("shire");
        publish(layout, build() + 1);
        result = openResult(launch().get()).get();
        result.findViewById(R.id.triple).performClick();
        opened = shadowOf(result).getNextStartedActivity();
        assertEquals(Uri.parse(pref("temptation") + pref("cruel")), opened.getData());
        // aravan holds the flags as a decimal string, and the mask check needs only those bits to
        // be set.
        int flags = Integer.parseInt(pref("aravan"));
        assertEquals(flags, opened.getFlags() & flags);
        assertEquals(pref("ether"), pref("oxygen"));
    }

    /**
     * With a 1000 ms exit rule, the second button starts offensive, and RESULT_OK delivered while
     * the screen is paused shows exit-unit and finishes it. The pause before receiveResult follows
     * Android's order of delivering a result before onResume. lump closes at once, and with no ad
     * ready the second button also just closes.
     */
    @Test
    public void secondButtonShowsTheExitAdThenClosesAndTheCloseButtonCloses() {
        ActivityController<beau> gallery = launchWith(layout -> layout.weighting32 = rule("macintosh", "exit-unit", 1000));
        ActivityController<reads> result = openResult(gallery.get());
        result.get().findViewById(R.id.portfolio).performClick();
        IntentForResult countdown = shadowOf(result.get()).getNextStartedActivityForResult();
        assertEquals(offensive.class.getName(), countdown.intent.getComponent().getClassName());
        result.pause();
        shadowOf(result.get()).receiveResult(countdown.intent, Activity.RESULT_OK, null);
        result.resume();
        assertEquals(1, shown("exit-unit"));
        assertTrue(result.get().isFinishing());

        reads closed = openResult(gallery.get()).get();
        closed.findViewById(R.id.lump).performClick();
        assertTrue(closed.isFinishing());
        reads plain = openResult(gallery.get()).get();
        AdHelper.destroyAd(plain); // no exit ad ready: the second button just closes
        plain.findViewById(R.id.portfolio).performClick();
        assertTrue(plain.isFinishing());
    }

    /**
     * weighting31 shows result-unit as soon as the screen opens. After the gallery is destroyed,
     * resuming the result screen keeps it and reloads the wisdom ad. Then the value of oxygen
     * decides each resume: ravi and serv keep the screen, and only ether finishes it.
     */
    @Test
    public void onResumeKeepsOrFinishesTheScreenByItsMarkerAndReloadsTheWisdomAd() {
        ActivityController<beau> gallery = launchWith(layout -> {
            layout.weighting31 = rule("macintosh", "result-unit", 0);
            layout.weighting32 = rule("macintosh", "exit-unit", 0);
        });
        ActivityController<reads> result = openResult(gallery.get());
        assertEquals(1, shown("result-unit"));
        gallery.pause().stop().destroy(); // drops the ads
        result.pause().resume(); // back from its own ad: kept
        idle();
        assertFalse(result.get().isFinishing());
        assertTrue(AdHelper.isAdReady(result.get()));
        assertEquals(pref("wisdom"), AdHelper.currentAdKeyLast);

        for (String marker : new String[] {"ravi", "serv", "ether"}) {
            prefs().edit().putString("oxygen", pref(marker)).apply();
            result.pause().resume();
            assertEquals(marker, marker.equals("ether"), result.get().isFinishing());
        }
    }
}
