// A plain stand-in for the StartApp ad SDK, which no registry here serves and which is not
// rebuilt: it shows no ad, and only logs each call under the tag "StartAppAd".
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void showAd(Context context) {
        Log.i("StartAppAd", "showAd");
    }

    public static void enableAutoInterstitial() {
        Log.i("StartAppAd", "enableAutoInterstitial");
    }
}
