package com.dalmeza.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports the steps of a rewarded ad to Firebase Analytics: type "1" a show was asked for,
 * "2" the ad showed, "3" the reward was earned.
 */
public class QghwEvenUtils {
    public static void sendEvent(Activity activity, String adid, String type) {
        Log.d("Firebase", "qianqi_rewarded_ad adid=" + adid + " type=" + type);
        Bundle bundle = new Bundle();
        bundle.putString("qianqi_adid", adid);
        bundle.putString("qianqi_type", type);
        // All three steps share one event name, so reports must tell them apart by qianqi_type.
        FirebaseAnalytics.getInstance(activity).logEvent("qianqi_rewarded_ad", bundle);
    }
}
