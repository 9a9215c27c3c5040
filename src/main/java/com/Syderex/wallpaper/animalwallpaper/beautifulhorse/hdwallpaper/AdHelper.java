/*
 * Loads, shows and counts interstitial ads from the one network whose type string matches adType,
 * keeping per-day counters in the "neighbour" shared preferences. init reads the network strings
 * and request code once, and setAdType must run before any load, show or readiness call. Callers
 * gate with shouldShowAd, then either loadAd, which shows once loaded through showAdThenLaunch, or
 * loadAdWithKey followed later by isAdReady and showAd. Each show path either calls showAdInternal
 * at once or first starts another activity and relies on handleActivityResult. The static
 * pendingLaunch flag, set by the show path, picks which slot is shown.
 */
package com.Syderex.wallpaper.animalwallpaper.beautifulhorse.hdwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Static ad helper for one network at a time: AdMob, Facebook Audience Network or Unity Ads,
 * chosen by comparing adType with three strings read from prefs. It keeps two ad slots. loadAd
 * fills the "show when loaded" slot (adMobInterstitial, fbInterstitial, unityPlacementId).
 * loadAdWithKey fills the "show later" slot (adMobInterstitialAlt, fbInterstitialAlt,
 * unityPlacementIdAlt). pendingLaunch decides which slot showAdInternal uses.
 */
public class AdHelper {
    /**
     * admobType, unityType and fbType hold the three network strings read in init; adType must
     * equal one of them exactly for any network branch to run.
     */
    private static String admobType;
    /**
     * Lower-cased by setAdType, while the prefs strings are compared as stored, so they need to be
     * lower case to match.
     */
    private static String adType;
    private static String unityType;
    /**
     * Filled by loadAd; together with fbInterstitial and unityPlacementId it is shown by
     * showAdInternal only while pendingLaunch is true.
     */
    private static InterstitialAd adMobInterstitial;
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    /**
     * Event key of the latest loadAd; that slot's click listeners read it when they fire, so a
     * click counts under whichever load came last.
     */
    public static String currentAdKey;
    /**
     * Event key of the latest loadAdWithKey, read in the same way by that slot's listeners.
     */
    public static String currentAdKeyLast;
    /**
     * Filled by loadAdWithKey; isAdReady checks only this slot and its FB and Unity counterparts.
     */
    public static InterstitialAd adMobInterstitialAlt;
    private static com.facebook.ads.InterstitialAd fbInterstitialAlt;
    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";
    /**
     * Activity passed to the latest load of either kind; isAdReady and showAd compare its local
     * class name with the caller's, and Unity shows and the launch in showAdThenLaunch run on it.
     */
    private static Activity currentActivity;
    /**
     * True after showAdThenLaunch, false after showAd; read by showAdInternal whenever it runs,
     * including later from handleActivityResult.
     */
    private static boolean pendingLaunch;
    /**
     * Parsed once in init from prefs; used as the request code for launches and to match results
     * in handleActivityResult.
     */
    private static int activityRequestCode;
    /**
     * resultActivity and appContext are set by showAd; appContext is used for toasts in isAdReady
     * and showAdInternal, so it is null until showAd has run once.
     */
    private static Activity resultActivity;
    private static Context appContext;
    /**
     * Set to "-" in init and stripped from the date string when building daily keys; before init
     * it is null, which makes key building throw.
     */
    private static String dateSeparator;
    private static String defaultAvailable;
    /**
     * Besides naming the FB network, fbType is the once-only flag for init: init does its work
     * only while it is null.
     */
    private static String fbType;
    private static String errorSuffix;
    /**
     * Counts load calls of both kinds and is never lowered; isAdReady only checks it against zero.
     */
    private static int loadCount;
    private static AdRequest adRequest;

    public static String lastEventName;
    private static Context toastContext;
    public static String currentAdKeyCopy;
    private static SharedPreferences prefs;
    private static String emptyString;

