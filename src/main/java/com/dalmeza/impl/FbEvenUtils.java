/*
 * Sends Facebook's completed-registration event, passing the given uid as the registration method
 * after logging it under the Facebook tag.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/**
 * Reports events to Facebook app events.
 */
public class FbEvenUtils {
    public static void completedRegistation(Activity activity, String uid) {
        Log.d("Facebook", "completedRegistation uid=" + uid);
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, uid);
        // A new logger is made from the activity on each call.
        AppEventsLogger.newLogger(activity).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, params);
    }
}
