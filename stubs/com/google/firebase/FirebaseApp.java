// Stand-in for Firebase (not the real SDK): there is no project to connect to, so it only logs.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    /**
     * Returns void here; the real method returns the FirebaseApp.
     */
    public static void initializeApp(Context context) {
        Log.i("FirebaseStub", "initializeApp " + context.getPackageName());
    }
}
