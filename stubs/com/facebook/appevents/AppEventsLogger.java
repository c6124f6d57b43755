// Stand-in for the Facebook SDK's app events (not the real SDK): it sends nothing and logs each event.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.i("FacebookStub", "logEvent " + eventName + " " + parameters);
    }
}
