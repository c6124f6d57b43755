package com.hnsg.xjzz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.dalmeza.main.YYWMain;
import com.lanviria.ggcq.AdmobUtils2;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The game's side: an Activity with its WebView, on a fresh install with no user logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    protected Activity activity;
    protected WebView webView;

    @Before
    public void startShell() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        // Static state outlives a test, so each test starts with no user logged in.
        YYWMain.mUser = null;
        // The ad cache is static too; an ad left from an earlier test would be shown instead of
        // loaded.
        AdmobUtils2.mRewardedAds.clear();
    }

    /** Runs what is posted to the main thread, such as an SDK's answer. */
    protected static void idle() {
        // Runs queued tasks, including ones they post; SDK answers wait until this is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What went to android.util.Log under this tag, one message a line. */
    protected static String logs(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    protected static int count(String text, String part) {
        // quote makes dots literal, and limit -1 keeps trailing empties so a match at the end
        // counts: "a.b." with "." gives 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
