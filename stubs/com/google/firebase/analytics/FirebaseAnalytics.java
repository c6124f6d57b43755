// Stand-in for Firebase Analytics (not the real SDK): it sends nothing and logs each event with
// its parameters and the user id set on it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private String userId;

    public static class Event {
        public static final String APP_OPEN = "app_open";
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
        public static final String PURCHASE = "purchase";
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String PRICE = "price";
        public static final String VALUE = "value";
        public static final String METHOD = "method";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setUserId(String id) {
        userId = id;
        Log.i("FirebaseStub", "setUserId " + id);
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseStub", "logEvent " + name + " " + params + " user=" + userId);
    }
}
