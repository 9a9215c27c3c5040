/*
 * Shared steps for the screen tests: reading the neighbour prefs, idling the main looper,
 * launches, reading and publishing layouts, opening the result screen and counting ad shows from
 * the log. Layouts are published to the Firebase node named by the sampling and chip prefs,
 * wrapped in sanjith with a version, and the After hook clears that node.
 */
package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.function.Consumer;

/** Drives the app as its user does: launches, remote layouts and what the screens show. */
@RunWith(RobolectricTestRunner.class)
abstract class Screens {

    static final String PKG = "com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("neighbour", 0);
    }

    /**
     * Returns "" for a missing key, so build() throws NumberFormatException before the first
     * launch has filled build.
     */
    static String pref(String key) {
        return prefs().getString(key, "");
    }

    static long build() {
        return Long.parseLong(pref("build"));
    }

    /**
     * Runs what is already due on the main looper, such as posted loads and callbacks; tasks
     * posted with a delay stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<beau> launch() {
        // setup drives create, start, resume and visible; the idle after it runs the work those
        // steps posted.
        ActivityController<beau> controller = Robolectric.buildActivity(beau.class).setup();
        idle();
        return controller;
    }

    /** Launches once, publishes the app's layout as changed under a newer version, launches again. */
    static ActivityController<beau> launchWith(Consumer<percentage> change) {
        launch();
        percentage layout = layout();
        change.accept(layout);
        // build()+1 is newer than the build number the first launch stores in psalm, so the second
        // launch takes this layout.
        publish(layout, build() + 1);
        return launch();
    }

    static percentage layout() {
        return new Gson().fromJson(pref("layout"), percentage.class);
    }

    static void publish(percentage layout, long version) {
        sanjith state = new sanjith();
        state.shah = layout;
        state.pragmatic = version;
        FirebaseDatabase.getInstance().getReference(pref("sampling") + pref("chip")).setValue(state);
    }

    /** An ad rule that allows every call, up to five impressions and clicks a day. */
    static String rule(String network, String id, long countdown) {
        // The eight fields in AdRule order are the network's pref value, the id, the countdown in
        // ms, 5 impressions, 5 clicks, nextAfter 0, nth 1 and maxAds 1000.
        return String.join(",", pref(network), id, "" + countdown, "5", "5", "0", "1", "1000");
    }

    static ActivityController<reads> openResult(beau gallery) {
        // declines sets the wallpaper and starts reads; the result screen is built from that
        // started intent.
        gallery.findViewById(R.id.declines).performClick();
        ActivityController<reads> controller =
                Robolectric.buildActivity(reads.class, shadowOf(gallery).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** How many times the ad with this unit or placement id was shown. */
    static long shown(String id) {
        // Matches any log line ending in "shown: " plus the id, so an id that ends another id
        // would count both.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.endsWith("shown: " + id)).count();
    }

    @After
    public void dropRemoteLayout() {
        // Clears the remote node after each test, so the next test's first launch finds no newer
        // layout.
        FirebaseDatabase.getInstance().getReference(pref("sampling") + pref("chip")).setValue(null);
    }
}