    // Selects which ad network is used
    public static void setAdType(String productionCode){
        // productionCode must be non-null; until this runs, adType is null and the equals calls in
        // the load, show and readiness methods throw into their catch blocks.
        adType = productionCode.toLowerCase();
    }

    public static void init(Activity contextId){

        // Runs the body only on the first call; later calls keep the values read then, even if the
        // stored prefs change.
        if(fbType == null){
            prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);
            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("dwijesh", emptyString);
            defaultAvailable = prefs.getString("kripal", emptyString);
            fbType = prefs.getString("nipples", emptyString);
            admobType = prefs.getString("macintosh", emptyString);
            unityType = prefs.getString("richards", emptyString);
            // The string under "available", or the one under "kripal" when absent, must parse as
            // an int, or NumberFormatException leaves init.
            activityRequestCode = Integer.parseInt(prefs.getString("available", defaultAvailable));

            dateSeparator = "-";
        }
    }

    public static long getImpressionCount(Activity contextId, String eventName){

        long count = 0;

        {
            String fgHere = "citation";

            // java.sql.Date.toString gives yyyy-mm-dd in the default time zone, so with the
            // separator stripped the key holds yyyymmdd and the count starts from 0 each local
            // day; the "citation" prefix matches the keys showAd and showAdThenLaunch increment.
            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + eventName;

            prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

            count = prefs.getLong(fgHere, 0);

        }



        return count;
    }
    public static long getClickCount(Activity contextId, String eventName){

        long count = 0;

        {
            String fgHere = "hindu";

            // Same daily scheme with the "hindu" prefix, which the ad click and Unity finish
            // listeners increment.
            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + eventName;

            prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

            count = prefs.getLong(fgHere, 0);

        }



        return count;
    }
    // Method for determining when to show ad.
    public static boolean shouldShowAd(Activity contextId, String eventName, Long nextAfter, Long nth, Long maxAds){



        SharedPreferences.Editor e;
        boolean allowed = false;
        long shouldShow = 0;
        long dailyLimit = 0;
        long callCount = 0;

        {

            prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

            e = prefs.edit();

            String fgHere = "bark";

            fgHere = fgHere + eventName;

            // This call counter is per event name but not per day, so it keeps rising across days;
            // it is incremented and saved on every call, whether or not an ad is allowed.
            callCount = prefs.getLong(fgHere, 0);
            callCount = callCount + 1;

            e.putLong(fgHere,callCount);

            e.apply();

            prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

        }

        // Worked example with nextAfter 2 and nth 3: calls 1 and 2 fail the first test, call 3
        // gives 3-3=0 and is allowed, calls 4 and 5 give 1 and 2, call 6 gives 3 and is allowed
        // again, so every third call after the first two passes.
        shouldShow = (callCount-(nextAfter+1));
        // The cap is the long stored under "watershed" plus eventName, 0 when absent; it must stay
        // below maxAds for an ad to be allowed.
        dailyLimit = prefs.getLong("watershed" + eventName,0);

        // An nth of 0 makes the modulo throw ArithmeticException, and a null Long argument throws
        // on unboxing; neither is caught here.
        if(callCount > nextAfter && ((shouldShow % nth)==0) && (dailyLimit<maxAds)){
            allowed = true;
        }

        return allowed;
    }

    // Loads an interstitial and shows it as soon as it is loaded.
    public static void loadAd(String adId, Activity contextId,Long timeoutInMS, String eventName) {

        prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

        try{
            currentActivity = contextId;
            toastContext = contextId;

            currentAdKey = eventName;

            currentAdKeyCopy = eventName;
            loadCount++;

            // Only one branch runs; if adType matches none, nothing loads and, unlike
            // loadAdWithKey, no message is shown.
            if(adType.equals(admobType)){

                adMobInterstitial = new InterstitialAd(contextId);
                adMobInterstitial.setAdUnitId(adId);

                adRequest = new AdRequest.Builder().build();

                adMobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        // On load this hands straight to showAdThenLaunch, which counts an
                        // impression and then shows or first launches; timeoutInMS becomes its
                        // arbitrary argument, so 0 shows at once and any other value launches
                        // first. The null check skips it if destroyAd cleared the field.
                        if(adMobInterstitial != null)
                            showAdThenLaunch(currentActivity,timeoutInMS,eventName);

                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // errorSuffix, read in init, is appended to the numeric error code for the
                        // printout and for the toast, which appears only when the "shirt" boolean
                        // is true.
                        System.out.println(errorCode+errorSuffix);
                        if(prefs.getBoolean("shirt",false))
                            Toast.makeText(toastContext,errorCode+errorSuffix,Toast.LENGTH_LONG).show();

                    }
                    @Override
                    public void onAdOpened() {
                    }
                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdLeftApplication(){
                        //Log the Event for Ad Click
                        {
                            // Leaving the application is counted as a click: two daily "hindu"
                            // counters rise by one, one keyed by currentAdKey and one by the
                            // string stored under "mongolia", both through one editor and a single
                            // apply.
                            SharedPreferences.Editor e = prefs.edit();

                            String fgHere = "hindu";

                            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + currentAdKey;
                            e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                            fgHere = "hindu";

                            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                            e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                            e.apply();

                            prefs = currentActivity.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                        }
                    }
                });

                adMobInterstitial.loadAd(adRequest);

            } else if(adType.equals(fbType)){

                // The Facebook ad for this path goes in fbInterstitial. showAdInternal reads it
                // when pendingLaunch is true.
                fbInterstitial = new com.facebook.ads.InterstitialAd(contextId, adId);

                // Set listeners for the Interstitial Ad
                fbInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad

                        if(fbInterstitial != null) {
                            // Shown directly rather than through showAdThenLaunch, so this path
                            // counts no impression and leaves pendingLaunch and the launch step
                            // untouched.
                            fbInterstitial.show();
                        }

                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("shirt",false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad){
                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                    @Override
                    public void onAdClicked(Ad ad){
                        //Log the Event for Ad Click
                        {
                            // Same double click count as the AdMob branch, here on the network's
                            // own click callback.
                            SharedPreferences.Editor e = prefs.edit();

                            String fgHere = "hindu";

                            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + currentAdKey;
                            e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                            fgHere = "hindu";

                            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                            e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                            e.apply();

                            prefs = currentActivity.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                        }
                    }


                });

                fbInterstitial.loadAd();

            } else if(adType.equals(unityType)){
                // Unity Option
                String[] paramUnity = adId.split("#");

                unityGameId = "";
                unityPlacementId = "";

                if (paramUnity.length == 2){
                    unityGameId = paramUnity[0];
                    unityPlacementId = paramUnity[1];

                    // Initialization and its listener are set up only while the placement is not
                    // ready; when it is already ready, this call shows nothing.
                    if (!UnityAds.isReady(unityPlacementId)) {

                        // The "shirt" flag that gates toasts is also passed as initialize's final
                        // boolean, the SDK's test mode switch.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                                // Show as soon as our placement is ready
                                if (placementId.equals(unityPlacementId)) {
                                    // The id is compared with the static unityPlacementId at
                                    // callback time, so a later loadAd that changes it also
                                    // changes which ready event shows.
                                    UnityAds.show(currentActivity, unityPlacementId);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both add to the same daily click counters
                                // the other networks' click callbacks use; SKIPPED adds nothing.
                                if(result == UnityAds.FinishState.COMPLETED){

                                    {
                                        SharedPreferences.Editor e = prefs.edit();

                                        String fgHere = "hindu";

                                        fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + currentAdKey;
                                        e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                                        fgHere = "hindu";

                                        fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                                        e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                                        e.apply();

                                        prefs = currentActivity.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                                    }

                                }else if(result == UnityAds.FinishState.SKIPPED){
                                    // Skipped ads are not counted
                                }else if(result == UnityAds.FinishState.ERROR){

                                    {
                                        SharedPreferences.Editor e = prefs.edit();

                                        String fgHere = "hindu";

                                        fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + currentAdKey;
                                        e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                                        fgHere = "hindu";

                                        fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                                        e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                                        e.apply();

                                        prefs = currentActivity.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                                    }

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                // Log the error.
                                System.out.println(message);
                                if(prefs.getBoolean("shirt",false))
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();

                            }
                        }, prefs.getBoolean("shirt", false));



                    }
                } else {
                    // Wrong adId format; the toast text is the string stored under "maximal".
                    if(prefs.getBoolean("shirt",false))
                        Toast.makeText(toastContext, prefs.getString("maximal", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        }catch (Exception subError){
            // Any exception during setup, such as a null adType before setAdType, ends here:
            // printed, and toasted when the flag is set.
            System.out.println(subError.getMessage());
            if(prefs.getBoolean("shirt",false))
                Toast.makeText(toastContext, subError.getMessage(), Toast.LENGTH_LONG).show();

        }
    }


    // Loads an interstitial to be shown later with showAd.
    public static void loadAdWithKey(String adId, Activity contextId, String eventName) {

        // isConfigured records whether adType matched a network, so the check after the branches
        // can report no match.
        Boolean isConfigured = false;

        prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

        try{
            currentActivity = contextId;
            toastContext = contextId;

            currentAdKeyLast = eventName;
            currentAdKeyCopy = eventName;

            isConfigured = false;
            loadCount++;

            // Same network choice as loadAd, but the listeners only log, toast or count; nothing
            // is shown until showAd.
            if(adType.equals(admobType)){

                isConfigured = true;

                adMobInterstitialAlt = new InterstitialAd(contextId);
                adMobInterstitialAlt.setAdUnitId(adId);

                adRequest = new AdRequest.Builder().build();

                adMobInterstitialAlt.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {


                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Logged under the "welfare" tag with errorSuffix appended, instead of
                        // printed.
                        Log.e("welfare", errorCode+errorSuffix);
                        if(prefs.getBoolean("shirt",false))
                            Toast.makeText(toastContext,errorCode+errorSuffix,Toast.LENGTH_LONG).show();

                    }
                    @Override
                    public void onAdOpened() {

                    }
                    @Override
                    public void onAdClosed() {
                    }
                    @Override
                    public void onAdLeftApplication(){
                        //Log the Event for Ad Click

                        {
                            // Click counting matches loadAd's but keys on currentAdKeyLast.
                            SharedPreferences.Editor e = prefs.edit();

                            String fgHere = "hindu";

                            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + currentAdKeyLast;
                            e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                            fgHere = "hindu";

                            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                            e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                            e.apply();

                            prefs = currentActivity.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                        }
                    }
                });

                adMobInterstitialAlt.loadAd(adRequest);

            } else if(adType.equals(fbType)){

                isConfigured = true;

                fbInterstitialAlt = new com.facebook.ads.InterstitialAd(contextId, adId);

                // Set listeners for the Interstitial Ad
                fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {


                    }
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("welfare", adError.getErrorMessage()+errorSuffix);
                        if(prefs.getBoolean("shirt",false))
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onInterstitialDisplayed(Ad ad){

                    }
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                    @Override
                    public void onAdClicked(Ad ad){
                        //Log the Event for Ad Click

                        {
                            SharedPreferences.Editor e = prefs.edit();

                            String fgHere = "hindu";

                            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + currentAdKeyLast;
                            e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                            fgHere = "hindu";

                            fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                            e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                            e.apply();

                            prefs = currentActivity.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                        }
                    }


                });

                fbInterstitialAlt.loadAd();

            } else if(adType.equals(unityType)){
                // Unity Option
                isConfigured = true;
                String[] paramUnity = adId.split("#");

                unityGameIdAlt = "";
                unityPlacementIdAlt = "";

                // Same "gameId#placementId" rule as loadAd; a wrong format leaves both ids empty,
                // yet isConfigured is already true, so no message is shown.
                if (paramUnity.length == 2){
                    unityGameIdAlt = paramUnity[0];
                    unityPlacementIdAlt = paramUnity[1];

                    if (!UnityAds.isReady(unityPlacementIdAlt)) {

                        // The ready callback of this listener does nothing, so the ad waits for
                        // isAdReady and showAd.
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(final String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                if(result == UnityAds.FinishState.COMPLETED){

                                    {
                                        SharedPreferences.Editor e = prefs.edit();

                                        String fgHere = "hindu";

                                        // Counted under currentAdKeyLast, the key of this
                                        // slot's latest load, like its clicks.
                                        fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + currentAdKeyLast;
                                        e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                                        fgHere = "hindu";

                                        fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                                        e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                                        e.apply();

                                        prefs = currentActivity.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                                    }

                                }else if(result == UnityAds.FinishState.SKIPPED){
                                    // Skipped ads are not counted
                                }else if(result == UnityAds.FinishState.ERROR){

                                    {
                                        // ERROR is counted like COMPLETED, as in loadAd's Unity
                                        // listener.
                                        SharedPreferences.Editor e = prefs.edit();

                                        String fgHere = "hindu";

                                        fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + currentAdKeyLast;
                                        e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                                        fgHere = "hindu";

                                        fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                                        e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                                        e.apply();

                                        prefs = currentActivity.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                                    }

                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                // Log the error.
                                System.out.println(message);
                                if(prefs.getBoolean("shirt",false))
                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();

                            }
                        }, prefs.getBoolean("shirt", false));



                    }
                }
            }

            // Reached with isConfigured false only when adType matched no network.
            if(! isConfigured){
                if(prefs.getBoolean("shirt",false))
                    Toast.makeText(toastContext, toastContext.getSharedPreferences("neighbour", Context.MODE_PRIVATE).getString("maximal", emptyString), Toast.LENGTH_LONG).show();

            }

        }catch (Exception subError){
            System.out.println(subError.getMessage());
            Log.e("welfare", subError.getMessage()+errorSuffix);
            if(prefs.getBoolean("shirt",false))
                Toast.makeText(toastContext, subError.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    // Method for checking if ad is ready
    public static boolean isAdReady(Activity contextId){

        boolean isReturnable = false;

        // Returns false until a load has set currentActivity, when no activity is given, or when
        // the caller's activity class differs from the one that loaded.
        if(currentActivity == null){
            return false;
        }

        if(contextId == null){
            return false;
        }

        prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

        if(!currentActivity.getLocalClassName().equals(contextId.getLocalClassName())){
            return false;
        }

        try{

            // loadCount covers loads of either slot, so after a loadAd alone it is nonzero while
            // the slot checked below is still empty; the null checks then leave false.
            if(loadCount == 0 ){
                isReturnable = false;
            }else{

                if(adType.equals(admobType)){

                    if(adMobInterstitialAlt != null){
                        isReturnable = adMobInterstitialAlt.isLoaded();
                    }

                } else if(adType.equals(fbType)){

                    if(fbInterstitialAlt != null){
                        isReturnable = fbInterstitialAlt.isAdLoaded();
                    }

                } else if(adType.equals(unityType)){
                    // Readiness is asked only for the placement id parsed by loadAdWithKey.
                    isReturnable = UnityAds.isReady(unityPlacementIdAlt);
                } else{

                    if(prefs.getBoolean("shirt",false))
                        Toast.makeText(appContext, prefs.getString("maximal", emptyString), Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception subError){
            // Any exception logs and gives false.
            Log.e("welfare", subError.getMessage()+errorSuffix);
            if(prefs.getBoolean("shirt",false))
                Toast.makeText(appContext, subError.getMessage(), Toast.LENGTH_LONG).show();
            isReturnable = false;

        }

        return isReturnable;

    }

    // Method for showing ad. The event name passed to this method will be logged for ad impression.
    public static void showAd(Activity contextId, long arbitrary, String eventName) {

        SharedPreferences.Editor e;
        Boolean isConfigured = false;

        prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

        // Cleared first so showAdInternal, whether now or after the launched activity returns,
        // uses the loadAdWithKey slot.
        pendingLaunch = false;

        try{

            resultActivity = contextId;
            // Kept for the toasts in showAdInternal and isAdReady.
            appContext = contextId.getApplicationContext();

            // Compared with the activity of the latest load; if none has run, currentActivity is
            // null and the exception lands in the catch, so nothing is counted or shown. On a
            // mismatch isConfigured is set true, which here means skip: no count and no show, only
            // the toast from "secular".
            if(!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())){
                isConfigured = true;
                if(prefs.getBoolean("shirt",false))
                    Toast.makeText(appContext, prefs.getString("secular", emptyString), Toast.LENGTH_LONG).show();

            }

            if(!isConfigured){
                {
                    // The impression is counted when the show is requested, before the ad is
                    // displayed or any launched activity returns: the daily "citation" counters
                    // for the event and for the "mongolia" key each rise by one.
                    lastEventName = eventName;

                    e = prefs.edit();

                    String fgHere = "citation";

                    fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + eventName;
                    e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                    fgHere = "citation";

                    fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                    e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                    e.apply();

                    prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

                }

                // A nonzero arbitrary launches offensive for a result, passing it as "collision"
                // with the stored "prabodh" string; the ad then shows only if handleActivityResult
                // gets activityRequestCode with RESULT_OK. Zero shows right away.
                if(arbitrary!=0){
                    Intent i = new Intent(appContext, offensive.class);
                    i.putExtra("collision",arbitrary);
                    i.putExtra("prabodh",prefs.getString("prabodh",emptyString));

                    resultActivity.startActivityForResult(i, AdHelper.activityRequestCode);
                } else{
                    AdHelper.showAdInternal();
                }
            }

        }catch (Exception subError){
            Log.e("welfare", subError.getMessage()+errorSuffix);
            if(prefs.getBoolean("shirt",false))
                Toast.makeText(appContext, subError.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    public static void showAdThenLaunch(Activity contextId, long arbitrary, String eventName) {

        SharedPreferences.Editor e;

        prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

        // Set so showAdInternal picks the loadAd slot.
        pendingLaunch = true;

        try{

            {
                // Counts the impression the same way as showAd, but without showAd's activity
                // check.
                lastEventName = eventName;

                e = prefs.edit();

                String fgHere = "citation";

                fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + eventName;
                e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                fgHere = "citation";

                fgHere = fgHere + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + prefs.getString("mongolia", emptyString);
                e.putLong(fgHere,prefs.getLong(fgHere,0)+1);

                e.apply();

                prefs = contextId.getSharedPreferences ("neighbour", Context.MODE_PRIVATE);

            }

            if(arbitrary!=0){
                // Before launching, "oxygen" is overwritten with the string under "serv";
                // showAdInternal replaces it with the "aviation" string before each show.
                prefs.edit().putString("oxygen", prefs.getString("serv", emptyString)).apply();
                Intent i = new Intent(toastContext, offensive.class);
                i.putExtra("collision",arbitrary);
                i.putExtra("prabodh",prefs.getString("prabodh",emptyString));

                // Launches from currentActivity, the loader's activity, not from the contextId
                // argument; toastContext serves as the intent's context.
                currentActivity.startActivityForResult(i, AdHelper.activityRequestCode);
            } else{
                AdHelper.showAdInternal();
            }

        }catch (Exception subError){
            if(prefs.getBoolean("shirt",false))
                Toast.makeText(toastContext, subError.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    // Method for destroying ad.
    public static void destroyAd(Activity contextId){

        Boolean isConfigured = false;

        try {
            // With adType unset nothing is done.
            if(adType != null){

                if(adType.equals(admobType)){

                    isConfigured = true;

                    // AdMob slots are only set to null so later show and readiness checks skip
                    // them; FB slots are destroyed but stay referenced, and Unity has nothing to
                    // release.
                    if(adMobInterstitialAlt != null) {
                        adMobInterstitialAlt = null;
                    }

                    if(adMobInterstitial != null) {
                        adMobInterstitial = null;
                    }



                } else if(adType.equals(fbType)){

                    isConfigured = true;

                    if(fbInterstitialAlt != null) {
                        fbInterstitialAlt.destroy();
                    }

                    if(fbInterstitial != null) {
                        fbInterstitial.destroy();
                    }



                } else if(adType.equals(unityType))
                    isConfigured = true;


                // Toast only when adType matched no network; prefs must already have been set by
                // an earlier call for the flag to be read.
                if(!isConfigured){
                    if(prefs.getBoolean("shirt",false))
                        Toast.makeText(contextId, prefs.getString("maximal", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception subError){
            Log.e("welfare", subError.getMessage());
            if(prefs.getBoolean("shirt",false))
                Toast.makeText(contextId, subError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    static void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a result for the stored request code with RESULT_OK shows the ad; any other code or
        // a cancel drops it. pendingLaunch is read when this runs, so a show call in between
        // changes which slot is shown.
        if(requestCode == activityRequestCode){
            if(resultCode == Activity.RESULT_OK){
                AdHelper.showAdInternal();
            }
        }
    }

    // pendingLaunch selects the ad loaded by loadAd, otherwise the one loaded by loadAdWithKey is shown
    static void showAdInternal() {

        Boolean isConfigured = false;

        try{
            // Each branch stores the "aviation" string under "oxygen" just before showing, and for
            // AdMob and FB only when the chosen slot exists.
            if(adType.equals(admobType)){
                isConfigured = true;
                if(pendingLaunch){
                    if(adMobInterstitial != null){
                        prefs.edit().putString("oxygen", prefs.getString("aviation", emptyString)).apply();
                        adMobInterstitial.show();
                    }
                }else{
                    if(adMobInterstitialAlt != null){
                        prefs.edit().putString("oxygen", prefs.getString("aviation", emptyString)).apply();
                        adMobInterstitialAlt.show();
                    }
                }
            } else if(adType.equals(fbType)){
                isConfigured = true;
                if(pendingLaunch){
                    if(fbInterstitial != null){

                        prefs.edit().putString("oxygen", prefs.getString("aviation", emptyString)).apply();
                        fbInterstitial.show();

                    }
                }else{
                    if(fbInterstitialAlt != null){

                        prefs.edit().putString("oxygen", prefs.getString("aviation", emptyString)).apply();
                        fbInterstitialAlt.show();

                    }
                }
            } else if(adType.equals(unityType)){
                isConfigured = true;

                // Unity has no object to null-check; the placement id of the chosen slot is shown
                // on currentActivity.
                if(pendingLaunch){
                    prefs.edit().putString("oxygen", prefs.getString("aviation", emptyString)).apply();
                    UnityAds.show(currentActivity, unityPlacementId);

                }else{
                    prefs.edit().putString("oxygen", prefs.getString("aviation", emptyString)).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            }
            // No network matched; the toast uses appContext, which only showAd sets.
            if(!isConfigured){
                if(prefs.getBoolean("shirt",false))
                    Toast.makeText(appContext, prefs.getString("maximal", emptyString), Toast.LENGTH_LONG).show();
            }
        }catch (Exception subError){
            Log.e("welfare", subError.getMessage());
            if(prefs.getBoolean("shirt",false))
                Toast.makeText(appContext, subError.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
