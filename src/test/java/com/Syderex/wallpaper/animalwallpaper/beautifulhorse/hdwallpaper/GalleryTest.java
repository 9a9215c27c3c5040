/*
 * Checks the gallery screen beau: the prefs and counters its first launch fills, the order of
 * preview decodes, setting, downloading and sharing a wallpaper, and the version rules that choose
 * between the remote layout and the cached one. Native graphics mode makes decoded bitmaps hold
 * real pixels, which the tests compare with BAY and PALOMINO. All steps go through Screens, whose
 * launch, publish and prefs helpers every test uses.
 */
package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends Screens {

    /**
     * Top-left pixel colours of the bay and palomino images, used to tell which image was decoded,
     * saved or shared.
     */
    static final int BAY = Color.rgb(0x8B, 0x45, 0x13);
    static final int PALOMINO = Color.rgb(0xE8, 0xC8, 0x72);
    /**
     * Every pref key that the first launch must fill with a non-empty string.
     */
    static final String SETTINGS = "affidavit alert aravan available aviation blessed book build camping"
            + " cardiac chaanakya chip cone cruel dwijesh enclosure ether evaluate existence faraz finale"
            + " garnet ground hemp humboldt hydro infocus intensive jerk kripal lenses localities macintosh"
            + " maximal mongolia muse nipples obsolete ordinances posture pratiti ravi react rebel richards"
            + " ropes sampling secular serv setup shire signatures similarity slack sofa steele store subs"
            + " suresh temptation thrill trailer treating trophy valentino vishwanath waterproof wisdom yaduraj";

    /**
     * After one launch each listed key is filled, each event's watershed value lies between 1 and
     * the build number, meth is true, shirt false and prabodh equals valentino; a second launch
     * shows arcadia counting launches.
     */
    @Test
    public void launchLoadsTheSettingsSeedsTheCountersAndListsTheWallpapers() {
        beau gallery = launch().get();
        for (String key : SETTINGS.split(" ")) {
            assertFalse(key, pref(key).isEmpty());
        }
        for (String event : "cardiac finale rebel affidavit steele wisdom existence ground".split(" ")) {
            long cap = prefs().getLong("watershed" + pref(event), 0);
            assertTrue(event, cap >= 1 && cap <= build());
        }
        assertTrue(prefs().getBoolean("meth", false));
        assertFalse(prefs().getBoolean("shirt", true));
        assertEquals(pref("valentino"), pref("prabodh"));
        assertEquals(3, ((Gallery) gallery.findViewById(R.id.aided)).getCount());
        launch();
        assertEquals(2, prefs().getLong("arcadia", 0));
    }

    /**
     * Decodes are queued instead of run, then run newest first, so the decode for the first
     * selection ends last; the preview still shows PALOMINO from selection 2, which shows the
     * older decode was cancelled and could not overwrite it.
     */
    @Test
    public void aNewerSelectionCancelsTheOlderDecode() {
        List<Runnable> decodes = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        beau activity = launch().get();
        ((Gallery) activity.findViewById(R.id.aided)).setSelection(2);
        idle();
        for (int i = decodes.size() - 1; i >= 0; i--) { // the newest decode ends first
            decodes.get(i).run();
        }
        idle();
        ImageView preview = activity.findViewById(R.id.criterion);
        assertEquals(PALOMINO, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
    }

    /**
     * The set button, clicked inside openResult, sets the system wallpaper to the bay image,
     * brings ronak and voter to 1 and opens the result screen with the setup text.
     */
    @Test
    public void setSetsTheWallpaperAndOpensTheResultScreen() {
        beau activity = launch().get();
        reads result = openResult(activity).get();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(BAY, wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("ronak", 0));
        assertEquals(1, prefs().getLong("voter", 0));
        assertEquals(pref("setup"), text(result, R.id.vajra));
    }

    /**
     * The first click only asks for WRITE_EXTERNAL_STORAGE, and a denial saves and opens nothing.
     * After the grant, the bay image is saved in Downloads under a name built from evaluate,
     * pratiti, bay, treating and store. It is inserted into MediaStore with its path and mime
     * type, counted in ceiling and seem and recorded in waterfront, and the result screen opens.
     */
    @Test
    public void downloadAsksForThePermissionThenSavesAndRecordsTheImage() throws Exception {
        beau activity = launch().get();
        activity.findViewById(R.id.glory).performClick();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(activity).getNextStartedActivity(); // the permission prompt
        String name = pref("evaluate") + pref("pratiti") + "bay" + pref("treating") + pref("store");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);

        activity.onRequestPermissionsResult(0, asked, new int[] {PERMISSION_DENIED});
        assertFalse(saved.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, asked, new int[] {PERMISSION_GRANTED});
        assertEquals(BAY, BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));
        InsertStatement insert = shadowOf(activity.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString("_data"));
        assertEquals("image/*", insert.getContentValues().getAsString("mime_type"));
        assertEquals(1, prefs().getLong("ceiling", 0));
        assertEquals(1, prefs().getLong("seem", 0));
        assertEquals(pref("subs") + name, pref("waterfront"));
        assertEquals(reads.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second download of the same wallpaper writes the raw resource's exact bytes and
        // inserts again, with date_added in seconds between the clock readings taken before and
        // after the click.
        long before = System.currentTimeMillis() / 1000;
        activity.findViewById(R.id.glory).performClick(); // the same wallpaper again
        long after = System.currentTimeMillis() / 1000;
        // The resource type used to look up the raw image is the faraz pref.
        int bay = activity.getResources().getIdentifier("bay", pref("faraz"), PKG);
        assertArrayEquals(activity.getResources().openRawResource(bay).readAllBytes(), Files.readAllBytes(saved.toPath()));
        long added = shadowOf(activity.getContentResolver()).getInsertStatements().get(1).getContentValues().getAsLong("date_added");
        assertTrue(added >= before && added <= after);
    }

    /**
     * After the grant, share starts a chooser titled with humboldt whose inner intent offers a PNG
     * through a content URI with the package name as authority, and reading that URI back gives
     * the bay image.
     */
    @Test
    public void shareRunsAfterTheGrantAndOffersTheImageThroughTheProvider() throws Exception {
        beau activity = launch().get();
        activity.findViewById(R.id.corner).performClick();
        shadowOf(activity).getNextStartedActivity(); // the permission prompt
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(0, new String[] {WRITE_EXTERNAL_STORAGE}, new int[] {PERMISSION_GRANTED});

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(pref("humboldt"), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(PKG, image.getAuthority());
        assertEquals("image/png", share.getType());
        assertEquals(BAY, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(image)).getPixel(0, 0));
    }

    /**
     * The first launch uploads its defaults and stores the build number in psalm; a node published
     * as build()+1 is downloaded on the next launch, which moves psalm and replaces the cached
     * layout.
     */
    @Test
    public void remoteConfigUploadsTheDefaultsThenDownloadsANewerNode() {
        launch();
        assertEquals(build(), prefs().getLong("psalm", 0));
        percentage uploaded = layout();
        uploaded.viruses = "changed";
        publish(uploaded, build() + 1);
        launch();
        assertEquals(build() + 1, prefs().getLong("psalm", 0));
        assertEquals("changed", layout().viruses);
    }

    /**
     * meth records whether the launch gate passed, so false means the closed layout is in use.
     * psalm stays at build()+1 through the same-version and 999 publishes, and offline launches
     * still use that cache. After version 1 is published and an online launch runs, an offline
     * launch no longer uses the cache, and meth is true again.
     */
    @Test
    public void remoteVersionsDecideWhetherTheCachedLayoutIsKept() {
        launch();
        percentage closed = layout();
        closed.page = 0; // the launch gate always fails: "meth" false shows that the layout was used
        publish(closed, build() + 1);
        launch();
        assertFalse(prefs().getBoolean("meth", true));

        percentage open = layout();
        open.page = build();
        publish(open, build() + 1); // same version: the cache stays
        launch();
        assertFalse(prefs().getBoolean("meth", true));
        publish(open, 999); // 999 keeps a cache at least as new as build
        launch();
        assertFalse(prefs().getBoolean("meth", true));
        assertEquals(build() + 1, prefs().getLong("psalm", 0));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null); // offline: a cache at least as new as build is used
        launch();
        assertFalse(prefs().getBoolean("meth", true));

        shadowOf(network).setActiveNetworkInfo(online);
        publish(closed, 1);
        launch();
        shadowOf(network).setActiveNetworkInfo(null); // offline with an older cache: it is not used
        launch();
        assertTrue(prefs().getBoolean("meth", false));
    }

    /**
     * ensureDirectory creates nested folders and is true again once they exist, but false when a
     * plain file stands where a parent folder should be.
     */
    @Test
    public void ensureDirectoryIsTrueWhenTheFolderExistsAfter() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File folder = new File(cache, "a/b");
        assertTrue(beau.ensureDirectory(folder.getPath()));
        assertTrue(folder.isDirectory());
        assertTrue(beau.ensureDirectory(folder.getPath()));
        File file = new File(cache, "file");
        assertTrue(file.createNewFile());
        assertFalse(beau.ensureDirectory(new File(file, "c").getPath()));
    }
}
