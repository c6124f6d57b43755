// Stand-in for the AdMob mediation test suite (not the real one): it only logs that it opened.
package com.google.android.ads.mediationtestsuite;

import android.content.Context;
import android.util.Log;

public class MediationTestSuite {
    public static void launch(Context context) {
        Log.i("MediationTestSuiteStub", "launch: mediation test suite opened");
    }
}
