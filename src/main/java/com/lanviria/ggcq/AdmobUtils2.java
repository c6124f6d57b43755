/*
 * Loads, caches and shows rewarded ads for a page running in a WebView, and reports each result
 * back to the page's JavaScript. After initialize starts the ads SDK, loadAdmobRewardedAd preloads
 * an ad into a shared static map keyed by ad unit id. loadAdmobAndShowAdmobRewardedAd either shows
 * the cached ad or, when none is cached, loads one and shows it as soon as it arrives. A dismissed
 * or failed show drops the cache entry and preloads a replacement, so the map holds at most one
 * ready ad per id. Rewards and load failures become a JSON object passed to
 * ApiGameCallBack.onRewardVerify in the page.
 */
package com.lanviria.ggcq;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.hnsg.xjzz.R;
import com.dalmeza.impl.QghwEvenUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmobUtils2 {

    static String TAG = "admobutils2";
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    static RewardedAd rewardedAd;
    /**
     * Shared cache of loaded ads, one per ad unit id. Load callbacks add entries, and dismiss or
     * failed-show callbacks remove them, so an id stays here from a successful load until its ad
     * is dismissed or fails to show.
     */
    public static Map<String, RewardedAd> mRewardedAds = new HashMap<String, RewardedAd>();

    public static void initialize(Activity mactivity) {
        Log.d(TAG, "initialize: ");
        // The SDK start is posted to the activity's UI thread whatever thread calls initialize;
        // the completion callback only logs the status map of each mediation adapter.
        mactivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.initialize(mactivity,
                        new OnInitializationCompleteListener() {
                            @Override
                            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                                Log.d(TAG, "onInitializationComplete: " + initializationStatus.getAdapterStatusMap().toString());
                            }
                        });
            }
        });
    }

    public static void loadAdmobRewardedAd(Activity mactivity, WebView mwebview, String adid) {
        // This only preloads. If an ad is already cached for this id, no request is made. A
        // successful load is stored but not shown, and a failed load is reported to the page as a
        // failure when a WebView is given.
        RewardedAd ad = mRewardedAds.get(adid);
        if (ad == null) {
            RewardedAd.load(mactivity, adid,
                    new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            Log.d(TAG, "onAdLoaded: 当前加载失败的ad" + adError.getMessage());
                            if (mwebview != null) {
                                postFailedToWebView(mwebview, adError.getMessage());
                            }
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            super.onAdLoaded(rewardedAd);
                            String mAdId = rewardedAd.getAdUnitId();
                            Log.d(TAG, "onAdLoaded: 当前加载完成的adid" + mAdId);
                            mRewardedAds.put(mAdId, rewardedAd);
                        }
                    });
        }
    }


    public static void loadAdmobAndShowAdmobRewardedAd(Activity mactivity, WebView mwebview, String adid) {
        // Event "1" is sent on every call, before the cache is checked. "2" follows when an ad
        // starts showing and "3" when a reward is earned, so the three values mark the request,
        // start and reward in that order.
        QghwEvenUtils.sendEvent(mactivity, adid, "1");
        RewardedAd ad = mRewardedAds.get(adid);
        Log.d(TAG, "loadAdmobAndShowAdmobRewardedAd adid: " + adid);
        // Cached path: the callbacks are set before show so that dismissal, show failure and start
        // are all caught for this ad.
        if (ad != null) {
            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.d(TAG, "播放完，onAdDismissedFullScreenContent: ");
                    mRewardedAds.remove(adid);
                    Log.d(TAG, "播放完，onUserEarnedReward: 预加载adid：" + adid);
                    // The entry is removed first because loadAdmobRewardedAd does nothing while an
                    // ad is still cached under this id; the order lets the reload go ahead and
                    // puts a fresh ad in place for the next show. No WebView is passed, so a failed
                    // refill is not told to the page after this show's result.
                    loadAdmobRewardedAd(mactivity, null, adid);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.d(TAG, "播放完，onAdFailedToShowFullScreenContent: 错误信息：" + adError.getMessage());
                    mRewardedAds.remove(adid);
                    Log.d(TAG, "播放完，onUserEarnedReward: 预加载adid：" + adid);
                    // Here the WebView is passed to the refill, so the show failure itself only
                    // raises a Toast; the page hears of a failure only if the refill load also
                    // fails.
                    loadAdmobRewardedAd(mactivity, mwebview, adid);
                    // Toast is posted through runOnUiThread so it runs on the UI thread whichever
                    // thread delivers this callback.
                    mactivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mactivity,R.string.qq_adloadfailtip,Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    QghwEvenUtils.sendEvent(mactivity, adid, "2");
                    Log.d(TAG, "开始播放，onAdShowedFullScreenContent: ");
                }
            });

            // Success reaches the page only from the reward listener; an ad closed before the
            // reward is earned ends in dismissal alone, and the page receives nothing.
            ad.show(mactivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    Log.d(TAG, "播放完，onUserEarnedReward: 回调给前端广告已经观看完毕id：" + adid);
                    postSucceedToWebView(mwebview);
                    QghwEvenUtils.sendEvent(mactivity, adid, "3");
                }
            });
        } else {
            Log.d(TAG, "当前加载的为空，开始重新: 预加载adid：" + adid);
            // Uncached path: the ad loaded here is shown right away and never put into the map.
            // Its callbacks mirror the cached path but use the unit id reported by the loaded ad.
            RewardedAd.load(mactivity, adid, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // A failed load is sent straight to the page with the SDK's error message,
                    // because no ad will appear to produce any other result.
                    postFailedToWebView(mwebview, adError.getMessage());
                    Log.d(TAG, "当前加载的为空，开始重新: 预加载失败：");
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    super.onAdLoaded(rewardedAd);
                    String mAdId = rewardedAd.getAdUnitId();
                    Log.d(TAG, "onAdLoaded: 当前加载完成的adid" + mAdId);
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Log.d(TAG, "播放完，onAdDismissedFullScreenContent: ");
                            // The ad shown here was never stored, so this removal only clears
                            // whatever a preload may have cached for the id before the reload. The
                            // reload still leaves an ad cached, so the next call can take the
                            // cached path.
                            mRewardedAds.remove(mAdId);
                            Log.d(TAG, "播放完，onUserEarnedReward: 预加载adid：" + mAdId);
                            loadAdmobRewardedAd(mactivity, null, mAdId);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Log.d(TAG, "播放完，onAdFailedToShowFullScreenContent: 错误信息：" + adError.getMessage());
                            mRewardedAds.remove(mAdId);
                            Log.d(TAG, "播放完，onUserEarnedReward: 预加载adid：" + mAdId);
                            loadAdmobRewardedAd(mactivity, mwebview, mAdId);
                            mactivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mactivity,R.string.qq_adloadfailtip,Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            QghwEvenUtils.sendEvent(mactivity, mAdId, "2");
                            Log.d(TAG, "开始播放，onAdShowedFullScreenContent: ");
                        }
                    });
                    rewardedAd.show(mactivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Log.d(TAG, "播放完，onUserEarnedReward: 回调给前端广告已经观看完毕id：" + mAdId);
                            postSucceedToWebView(mwebview);
                            QghwEvenUtils.sendEvent(mactivity, mAdId, "3");
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the fixed success payload with rewardVerify "true" and code "0"; the amount and name
     * are constant strings, not values taken from the RewardItem.
     */
    private static void postSucceedToWebView(final WebView mwebview) {//admob方法通知得，用于内部调用
        JSONObject sign = new JSONObject();
        try {
            sign.put("rewardVerify", "true");//"true" or "faile"
            sign.put("rewardAmount", "1");//"整数透传"
            sign.put("rewardName", "1");//"字符串透传"
            sign.put("code", "0");//"0成功,1失败,自定义错误码"
            sign.put("msg", "onUserEarnedReward");//透传
            System.out.println("admob onUserEarnedReward：" + sign.toString());
            // Navigating to a javascript: URL runs the script in the page, so the JSON text
            // becomes an object literal argument. For example the page receives
            // onRewardVerify({"rewardVerify":"true","rewardAmount":"1",...}) with every value as a
            // string.
            mwebview.loadUrl("javascript:ApiGameCallBack.onRewardVerify(" + sign.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the success payload, differing only in rewardVerify "faile", code "1" and msg
     * carrying the error text. If errormsg is null, org.json put drops the msg key rather than
     * storing null.
     */
    private static void postFailedToWebView(WebView mwebview, String errormsg) {
        JSONObject sign = new JSONObject();
        try {
            sign.put("rewardVerify", "faile");//"true" or "faile"
            sign.put("rewardAmount", "1");//"整数透传"
            sign.put("rewardName", "1");//"字符串透传"
            sign.put("code", "1");//"0成功,1失败,自定义错误码"
            sign.put("msg", errormsg);//透传
            System.out.println("admob onUserEarnedReward：" + sign.toString());
            mwebview.loadUrl("javascript:ApiGameCallBack.onRewardVerify(" + sign.toString() + ")");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the mediation test suite on the UI thread; it has no link to the cache or to the
     * WebView callbacks.
     */
    public static void test(Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MediationTestSuite.launch(activity);
            }
        });
    }

}
