// Stand-in for Google Mobile Ads (not the real SDK): there are no mediation adapters, so
// initialization completes at once with an empty adapter map.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("MobileAdsStub", "initialize");
        listener.onInitializationComplete(new InitializationStatus());
    }
}
