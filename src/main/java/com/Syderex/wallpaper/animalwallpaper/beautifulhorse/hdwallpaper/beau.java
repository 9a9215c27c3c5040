/*
 * Shows a gallery of bundled images with a large preview, and lets the user set the selected image
 * as wallpaper, save it to the public Downloads folder, or share it. onCreate first loads string
 * settings from an encoded raw resource into the "neighbour" SharedPreferences. It then compares a
 * locally cached layout version with the one stored in Firebase Realtime Database and pulls the
 * remote layout when they differ, before proceed() applies that layout to ad decisions. Ads are
 * loaded and shown through AdHelper, gated by impression and click counters and the "meth" and
 * "successful" preferences. Gallery scrolling (getView) and later resumes (onResume) are where ads
 * get shown or reloaded. Most state is shared through SharedPreferences and the parsed layout held
 * in config.
 */
package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Activity that owns the gallery, the preview and the three action buttons, and acts as both the
 * gallery's selection listener and the buttons' click listener.
 */
public class beau extends Activity implements
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Shows the full-size decode of the selected gallery item; ImageLoadTask writes into it.
     */
    private ImageView preview;
    private Gallery gallery;
    /**
     * Bitmap currently shown in preview, owned by this activity: ImageLoadTask recycles it before
     * replacing it, so nothing else may keep using it.
     */
    private Bitmap currentBitmap;
    /**
     * Decode in flight for the latest selection, or null once it has been delivered;
     * onItemSelected cancels an unfinished one before starting another.
     */
    private ImageLoadTask loadTask;
    /**
     * Thumbnail ids and full-image ids are parallel lists indexed by gallery position, so position
     * N in one must be the same picture as position N in the other.
     */
    private ArrayList<Integer> thumbIds;
    private ArrayList<Integer> resourceIds;

    boolean accustomed;
    String presence;
    String elevation;
    String have;
    String estimated;
    String anadi;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not check it.
     */
    int permissionCode;
    /**
     * Remembers which button triggered a permission request: 1 means save to Downloads, 2 means
     * share. onRequestPermissionsResult replays that action once permission is granted.
     */
    int pendingAction;
    String serviceOxygen;
    String oxygenToken;

    String congrats;
    String refined;
    String selectedName;
    SharedPreferences prefs;
    sanjith cachedState;
    String shareTitle;
    sanjith remoteState;
    String petit;
    String reds;
    String pranjivan;
    String dataKeySuffix;

    String instrument;
    String ivoire;
    String aerospace;
    String heramba;
    String adult;
    /**
     * Layout version this device holds: the "psalm" value when a cached layout exists, otherwise
     * biology after saveDefaults. It is compared with the remote version.
     */
    Long remoteValue;
    /**
     * Upper bound for the random draws in onCreate, read from the same "build" key as biology. It
     * must be positive, because Random.nextInt throws on zero or negative bounds.
     */
    int maxRandom;

    String elaborate;
    long collier;
    String caused;
    String ishana;
    String brisbane;
    String governed;
    String diesel;
    String insertions;
    String cosmic;
    String tahiti;
    String tunnels;
    boolean loadingDisabled;
    /**
     * Counts onResume calls since onCreate; onResume uses it to skip the first resume.
     */
    long resumeCount;
    /**
     * How many times getView has triggered checkAdsAndShow. Zero selects the first threshold
     * (mediated) and any later value selects the second (catholics).
     */
    long checklistRuns;
    /**
     * Layout parsed from the "layout" JSON. It is refreshed by proceed, checkAdsAndShow and
     * getView, and onResume reads whichever copy was parsed last.
     */
    percentage config;
    percentage defaults;
    /**
     * Number of getView calls since the last ad check; it is reset to 0 each time getView triggers
     * checkAdsAndShow.
     */
    int viewCount = 0;
    /**
     * Random draw in 1..maxRandom made once per onCreate. proceed compares it with config.page to
     * decide whether "meth" stays on.
     */
    long randomPage;
    String kaaliya;
    String talks;
    percentage localConfig;
    SharedPreferences.Editor editor;

    String clearer;

    String predictive;
    String mysteries;
    Long intact;
    sanjith running;
    long biology;
    FirebaseDatabase database;
    DatabaseReference databaseRef;

    boolean dataLoaded;
    String insightful;
    String funded;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both counters restart with each onCreate, so the resume and scroll thresholds count from
        // the activity's creation.
        resumeCount = 0;
        checklistRuns = 0;

        prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

        editor = prefs.edit();
        // Must run before any prefs.getString below, because it fills SharedPreferences with the
        // keys that the following lines read.
        loadPreferencesFromRaw();


        // Every key falls back to the empty string when loadPreferencesFromRaw did not supply it.
        pranjivan = "";
        diesel = prefs.getString("kripal", pranjivan);
        cosmic  = prefs.getString("intensive", pranjivan);
        tunnels = prefs.getString("vishwanath", pranjivan);
        ishana = prefs.getString("cardiac", pranjivan);
        tahiti = prefs.getString("finale", pranjivan);
        oxygenToken = prefs.getString("chaanakya", pranjivan);
        have = prefs.getString("rebel", pranjivan);
        anadi = prefs.getString("affidavit", pranjivan);

        instrument = prefs.getString("ravi", pranjivan);
        kaaliya = prefs.getString("steele", pranjivan);

        petit = prefs.getString("wisdom", pranjivan);
        insightful = prefs.getString("hydro", pranjivan);

        reds = prefs.getString("existence", pranjivan);
        governed = prefs.getString("ground", pranjivan);
        presence = prefs.getString("sampling", pranjivan);
        brisbane = prefs.getString("aviation", pranjivan);
        serviceOxygen = prefs.getString("serv", pranjivan);
        ivoire = prefs.getString("camping", pranjivan);
        heramba = prefs.getString("alert", pranjivan);
        aerospace = prefs.getString("dwijesh", pranjivan);
        funded = prefs.getString("book", pranjivan);

        elaborate = prefs.getString("sofa", pranjivan);

        refined = prefs.getString("treating", pranjivan);
        estimated = prefs.getString("pratiti", pranjivan);

        talks = prefs.getString("waterproof", pranjivan);
        predictive = prefs.getString("signatures", pranjivan);

        elevation = prefs.getString("enclosure", pranjivan);
        congrats = prefs.getString("store", pranjivan);
        dataKeySuffix = prefs.getString("infocus", pranjivan);

        mysteries = prefs.getString("obsolete", pranjivan);

        adult = prefs.getString("ordinances", pranjivan);

        clearer = prefs.getString("hemp", pranjivan);

        insertions = prefs.getString("faraz", pranjivan);

        shareTitle = prefs.getString("humboldt", pranjivan);

        // The "build" value (or "kripal" when "build" is absent) must parse as a number, otherwise
        // onCreate throws NumberFormatException. The same text feeds biology and maxRandom.
        biology = Long.parseLong(prefs.getString("build", diesel));
        collier = Long.parseLong(prefs.getString("yaduraj", diesel));
        maxRandom = Integer.parseInt(prefs.getString("build", diesel));

        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;

        AdHelper.init(this);

        Random rand = new Random();
        // nextInt(maxRandom) yields 0..maxRandom-1, so adding 1 gives 1..maxRandom; with maxRandom
        // 100 the draw is between 1 and 100.
        randomPage = rand.nextInt(maxRandom) + 1;

        editor = prefs.edit();
        editor.putString("oxygen", oxygenToken);
        // "arcadia" counts activity creations across launches; the other three counters are reset
        // to 0 on each creation.
        editor.putLong("arcadia",  prefs.getLong("arcadia", 0)  + 1);
        editor.putLong("ronak", 0);
        editor.putLong("ceiling", 0);
        editor.putLong("diet", 0);

        Random rand1 = new Random();
        int valueIshana = rand1.nextInt(maxRandom) + 1;
        // Each of the eight keys below gets its own random value in 1..maxRandom under "watershed"
        // plus the key. If two of the prefix strings are equal, the later put overwrites the
        // earlier one.
        editor.putLong("watershed"+ishana, valueIshana);

        Random rand2 = new Random();
        int valueTahiti = rand2.nextInt(maxRandom) + 1;
        editor.putLong("watershed"+tahiti , valueTahiti);

        Random rand3 = new Random();
        int valueHave = rand3.nextInt(maxRandom) + 1;
        editor.putLong("watershed"+have , valueHave);

        Random rand4 = new Random();
        int valueAnadi = rand4.nextInt(maxRandom) + 1;
        editor.putLong("watershed"+anadi , valueAnadi);

        Random rand5 = new Random();
        int valueKaaliya = rand5.nextInt(maxRandom) + 1;
        editor.putLong("watershed"+kaaliya, valueKaaliya);

        Random rand6 = new Random();
        int valuePetit = rand6.nextInt(maxRandom) + 1;
        editor.putLong("watershed"+petit, valuePetit);

        Random rand7 = new Random();
        int valueReds = rand7.nextInt(maxRandom) + 1;
        editor.putLong("watershed"+reds, valueReds);

        Random rand8 = new Random();
        int valueGoverned = rand8.nextInt(maxRandom) + 1;
        editor.putLong("watershed"+governed, valueGoverned);

        // "meth" starts each launch enabled and "shirt" disabled; proceed may flip either once the
        // layout is known.
        editor.putBoolean("meth", true);
        editor.putBoolean("shirt", false);

        editor.putString("prabodh", prefs.getString("valentino", pranjivan));

        // apply updates the in-memory preferences at once, so the reads below already see these
        // values even though the disk write is asynchronous.
        editor.apply();

        prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

        // Sets the content view and builds the image lists before any network work, so the gallery
        // appears whatever the Firebase outcome.
        setupGallery();

        Gson gson = new Gson();
        String json = prefs.getString("layout", pranjivan);
        cachedState = new sanjith();
        remoteValue = 0L;

        // A cached layout exists only when a previous run stored "layout"; its version number is
        // then taken from "psalm".
        if (!json.equals(pranjivan)) {
            cachedState.shah = gson.fromJson(json, percentage.class);
            remoteValue = prefs.getLong("psalm", 0L);
            cachedState.pragmatic = remoteValue;

        }


        // Without a cached version (or when "psalm" was 0), the bundled defaults are written
        // locally and the local version becomes biology, so proceed always has a layout to parse.
        if (remoteValue.longValue() == 0L) {
            saveDefaults();
            remoteValue = biology;

        }

        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    intact = null;

                    database = FirebaseDatabase.getInstance();
                    databaseRef = database.getReference(presence+prefs.getString("chip", pranjivan)).child("pragmatic");

                    dataLoaded = false;

                    DatabaseReference ref = database.getReference(presence+prefs.getString("chip", pranjivan));
                    final DatabaseReference safeguarding = ref.child("pragmatic");
                    safeguarding.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            dataLoaded = true;
                            intact = dataSnapshot.getValue(Long.class);

                            // An empty remote node is seeded with the bundled defaults at version
                            // biology, so the comparison below then matches a freshly defaulted
                            // device.
                            if (intact == null) {
                                uploadDefaults();
                                intact = biology;
                            }

                            // Equal versions mean the cached layout is current. A remote version
                            // of 999 also counts as current when the local version is at least
                            // biology. Any other mismatch downloads the full remote state, which
                            // calls proceed itself.
                            if (intact.equals(remoteValue)) {
                                proceed();
                            } else if ( ( intact.longValue() == 999L ) &&  ( remoteValue >= biology ) ) {
                                proceed();
                            } else {
                                fetchRemoteState();
                            }
                        }
                        @Override public void onCancelled(final DatabaseError databaseError) {
                            dataLoaded = true;

                            SharedPreferences  prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

                            if( prefs.getBoolean("shirt", false) ) {
                                Toast.makeText(beau.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // On a failed read, the cached layout is used only if its version is
                            // at least biology; otherwise proceed is skipped and no ad logic runs.
                            if (remoteValue >= biology) { proceed(); }
                        }
                    });

                } else {

                    SharedPreferences  prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

                    if( prefs.getBoolean("shirt", false) ) {
                        Toast.makeText(this,"prize",Toast.LENGTH_LONG).show();
                    }

                    // Same fallback as the failure paths: without Play services, the cached layout
                    // is used only when its version is not older than biology.
                    if (remoteValue >= biology) { proceed(); }
                }

            } catch (Exception e) {

                SharedPreferences  prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

                if( prefs.getBoolean("shirt", false) ) {
                    Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                if (remoteValue >= biology) {
                    proceed();
                }
            }
        } else {
            if (remoteValue >= biology) {
                proceed();
            }
        }
    }

    /**
     * Asks for the storage permissions; the answer arrives in onRequestPermissionsResult, which
     * replays pendingAction.
     */
    private void requestStoragePermission(){
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        ActivityCompat.requestPermissions(this,
                permissions,
                permissionCode);
    }

    /**
     * Builds the default layout from bundled preferences and writes it, together with version
     * biology, over the whole database node. The numeric keys must parse as longs or this throws
     * NumberFormatException.
     */
    private void uploadDefaults() {

        defaults = new percentage();
        defaults.page = Long.parseLong(prefs.getString("garnet", pranjivan));
        defaults.circus = 0L;

        defaults.mediated = Long.parseLong(prefs.getString("muse", pranjivan));
        defaults.catholics = Long.parseLong(prefs.getString("jerk", pranjivan));

        defaults.ogden = Long.parseLong(prefs.getString("similarity", pranjivan));
        defaults.viewpoints = prefs.getString("ropes", pranjivan);
        defaults.jagjeevan = prefs.getString("cone", pranjivan);
        defaults.viruses = prefs.getString("cruel", pranjivan);
        defaults.close = heramba;

        // All eight weighting rule strings start empty in the defaults, so no ad rule is defined
        // until a remote layout supplies one.
        defaults.weighting11 = pranjivan;
        defaults.weighting12 = pranjivan;
        defaults.weighting21 = pranjivan;
        defaults.weighting22 = pranjivan;
        defaults.weighting31 = pranjivan;
        defaults.weighting32 = pranjivan;
        defaults.weighting41 = pranjivan;
        defaults.weighting42 = pranjivan;

        sanjith newState = new sanjith();
        newState.pragmatic = biology;
        newState.shah = defaults;

        String temp = presence+prefs.getString("chip", pranjivan);

        database.getReference(temp).setValue(newState);

    }

    /**
     * Stores the same default layout as uploadDefaults, but only locally, as "layout" JSON with
     * "psalm" set to biology. Field changes should be kept in step with uploadDefaults so the
     * local and remote defaults match.
     */
    private void saveDefaults() {

        defaults = new percentage();
        defaults.page = Long.parseLong(prefs.getString("garnet", pranjivan));
        defaults.circus = 0L;

        defaults.mediated = Long.parseLong(prefs.getString("muse", pranjivan));
        defaults.catholics = Long.parseLong(prefs.getString("jerk", pranjivan));

        defaults.ogden = Long.parseLong(prefs.getString("similarity", pranjivan));
        defaults.viewpoints = prefs.getString("ropes", pranjivan);
        defaults.jagjeevan = prefs.getString("cone", pranjivan);
        defaults.viruses = prefs.getString("cruel", pranjivan);
        defaults.close = heramba;

        defaults.weighting11 = pranjivan;
        defaults.weighting12 = pranjivan;
        defaults.weighting21 = pranjivan;
        defaults.weighting22 = pranjivan;
        defaults.weighting31 = pranjivan;
        defaults.weighting32 = pranjivan;
        defaults.weighting41 = pranjivan;
        defaults.weighting42 = pranjivan;

        Gson gson = new Gson();
        String savejson = gson.toJson(defaults);

        editor.putLong("psalm", biology);
        editor.putString("layout", savejson);

        editor.apply();

        prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

    }

    /**
     * Downloads the whole database node as a sanjith, caches its layout and version, then runs
     * proceed. A null snapshot leaves the cache untouched and does not call proceed.
     */
    private void fetchRemoteState() {

        DatabaseReference ref = database.getReference(presence+prefs.getString("chip", pranjivan));

        ref.addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        remoteState = null;

                        remoteState = dataSnapshot.getValue(sanjith.class);

                        if ( remoteState != null ) {

                            editor = prefs.edit();

                            Gson gson = new Gson();
                            String json = gson.toJson( remoteState.shah );

                            editor.putString("layout", json);
                            editor.putLong("psalm", remoteState.pragmatic);
                            editor.apply();

                            prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

                            proceed();
                        }
                    }
                    @Override public void onCancelled(DatabaseError databaseError) {
                        Toast.makeText(beau.this,"hardback",Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Applies the cached layout: decides the "meth" and "shirt" flags for this launch, then
     * preloads up to two ads. The "layout" preference must hold JSON by now, which onCreate
     * guarantees through saveDefaults or the remote download.
     */
    private void proceed() {

        String json = prefs.getString("layout", pranjivan);
        Gson gson = new Gson();
        config = gson.fromJson( json, percentage.class );

        // config.page acts as a percentage-like cutoff: with maxRandom 100 and page 30, draws
        // 31..100 turn "meth" off, so the ad conditions below can pass only on roughly 30 of every
        // 100 launches.
        if (randomPage > config.page) {

            editor.putBoolean("meth", false);
            editor.apply();

            prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

        }

        // When close matches ivoire, "shirt" is turned on and no ad is loaded. "shirt" is what
        // enables the error toasts in onCreate.
        if ( config.close.equals(ivoire) ) {

            editor.putBoolean("shirt", true);
            editor.apply();

            prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

        } else {

            // A missing weighting in older JSON becomes empty text, so AdRule is never built from
            // null.
            if (config.weighting21 == null) { config.weighting21 = ""; }

            // Rule for the ad keyed by have, which is loaded right away with the rule's timeout.
            AdRule rule = new AdRule(config.weighting21);

            // Every condition must hold: both AdHelper counters are under the rule's limits,
            // "successful" is still 0, and "meth" survived the random check above.
            if (AdHelper.getImpressionCount(this, have) < rule.maxImpressions
                    && AdHelper.getClickCount(this, have) < rule.maxClicks
                    && prefs.getLong("successful", 0L) < 1
                    && prefs.getBoolean("meth", false)) {

                if ( AdHelper.shouldShowAd(this, have, rule.nextAfter, rule.nth, rule.maxAds) ) {

                    AdHelper.setAdType(rule.network);

                    AdHelper.loadAd(rule.adId, this, rule.timeoutInMS, have);

                }
            }

            // Rule for the ad keyed by anadi. It is only preloaded here and shown later by
            // checkAdsAndShow or refreshed in onResume.
            if (config.weighting22 == null) { config.weighting22 = ""; }

            AdRule laterRule = new AdRule(config.weighting22);

            if (AdHelper.getImpressionCount(this, anadi) < laterRule.maxImpressions
                    && AdHelper.getClickCount(this, anadi) < laterRule.maxClicks
                    && prefs.getLong("successful", 0L) < 1
                    && prefs.getBoolean("meth", false)) {

                AdHelper.setAdType(laterRule.network);

                AdHelper.loadAdWithKey(laterRule.adId, this, anadi);

            }
        }
    }

    public boolean hasStoragePermission(){
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void onDestroy() {

        // The AdHelper ad is released before the activity is torn down. An unfinished image decode
        // is then cancelled so it cannot touch the dead activity's views.
        AdHelper.destroyAd(this);

        super.onDestroy();

        if ( (loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED) ) {

            loadTask.cancel(true);
            loadTask = null;

        }
    }

    /**
     * Static setters let ImageLoadTask update this activity's bitmap and task fields through its
     * stored reference.
     */
    static void setCurrentBitmap(beau aLocalTask, Bitmap aBitmap) {
        aLocalTask.currentBitmap = aBitmap;
    }

    static void setLoadTask(beau aLocalTask, ImageLoadTask aTask) {
        aLocalTask.loadTask = aTask;
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // Cancelling the older decode first stops a slow decode from overwriting the preview after
        // the user has moved to another image.
        if ( (loadTask != null) && (loadTask.getStatus() != AsyncTask.Status.FINISHED) ) {

            loadTask.cancelDecode();

        }

        if (!loadingDisabled) {

            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);

        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) { }

    /**
     * Streams the full-size raw image for the given position straight into setWallpaper. On
     * IOException it only logs, so showSetResult and its counters are skipped.
     */
    private void setWallpaperFromResource(int position) {

        try (InputStream wallpaper = getResources().openRawResource(resourceIds.get(position))) {

            setWallpaper(wallpaper);

            setResult(RESULT_OK);

            showSetResult();

        } catch (IOException e) {
            Log.e( "nguyen", e.getMessage());
        }
    }

    /**
     * Shows the preloaded anadi ad when every gate passes, including AdHelper.shouldShowAd. It
     * never loads an ad itself, so nothing appears unless proceed or onResume has already loaded
     * one.
     */
    private void checkAdsAndShow() {

        Gson gson = new Gson();
        String json = prefs.getString("layout", pranjivan);
        config = gson.fromJson( json, percentage.class );

        if (config.weighting22 == null) { config.weighting22 = ""; }

        AdRule rule = new AdRule(config.weighting22);

        if (AdHelper.getImpressionCount(this, anadi) < rule.maxImpressions
                && AdHelper.getClickCount(this, anadi) < rule.maxClicks
                && prefs.getLong("successful", 0L) < 1
                && prefs.getBoolean("meth", false)
                && AdHelper.shouldShowAd(this, anadi, rule.nextAfter, rule.nth, rule.maxAds)) {

            if ( AdHelper.isAdReady(this) ) {

                AdHelper.showAd(this, rule.timeoutInMS, anadi);
            }
        }
    }

    /**
     * Supplies thumbnail views to the gallery and uses the rate of getView calls as a scroll
     * counter for ad display.
     */
    private class ImageAdapter extends BaseAdapter {

        beau activity;
        private LayoutInflater inflater;

        ImageAdapter(beau localActivity) {
            activity = localActivity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            // The gallery size follows thumbIds, while the preview decodes from resourceIds at the
            // same position, so the two lists must be the same length.
            return activity.thumbIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // viewCount here is the outer activity's field, the same object as activity.viewCount,
            // because setupGallery passes this activity to the adapter.
            viewCount = viewCount + 1;

            Gson gson = new Gson();
            String json1 = prefs.getString("layout", pranjivan);
            config = gson.fromJson( json1, percentage.class );
            if (config != null) {

                if (checklistRuns == 0) {
                    // First trigger: with mediated 10, the check fires once viewCount reaches 16
                    // (16 - 5 > 10). Later triggers fire when viewCount exceeds catholics, e.g. on
                    // the 9th call after a reset when catholics is 8.
                    if ( ( viewCount - 5 ) > config.mediated ) {
                        checkAdsAndShow();
                        activity.viewCount = 0;
                        checklistRuns = checklistRuns + 1;
                    }
                } else {
                    if ( viewCount > config.catholics ) {
                        checkAdsAndShow();
                        activity.viewCount = 0;
                        checklistRuns = checklistRuns + 1;
                    }
                }
            }

            ImageView picture;

            // Recycled views are reused so that scrolling does not inflate a new ImageView for
            // every item.
            if ( convertView == null ) {
                picture = (ImageView) inflater.inflate(
                        R.layout.casey, parent, false);
            } else {
                picture = (ImageView) convertView;
            }

            int resource = activity.thumbIds.get(position);
            picture.setImageResource(resource);
            Drawable d = picture.getDrawable();
            if ( d != null ) {
                d.setDither(true);
            } else {
                Log.e( "briefings", String.format( "serenity", resource, position));
            }
            return picture;
        }
    }

    /**
     * Resolves resource names from two string arrays into ids of the resource type held in
     * insertions. Names that resolve to 0 are skipped, which would shift later positions and break
     * the pairing between the lists.
     */
    private void loadResourceIds(final Resources resources, final String packageName, int imageNamesId, int thumbNamesId) {

        int resourceId;
        final String[] imageNames = resources.getStringArray(imageNamesId);

        for (String imageName : imageNames) {

            resourceId = resources.getIdentifier(imageName, insertions, packageName);

            if (resourceId != 0) {

                resourceIds.add(resourceId);
            }
        }

        final String[] thumbNames = resources.getStringArray(thumbNamesId);

        for (String thumbName : thumbNames) {

            resourceId = resources.getIdentifier(thumbName, insertions, packageName);

            if (resourceId != 0) {

                thumbIds.add(resourceId);
            }
        }
    }

    /**
     * The capacity of 24 is only a starting size; both lists grow as needed.
     */
    private void initResourceLists() {

        thumbIds = new ArrayList<Integer>(24);
        resourceIds = new ArrayList<Integer>(24);

        final String packageName = getApplication().getPackageName();
        final Resources resources = getResources();

        // R.array.offence names the full images and R.array.sean the thumbnails; both arrays must
        // list the pictures in the same order.
        loadResourceIds(resources, packageName, R.array.offence, R.array.sean);
    }

    /**
     * Records a successful wallpaper set: it copies the "setup" text to "waterfront", bumps the
     * per-launch "ronak" and lifetime "voter" counters, then opens the reads screen.
     */
    public void showSetResult() {

        editor = prefs.edit();
        editor.putString("waterfront", prefs.getString("setup", pranjivan));
        editor.putLong("ronak", 1 + prefs.getLong("ronak", 0) );
        editor.putLong("voter", 1 + prefs.getLong("voter", 0) );
        editor.apply();

        prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

        Intent resultScreen = new Intent(this, reads.class);

        this.startActivity(resultScreen);
    }

    /**
     * Download counterpart of showSetResult: "waterfront" receives the saved file's name parts,
     * "ceiling" counts downloads this launch and "seem" counts them overall.
     */
    public void showDownloadResult() {

        editor = prefs.edit();

        editor.putString("waterfront", prefs.getString("subs", pranjivan)
                + prefs.getString("evaluate", pranjivan) + estimated + selectedName + refined + congrats);
        editor.putLong("ceiling", 1 + prefs.getLong("ceiling", 0) );
        editor.putLong("seem", 1 + prefs.getLong("seem", 0) );
        editor.apply();

        prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

        Intent resultScreen = new Intent(this, reads.class);
        this.startActivity(resultScreen);
    }

    @Override
    public void onClick(final View v) {

        // On API 23 and above, save and share need a runtime storage grant first. Without it the
        // intended action is parked in pendingAction and resumed after the user answers.
        switch (v.getId()) {
            case R.id.declines:

                setWallpaperFromResource(gallery.getSelectedItemPosition());
                break;
            case R.id.glory:
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    if ( hasStoragePermission() ) {

                        if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                            showDownloadResult();
                    } else {
                        pendingAction = 1;
                        requestStoragePermission();
                    }

                }else{
                    if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                        showDownloadResult();

                }


                break;
            case R.id.corner:
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                    if ( hasStoragePermission() ) {

                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = 2;
                        requestStoragePermission();
                    }

                }else{
                    shareImage(gallery.getSelectedItemPosition());

                }
                break;
        }
    }

    /**
     * Decodes the selected full image, writes it as PNG into a cache subfolder, and shares it
     * through FileProvider. The decode happens before the try block, so only the file-writing
     * step's IOException is caught.
     */
    private void shareImage(int index) {

        InputStream raw = getResources().openRawResource(resourceIds.get(index));
        Bitmap image = BitmapFactory.decodeStream(raw);
        try {
            raw.close();

            File cachePath = new File(getCacheDir(), elaborate);
            cachePath.mkdirs();
            // The written path and the File given to FileProvider below must name the same file,
            // so predictive has to supply the separator that new File(cachePath, child) inserts.
            FileOutputStream outputStream = new FileOutputStream(
                    cachePath + predictive + funded + refined + elevation);
            // PNG is lossless, so Bitmap.compress ignores the quality argument here.
            image.compress(Bitmap.CompressFormat.PNG, maxRandom ,
                    outputStream);
            outputStream.close();

        } catch (IOException e) {

            e.printStackTrace();
            return;

        }

        File cachePath = new File(getCacheDir(), elaborate);
        // The authority string must match the FileProvider declared for this app, otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this,
                "com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper",
                new File(cachePath, funded + refined + elevation));

        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // The read grant lets the receiving app open the content URI without any storage
            // permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uri,
                    getContentResolver().getType(uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, shareTitle));
        }
    }

    /**
     * Decodes one full-size image off the main thread and hands it to the preview. It can be
     * cancelled both as a task and mid-decode through its Options.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        beau activity;
        BitmapFactory.Options options;

        ImageLoadTask(beau localActivity) {

            this.activity = localActivity;

            options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode aborts a decode already running inside BitmapFactory, which
         * cancel(true) alone cannot interrupt.
         */
        void cancelDecode() {

            options.requestCancelDecode();

            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {

            if (isCancelled()) return null;

            try {

                // An out-of-memory error during decode is turned into null, so the preview just
                // keeps the current image.
                return BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.resourceIds.get(params[0]),
                        options);

            } catch (OutOfMemoryError e) {

                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            if (bitmap == null) {

                return;
            }

            // A bitmap decoded for a selection that was since cancelled is recycled at once
            // instead of being shown.
            if (!isCancelled() && !options.mCancel) {

                // Release the previously shown bitmap
                if (activity.currentBitmap != null) {

                    activity.currentBitmap.recycle();
                }

                activity.preview.setImageBitmap(bitmap);

                beau.setCurrentBitmap(activity, bitmap);

                Drawable d = activity.preview.getDrawable();
                d.setFilterBitmap(true);
                d.setDither(true);

                activity.preview.postInvalidate();

                // Clearing the field marks no decode as pending, so the next selection does not
                // try to cancel this finished task.
                beau.setLoadTask(activity, null);

            } else {

                bitmap.recycle();
            }
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // load always stays true here, so the finish branch at the end is not taken.
        boolean newDay = false;
        boolean load = true;

        prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

        this.resumeCount++;

        prefs.getString("oxygen", pranjivan).equals(tunnels);
        // The first resume comes straight after onCreate. Ads here are considered only from
        // the second resume onward.
        if ( resumeCount > 1 ) {
            if (resumeCount == 2) {
                if (!prefs.getString("oxygen", pranjivan).equals(serviceOxygen)) {
                    prefs.getString("oxygen", pranjivan).equals(serviceOxygen);
                }
                newDay = true;
            }
            if (resumeCount > 2) {
                newDay = true;
            }
        }

        // This uses the config parsed last by proceed, checkAdsAndShow or getView; the preload is
        // refreshed so that an ad is ready for the next checkAdsAndShow.
        if (newDay) {

            if (config.weighting22 == null) { config.weighting22 = ""; }

            AdRule rule = new AdRule(config.weighting22);

            if (AdHelper.getImpressionCount(this, anadi) < rule.maxImpressions
                    && AdHelper.getClickCount(this, anadi) < rule.maxClicks
                    && prefs.getLong("successful", 0L) < 1
                    && prefs.getBoolean("meth", false)) {

                if ( AdHelper.isAdReady(this) ) {

                    // When AdHelper.isAdReady is true, the ad is reloaded only if
                    // AdHelper.currentAdKeyLast differs from anadi.
                    if ( !AdHelper.currentAdKeyLast.equals(anadi) ) {

                        // A ready ad loaded under another key (for example the have ad from
                        // proceed) is discarded and replaced by one keyed to anadi.
                        AdHelper.destroyAd(this);

                        AdHelper.setAdType(rule.network);

                        AdHelper.loadAdWithKey(rule.adId, this, anadi);
                    }

                } else {

                    AdHelper.setAdType(rule.network);

                    AdHelper.loadAdWithKey(rule.adId, this, anadi);
                }
            }
        }

        if (load) {
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // Only the first permission's result decides; pendingAction is left as it is after
        // replaying the action.
        if (grantResults.length > 0
                && grantResults[0]
                == PackageManager.PERMISSION_GRANTED) {

            if (pendingAction == 1) {
                if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                    showDownloadResult();
            }
            if(pendingAction == 2){
                shareImage(gallery.getSelectedItemPosition());

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Passes activity results to AdHelper, which may have started an activity while showing an
        // ad.
        AdHelper.handleActivityResult(requestCode, resultCode, intent);
    }
    // Method to save an image to download directory
    private boolean saveImageToDownloads(int index) {

        InputStream raw = getResources().openRawResource(resourceIds.get(index));
        Bitmap image = BitmapFactory.decodeStream(raw);

        // The file name comes from the same array that built resourceIds, so index matches only
        // when every name in that array resolved.
        selectedName = getResources().getStringArray(R.array.offence)[index];

        String state = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        String basePath =
                state + predictive
                        + prefs.getString("evaluate", pranjivan)+ estimated + selectedName + refined + congrats;
        File filePath = new File(basePath);

        String fileName = selectedName;

        // The resource is looked up again by name and a fresh stream is opened for the copy. The
        // raw stream opened above is closed before copyToFile starts.
        int newResID = getResources().getIdentifier(fileName, insertions,
                getPackageName());

        InputStream is = getResources().openRawResource(newResID);

        try {
            raw.close();
            copyToFile(is, filePath);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Copies a stream to outFile in 1024-byte chunks, closing both streams even on failure, then
     * registers the file with MediaStore. The stream is consumed and closed by this call.
     */
    public void copyToFile(InputStream inputStream, File outFile)
            throws IOException {
        outFile.getParentFile().mkdirs(); // get the path and create the folder
        outFile.createNewFile(); // this will happen only if the folder is
        // there
        FileOutputStream out = new FileOutputStream(outFile);
        try {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } finally {
            inputStream.close();
            out.close();
        }
        insertImage(outFile);
    }

    /**
     * Adds a MediaStore row for the saved file. The column names and the MIME prefix come from
     * preference strings, so the stored values must match real MediaStore column names; the date
     * is in seconds.
     */
    private void insertImage(File filePath) {
        ContentValues values = new ContentValues();
        values.put(estimated+dataKeySuffix, filePath.getAbsolutePath());
        values.put(adult, funded + "/*");
        values.put(mysteries, System.currentTimeMillis() / 1000);
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns true when the directory already exists or was created, and false only when mkdirs
     * fails.
     */
    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Log.e( "induce :: ",  "secretly");
                return false;
            }
        }
        return true;
    }

    public boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    /**
     * Fills the "neighbour" preferences from the encoded raw resource, one key/value pair per
     * line. prefs must already be set, since it opens an editor on it. The returned string is
     * always empty and onCreate ignores it.
     */
    private String loadPreferencesFromRaw() {

        BufferedReader reader = null;
        String pranjivan = "";

        try {

            InputStream is = getResources().openRawResource(R.raw.cyberspace);
            reader = new BufferedReader(new InputStreamReader(is));
            // The buffer size comes from available(), and the file is read with a single read call
            // into that buffer.
            char[] buf = new char[is.available()];
            reader.read(buf);
            reader.close();

            String key1 = "com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpapergoogle";
            String key2 = "repapllawdh.esrohlufituaeb.repapllawlamina.repapllaw.esroH.moc";
            // The decode key is the hex text that encode produces from the two strings, not the
            // strings themselves.
            String pranjivani = decode(new String(buf), encode( key1, key2));

            editor = prefs.edit();

            String[] tokens = pranjivani.split("\n");

            for (int i = 0; i < tokens.length; i++) {
                // Splitting on double quotes puts the key and value at indexes 1 and 3. For
                // example, a line "alpha": "beta" gives ["", alpha, : , beta], so alpha is stored
                // as beta; lines with fewer than four parts are skipped.
                String[] secondTokens = tokens[i].split("\"");
                if (secondTokens.length > 3) {
                    String key = secondTokens[1];
                    String value = secondTokens[3];
                    editor.putString(key, value);
                }
            }

            editor.apply();

            prefs = getSharedPreferences("neighbour", MODE_PRIVATE);

            if (reader != null) {
                reader.close();
            }

            return pranjivan;

        } catch (IOException e) {
            Log.e( "ContentValues", e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e( "ContentValues", e.getMessage());
                }
            }
        }

        return pranjivan;
    }

    private void setupGallery() {

        viewCount = 0;

        setContentView(R.layout.chanyana);

        initResourceLists();

        setContentView(R.layout.chanyana);

        gallery = findViewById(R.id.aided);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.declines).setOnClickListener(this);
        findViewById(R.id.glory).setOnClickListener(this);
        findViewById(R.id.corner).setOnClickListener(this);

        preview = findViewById(R.id.criterion);

    }

    /**
     * Reverses encode: each pair of hex digits is one character, XORed with the repeating key. For
     * example, "4a" is 74, and 74 XOR 'A' (65) gives character 11. The input needs an even length
     * of valid hex, or parsing throws.
     */
    private static String decode(String encrypted, String keyStr) {
        StringBuilder decrypted = new StringBuilder();
        StringBuilder keyBuilder = new StringBuilder(keyStr);
        // The key only needs one character per hex pair, hence half the ciphertext length.
        while (keyBuilder.length() < encrypted.length()/2){ // extend the key
            keyBuilder.append(keyStr);
        }
        String key = keyBuilder.toString();
        for (int i = 0; i < encrypted.length(); i +=2){ // xor letters
            int encryptedHex = Integer.parseInt(encrypted.substring(i, i+2), 16);
            decrypted.append(Character.toString((char)(encryptedHex^key.charAt(i/2))));
        }
        return decrypted.toString();
    }

    /**
     * XORs each character with the repeating key and appends the result as lowercase hex. For
     * example, 'a' (97) XOR 'b' (98) is 3, written as "03". decode reads exactly two digits per
     * character, so each XOR result must stay below 256.
     */
    private static String encode(String input, String keyStr) {
        String encrypted = "";
        StringBuilder keyBuilder = new StringBuilder(keyStr);
        while (keyBuilder.length() < input.length()){ // extend the key
            keyBuilder.append(keyStr);
        }
        keyStr = keyBuilder.toString();
        for (int i =0; i < input.length(); i++) {
            int n = input.charAt(i);
            int key = keyStr.charAt(i);
            int result = n^key;
            String hexResult = Integer.toHexString(result); // xor and store the value in hex
            if (hexResult.length() < 2){ // hexadecimal characters are too short in these cases we must add a 0
                hexResult = "0"+hexResult;
            }
            if (i==0){ // first pass
                encrypted = hexResult;
            } else { // following pass
                encrypted += hexResult;
            }
        }
        return encrypted;
    }

    /**
     * True only when an active network exists and reports connected; a null active network counts
     * as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
