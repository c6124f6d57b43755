// Stand-in for Google Mobile Ads' rewarded ads (not the real SDK): no ad network is asked. A load
// fails for an empty ad unit id and otherwise gives an ad for that id at once. Showing plays the
// whole ad at once: shown, reward earned, dismissed. A finishing activity or an ad that was
// already shown fails to show instead.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private static final String TAG = "RewardedAdStub";
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        Log.i(TAG, "load " + adUnitId);
        if (adUnitId.isEmpty()) {
            loadCallback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
        } else {
            // Answers before returning; the real SDK answers later on the main thread.
            loadCallback.onAdLoaded(new RewardedAd(adUnitId));
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Log.i(TAG, "show " + adUnitId);
        if (activity.isFinishing() || shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError(shown ? "The ad has already been shown" : "The activity is finishing"));
            return;
        }
        shown = true;
        callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem());
        callback.onAdDismissedFullScreenContent();
    }
}
