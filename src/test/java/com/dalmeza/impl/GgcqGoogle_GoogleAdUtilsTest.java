/*
 * Checks the Firebase and Facebook reports by reading the events logged under the FirebaseStub and
 * FacebookStub tags. The user id set on Firebase stays on its shared instance, so it appears on
 * every event logged after it.
 */
package com.dalmeza.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.hnsg.xjzz.ShellTestBase;

import org.junit.Test;

public class GgcqGoogle_GoogleAdUtilsTest extends ShellTestBase {

    @Test
    public void initAndUserIdPrepareTheEventsThatFollow() {
        GgcqGoogle_GoogleAdUtils.initGoogleAd(activity);
        GgcqGoogle_GoogleAdUtils.setUserId(activity, "u7");
        GgcqGoogle_GoogleAdUtils.APP_OPEN(activity);
        String sent = logs("FirebaseStub");
        assertTrue(sent, sent.startsWith("initializeApp com.hnsg.xjzz\nsetUserId u7\n"));
        assertTrue(sent, sent.contains("logEvent app_open Bundle[{}] user=u7"));
    }

    @Test
    public void loginAndSignUpReportTheirMethodAndSignUpTellsFacebook() {
        GgcqGoogle_GoogleAdUtils.initGoogleAd(activity);
        GgcqGoogle_GoogleAdUtils.APP_LOGIN(activity, "success");
        GgcqGoogle_GoogleAdUtils.APP_SIGN_UP(activity, "u9");
        String sent = logs("FirebaseStub");
        assertTrue(sent, sent.contains("logEvent login Bundle[{method=success}]"));
        assertTrue(sent, sent.contains("logEvent sign_up Bundle[{method=u9}]"));
        // Signing up also sends Facebook's completed-registration event with the same id as the
        // method, and nothing else goes to Facebook.
        assertEquals("logEvent fb_mobile_complete_registration Bundle[{fb_registration_method=u9}]\n",
                logs("FacebookStub"));
    }

    @Test
    public void payReportsThePriceFromTheCentsAfterThePackageName() {
        // The part after the package name is read as cents: 499 becomes a price and value of 4.99.
        GgcqGoogle_GoogleAdUtils.APP_PAY(activity, "com.hnsg.xjzz.499");
        String sent = logs("FirebaseStub");
        assertTrue(sent, sent.contains("logEvent purchase Bundle[{"));
        assertTrue(sent, sent.contains("price=4.99"));
        assertTrue(sent, sent.contains("value=4.99"));
        assertTrue(sent, sent.contains("logEvent qianqi_purchase Bundle[{item_name=com.hnsg.xjzz.499, price=4.99}]"));
        // An id that does not start with the package name is expected to throw
        // ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> GgcqGoogle_GoogleAdUtils.APP_PAY(activity, "gold.499"));
    }

    @Test
    public void firstOpenIsReportedOncePerInstallBesideAppsFlyers() {
        // AppsFlyer's first-open flag is already saved here, yet Firebase still reports its own
        // first open once, and the second call adds nothing.
        AppFlyUtils.firstOpen(activity);
        idle();
        GgcqGoogle_GoogleAdUtils.firstOpen(activity);
        GgcqGoogle_GoogleAdUtils.firstOpen(activity);
        String sent = logs("FirebaseStub");
        assertEquals(sent, 1, count(sent, "logEvent qianqi_first_Open Bundle[{qianqi_first_Open=1}]"));
        assertEquals(sent, 1, count(sent, "logEvent"));
    }

    @Test
    public void levelEventIsReportedOncePerBand() {
        // Without idling, only levels 5, 12 and 95 are reported: 3 sends nothing, 8 shares the
        // band of 5, and 15 shares the band of 12.
        for (String level : new String[]{"3", "5", "8", "12", "15", "95"}) {
            GgcqGoogle_GoogleAdUtils.levelevent(activity, level);
        }
        String sent = logs("FirebaseStub");
        assertEquals(sent, 3, count(sent, "logEvent qianqi_level"));
        assertTrue(sent, sent.contains("logEvent qianqi_level Bundle[{qianqi_level=5}]"));
        assertTrue(sent, sent.contains("logEvent qianqi_level Bundle[{qianqi_level=12}]"));
        assertTrue(sent, sent.contains("logEvent qianqi_level Bundle[{qianqi_level=95}]"));
    }
}
