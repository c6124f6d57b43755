/*
 * Checks rewarded-ad loading, caching per ad unit and showing, through the mRewardedAds cache, the
 * last URL loaded in the WebView and the logged calls. Showing plays the whole ad at once, so the
 * reward, the next preload and the page's callback are all in place when a call returns.
 */
package com.lanviria.ggcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.hnsg.xjzz.R;
import com.hnsg.xjzz.ShellTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdmobUtils2Test extends ShellTestBase {
    private static final String UNIT = "ca-app-pub-3940256099942544/5224354917";
    /**
     * The JavaScript URL the page receives when the reward is earned.
     */
    private static final String REWARDED = "javascript:ApiGameCallBack.onRewardVerify({\"rewardVerify\":\"true\","
            + "\"rewardAmount\":\"1\",\"rewardName\":\"1\",\"code\":\"0\",\"msg\":\"onUserEarnedReward\"})";

    @Test
    public void initializeStartsTheAdsSdk() {
        AdmobUtils2.initialize(activity);
        assertEquals("initialize\n", logs("MobileAdsStub"));
        // Initialization completes at once, and the empty adapter map is logged.
        assertTrue(logs("admobutils2").contains("onInitializationComplete: {}"));
    }

    @Test
    public void preloadCachesTheAdAndAFailedLoadTellsThePage() {
        AdmobUtils2.loadAdmobRewardedAd(activity, webView, UNIT);
        RewardedAd cached = AdmobUtils2.mRewardedAds.get(UNIT);
        // A second preload for a cached unit keeps the cached ad, loads nothing and leaves the
        // page untouched.
        AdmobUtils2.loadAdmobRewardedAd(activity, webView, UNIT);
        assertEquals(UNIT, cached.getAdUnitId());
        assertEquals(1, count(logs("RewardedAdStub"), "load"));
        assertNull(shadowOf(webView).getLastLoadedUrl());

        // A failed load tells the page with rewardVerify "faile", code 1 and the load error's
        // message.
        AdmobUtils2.loadAdmobRewardedAd(activity, webView, "");
        assertEquals("javascript:ApiGameCallBack.onRewardVerify({\"rewardVerify\":\"faile\",\"rewardAmount\":\"1\","
                + "\"rewardName\":\"1\",\"code\":\"1\",\"msg\":\"Invalid ad unit id\"})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void showingTheCachedAdRewardsThePageAndPreloadsTheNext() {
        AdmobUtils2.loadAdmobRewardedAd(activity, webView, UNIT);
        RewardedAd cached = AdmobUtils2.mRewardedAds.get(UNIT);
        AdmobUtils2.loadAdmobAndShowAdmobRewardedAd(activity, webView, UNIT);
        assertEquals(REWARDED, shadowOf(webView).getLastLoadedUrl());
        // After the reward the cache holds a fresh ad for the unit, and the Firebase steps 1, 2
        // and 3 are each logged once.
        assertNotSame(cached, AdmobUtils2.mRewardedAds.get(UNIT));
        String steps = logs("FirebaseStub");
        for (String type : new String[]{"1", "2", "3"}) {
            assertEquals(steps, 1, count(steps, "qianqi_type=" + type));
        }
        // The fresh ad for UNIT is cached under the empty id, so the refill after its reward
        // fails, and the page must keep the rewarded URL.
        AdmobUtils2.mRewardedAds.put("", AdmobUtils2.mRewardedAds.get(UNIT));
        AdmobUtils2.loadAdmobAndShowAdmobRewardedAd(activity, webView, "");
        assertEquals("a failed refill after the reward", REWARDED, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withNothingCachedTheAdIsLoadedAndShownAtOnce() {
        AdmobUtils2.loadAdmobAndShowAdmobRewardedAd(activity, webView, UNIT);
        assertEquals(REWARDED, shadowOf(webView).getLastLoadedUrl());
        // With nothing cached, the ad is loaded, shown and then preloaded again, in that order.
        assertEquals("load " + UNIT + "\nshow " + UNIT + "\nload " + UNIT + "\n", logs("RewardedAdStub"));
        assertEquals(UNIT, AdmobUtils2.mRewardedAds.get(UNIT).getAdUnitId());

        AdmobUtils2.loadAdmobAndShowAdmobRewardedAd(activity, webView, "");
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("\"code\":\"1\""));
    }

    @Test
    public void aFailedShowToastsAndPreloadsTheNextAd() {
        AdmobUtils2.loadAdmobRewardedAd(activity, webView, UNIT);
        RewardedAd cached = AdmobUtils2.mRewardedAds.get(UNIT);
        // A finishing activity makes the show fail: the player gets the qq_adloadfailtip toast,
        // the page hears nothing, and a new ad is cached.
        activity.finish();
        AdmobUtils2.loadAdmobAndShowAdmobRewardedAd(activity, webView, UNIT);
        assertEquals(activity.getString(R.string.qq_adloadfailtip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertNotSame(cached, AdmobUtils2.mRewardedAds.get(UNIT));
        assertEquals(UNIT, AdmobUtils2.mRewardedAds.get(UNIT).getAdUnitId());
    }

    @Test
    public void testOpensTheMediationTestSuite() {
        AdmobUtils2.test(activity);
        assertTrue(logs("MediationTestSuiteStub").contains("opened"));
    }
}
