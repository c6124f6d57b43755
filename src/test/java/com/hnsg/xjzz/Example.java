/*
 * Runs one session as a game would, in order: first launch, the game's login, levels and a
 * payment, rewarded ads, then a launch two days after install, with every Log line echoed to
 * standard output.
 */
package com.hnsg.xjzz;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.format.DateUtils;

import com.dalmeza.impl.AppFlyUtils;
import com.dalmeza.impl.GgcqGoogle_GoogleAdUtils;
import com.dalmeza.main.YYWMain;
import com.dalmeza.main.YYWUser;
import com.lanviria.ggcq.AdmobUtils2;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: calls each job as a game would and prints what the stand-ins were handed
 * and what the page was told. Run it with: mvn test -Dtest=Example
 */
public class Example extends ShellTestBase {
    @Test
    public void run() {
        ShadowLog.stream = System.out;

        System.out.println("== first launch");
        AdmobUtils2.initialize(activity);
        GgcqGoogle_GoogleAdUtils.initGoogleAd(activity);
        AppFlyUtils.retention(activity);
        AppFlyUtils.firstOpen(activity);
        GgcqGoogle_GoogleAdUtils.firstOpen(activity);
        GgcqGoogle_GoogleAdUtils.APP_OPEN(activity);

        System.out.println("== the game's own login");
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.uid = "10086";
        // The user id is set before the sign-up and login events so that they carry it.
        GgcqGoogle_GoogleAdUtils.setUserId(activity, YYWMain.mUser.uid);
        GgcqGoogle_GoogleAdUtils.APP_SIGN_UP(activity, YYWMain.mUser.uid);
        GgcqGoogle_GoogleAdUtils.APP_LOGIN(activity, "success");

        System.out.println("== play and pay");
        for (String level : new String[]{"5", "12", "15", "95"}) {
            AppFlyUtils.levelevent(activity, level);
            // Idling lets AppsFlyer's answer store the band before the next level is checked.
            idle();
            GgcqGoogle_GoogleAdUtils.levelevent(activity, level);
        }
        // With the user set, this payment report carries af_customer_user_id=10086.
        AppFlyUtils.payevent(activity, "99");
        // Cents 99 after the package name give a price of 0.99.
        GgcqGoogle_GoogleAdUtils.APP_PAY(activity, activity.getPackageName() + ".99");

        System.out.println("== rewarded ads");
        String unit = "ca-app-pub-3940256099942544/5224354917";
        AdmobUtils2.loadAdmobRewardedAd(activity, webView, unit);
        // The unit preloaded above is shown from the cache; the "-other" unit is loaded and shown
        // at once; the empty id fails to load and the page is told.
        AdmobUtils2.loadAdmobAndShowAdmobRewardedAd(activity, webView, unit);
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        AdmobUtils2.loadAdmobAndShowAdmobRewardedAd(activity, webView, unit + "-other");
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        AdmobUtils2.loadAdmobAndShowAdmobRewardedAd(activity, webView, "");
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        AdmobUtils2.test(activity);

        System.out.println("== a launch two days after install");
        activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit()
                .putLong("installTime", System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS).apply();
        AppFlyUtils.retention(activity);
        // First open was already confirmed by an earlier idle, so this call sends nothing.
        AppFlyUtils.firstOpen(activity);
        idle();
    }
}
