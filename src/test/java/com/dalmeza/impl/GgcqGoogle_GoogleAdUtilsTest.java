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
        assertEquals("logEvent fb_mobile_complete_registration Bundle[{fb_registration_method=u9}]\n",
                logs("FacebookStub"));
    }

    @Test
    public void payReportsThePriceFromTheCentsAfterThePackageName() {
        GgcqGoogle_GoogleAdUtils.APP_PAY(activity, "com.hnsg.xjzz.499");
        String sent = logs("FirebaseStub");
        assertTrue(sent, sent.contains("logEvent purchase Bundle[{"));
        assertTrue(sent, sent.contains("price=4.99"));
        assertTrue(sent, sent.contains("value=4.99"));
        assertTrue(sent, sent.contains("logEvent qianqi_purchase Bundle[{price=4.99}]"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> GgcqGoogle_GoogleAdUtils.APP_PAY(activity, "gold.499"));
    }

    @Test
    public void firstOpenIsReportedOncePerInstall() {
        GgcqGoogle_GoogleAdUtils.firstOpen(activity);
        GgcqGoogle_GoogleAdUtils.firstOpen(activity);
        assertEquals(1, count(logs("FirebaseStub"), "logEvent qianqi_first_Open"));
    }

    @Test
    public void levelEventIsReportedOncePerBand() {
        GgcqGoogle_GoogleAdUtils.levelevent(activity, "3");
        GgcqGoogle_GoogleAdUtils.levelevent(activity, "12");
        GgcqGoogle_GoogleAdUtils.levelevent(activity, "15");
        GgcqGoogle_GoogleAdUtils.levelevent(activity, "21");
        assertEquals(2, count(logs("FirebaseStub"), "logEvent qianqi_level"));
    }
}
