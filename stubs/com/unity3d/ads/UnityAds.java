// Stand-in for Unity Ads (no ad service here): initialize makes ready each placement asked about
// and keeps its listener; show logs and reports the ad as completed to every listener kept.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { INTERNAL_ERROR }

    private static final Set<String> asked = new HashSet<>();
    private static final Set<String> ready = new HashSet<>();
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    private UnityAds() {
    }

    /**
     * Unlike Unity Ads, a query here also records the placement, and only placements asked before
     * initialize ever become ready.
     */
    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
            boolean testMode) {
        listeners.add(listener);
        List<String> placements = new ArrayList<>(asked);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : placements) {
                ready.add(placementId);
                listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        Log.i("UnityAds", "shown: " + placementId);
        List<IUnityAdsListener> kept = new ArrayList<>(listeners);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (IUnityAdsListener listener : kept) {
                listener.onUnityAdsStart(placementId);
                // Every show ends as COMPLETED here, with no skip or error such as the real
                // service can report.
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }
}
