// Stand-in for the AdBuddiz ad SDK, which is an outside ad service and is not rebuilt here.
// It keeps the three calls the game makes and only logs them; no ad is fetched or shown.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public final class AdBuddiz {
    private static final String TAG = "AdBuddiz";

    private AdBuddiz() {
    }

    public static void setPublisherKey(String key) {
        Log.i(TAG, "setPublisherKey " + key);
    }

    public static void cacheAds(Activity activity) {
        Log.i(TAG, "cacheAds " + activity.getClass().getSimpleName());
    }

    public static void showAd(Activity activity) {
        Log.i(TAG, "showAd " + activity.getClass().getSimpleName());
    }
}
