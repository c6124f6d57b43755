/*
 * Checks the AppsFlyer reports through the events logged under the AppsFlyerStub tag and the
 * values left in preferences. Each event is answered on the main looper, so the tests idle before
 * checking what an answer stores.
 */
package com.dalmeza.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dalmeza.main.YYWMain;
import com.dalmeza.main.YYWUser;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;
import com.hnsg.xjzz.ShellTestBase;

import org.junit.Test;

public class AppFlyUtilsTest extends ShellTestBase {
    /**
     * One day in milliseconds, for moving stored times back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void payeventReportsOnly99WithTheUserId() {
        AppFlyUtils.payevent(activity, "99");
        YYWMain.mUser = new YYWUser();
        YYWMain.mUser.uid = "u1";
        AppFlyUtils.payevent(activity, "99");
        // Only the exact string "99" is reported, with the user id once a user is set; "99.0" and
        // "6" send nothing.
        AppFlyUtils.payevent(activity, "99.0");
        AppFlyUtils.payevent(activity, "6");
        String sent = logs("AppsFlyerStub");
        assertTrue(sent, sent.contains("logEvent qq_0.99_goods {}\n"));
        assertTrue(sent, sent.contains("logEvent qq_0.99_goods {af_customer_user_id=u1}\n"));
        assertEquals(sent, 2, count(sent, "logEvent"));
    }

    @Test
    public void levelBandIsSentOnceAndSavedOnlyAfterConfirmation() {
        AppFlyUtils.levelevent(activity, "5");
        AppFlyUtils.levelevent(activity, "12");
        assertTrue(logs("AppsFlyerStub").contains("logEvent qq_10_level {af_level=12}"));
        // Both bands are sent, but nothing is stored until their answers run: one task stores band
        // 0 for level 5, and idling then stores 10.
        assertEquals(-1, Sputils.getSPint("localsavelevel", -1, activity));
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0, Sputils.getSPint("localsavelevel", -1, activity));
        idle();
        assertEquals(10, Sputils.getSPint("localsavelevel", 0, activity));
        // Level 18 must not send qq_10_level again.
        AppFlyUtils.levelevent(activity, "18");
        idle();
        assertEquals(1, count(logs("AppsFlyerStub"), "qq_10_level"));
    }

    @Test
    public void levelsMapToTheirBands() {
        // The levels rise so each one enters a new band; for example 19 must end the log with
        // qq_20_level and af_level=19, and 3 sends nothing.
        String[][] levelToEvent = {{"3", null}, {"5", "qq_0_level"}, {"9", "qq_10_level"},
                {"19", "qq_20_level"}, {"38", "qq_30_level"}, {"39", "qq_40_level"}, {"95", "qq_80_level"}};
        for (String[] pair : levelToEvent) {
            AppFlyUtils.levelevent(activity, pair[0]);
            idle();
            String sent = logs("AppsFlyerStub");
            if (pair[1] == null) {
                assertFalse(sent, sent.contains("logEvent"));
            } else {
                assertTrue(pair[0] + "\n" + sent, sent.endsWith("logEvent " + pair[1] + " {af_level=" + pair[0] + "}\n"));
            }
        }
    }

    @Test
    public void retentionIsReportedOnceADayAfterTheFirstDay() {
        // The first call only records installTime in "MyPreferences".
        AppFlyUtils.retention(activity);
        SharedPreferences prefs = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        assertTrue(prefs.contains("installTime"));
        assertEquals("", logs("AppsFlyerStub"));

        prefs.edit().putLong("installTime", System.currentTimeMillis() - 2 * DAY).apply();
        // Two days after install the first call reports; once idling stores the report time, the
        // second call is skipped.
        AppFlyUtils.retention(activity);
        idle();
        AppFlyUtils.retention(activity);
        idle();
        assertEquals(1, count(logs("AppsFlyerStub"), "logEvent retention {retention=1}"));
    }

    @Test
    public void retentionWaitsForTheInstallDayAnd24HoursSinceTheLastReport() {
        SharedPreferences prefs = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // A minute short of a day since install, so no report.
        prefs.edit().putLong("installTime", now - DAY + 60_000).apply();
        AppFlyUtils.retention(activity);
        assertEquals("", logs("AppsFlyerStub"));

        // A day and a minute since the last report, so retention is sent, and idling stores the
        // new report time.
        prefs.edit().putLong("installTime", now - 3 * DAY).putLong("putUpDateTime", now - DAY - 60_000).apply();
        AppFlyUtils.retention(activity);
        assertTrue(logs("AppsFlyerStub").contains("logEvent retention"));
        idle();
        assertTrue(prefs.getLong("putUpDateTime", 0) >= now);
    }

    @Test
    public void firstOpenSendsTheDeviceUuidOncePerInstall() {
        // Until the answer runs, "isupfirstopen" stays unset and reads as the default "no";
        // afterwards a second call sends nothing.
        AppFlyUtils.firstOpen(activity);
        assertEquals("no", Sputils.getSPstring("isupfirstopen", "no", activity));
        idle();
        AppFlyUtils.firstOpen(activity);
        idle();
        String sent = logs("AppsFlyerStub");
        // The one event carries this install's UUID as its description.
        assertEquals(sent, 1, count(sent, "logEvent first_open {af_description=" + DeviceUtil.getUUID(activity) + "}"));
    }
}
