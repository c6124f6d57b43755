// Stand-in for the AppsFlyer SDK (not the real SDK): it sends nothing, logs each event with its
// values, and answers onSuccess() later on the main thread, as a confirmed delivery would.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        Log.i("AppsFlyerStub", "logEvent " + eventName + " " + eventValues);
        // Never onError here; the real SDK can answer onError.
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
