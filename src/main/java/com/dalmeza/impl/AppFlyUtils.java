/*
 * Sends AppsFlyer in-app events for a purchase amount, level bands, daily retention and a first
 * launch. Most of them carry the current user's id when YYWMain.mUser has one, while first_open
 * carries a device UUID instead. Once-only or once-per-period sending is kept by values in local
 * preferences: the level band and the first-open flag through Sputils, and the install and
 * last-retention times in the "MyPreferences" file. Each of those values is written only in a
 * success callback, so a failed send is tried again on the next call.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.dalmeza.main.YYWMain;
import com.dalmeza.utils.DeviceUtil;
import com.dalmeza.utils.Sputils;

import java.util.HashMap;
import java.util.Map;

public class AppFlyUtils {
    static String LOG_TAG="AppsFlyer";
    /**
     * Band picked by the latest levelevent call with a level of 4 or more; static, so every call
     * shares it.
     */
    static int nowputlevel;
    /**
     * Only the exact amount string "99" sends an event, named qq_0.99_goods; any other amount is
     * just logged, and a null amount throws at equals.
     */
    public static void payevent(final Activity activity, String paymoney){
        Log.d(LOG_TAG, "money:" + paymoney);
        if(paymoney.equals("99")){
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // The user id is added only when a user with a non-null uid is set, so events before
            // login go out without it.
            if(YYWMain.mUser!=null&&YYWMain.mUser.uid!=null){
                eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID,YYWMain.mUser.uid);
            }
            // The outcome is only logged; nothing is stored, so this event is sent on every
            // matching call.
            AppsFlyerLib.getInstance().logEvent(activity,"qq_0.99_goods",eventValue,
                    new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Log.d(LOG_TAG, "Event sent successfully");
                }
                @Override
                public void onError(int errorCode, String errorDesc) {
                    Log.d(LOG_TAG, "Event failed to be sent:\n" +
                            "Error code: " + errorCode + "\n"
                            + "Error description: " + errorDesc);
                }
            });
        }
    }

    /**
     * 等级事件：按等级段上报，每个等级段只上报一次
     */
    public static void levelevent(Activity mactivity, String levelnum){
        Log.d(LOG_TAG,"levelevent:"+levelnum);
        Map<String, Object> eventValue = new HashMap<String, Object>();
        if(YYWMain.mUser!=null&&YYWMain.mUser.uid!=null){
            eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID,YYWMain.mUser.uid);
        }
        eventValue.put(AFInAppEventParameterName.LEVEL,levelnum);
        // A non-numeric level throws NumberFormatException here; levels below 4 parse but send
        // nothing.
        int nowlevel = Integer.parseInt(levelnum);
        String nowenvent="qq_0_level";
        // The stored band is -1 until the first success, so any level of 4 or more counts as new.
        int lastlevel = Sputils.getSPint("localsavelevel",-1,mactivity);
        // Levels map to bands, for example 4..8 gives 0, 9..18 gives 10, 19..28 gives 20, and 79
        // upward gives 80.
        if(nowlevel>=4){
            if(nowlevel<9){
                nowputlevel=0;
                nowenvent="qq_0_level";
            }else if(nowlevel<19){
                nowputlevel=10;
                nowenvent="qq_10_level";
            }else if(nowlevel<29){
                nowputlevel=20;
                nowenvent="qq_20_level";
            }else if(nowlevel<39){
                nowputlevel=30;
                nowenvent="qq_30_level";
            }else if(nowlevel<49){
                nowputlevel=40;
                nowenvent="qq_40_level";
            }else if(nowlevel<59){
                nowputlevel=50;
                nowenvent="qq_50_level";
            }else if(nowlevel<69){
                nowputlevel=60;
                nowenvent="qq_60_level";
            }else if(nowlevel<79){
                nowputlevel=70;
                nowenvent="qq_70_level";
            }else{
                nowputlevel=80;
                nowenvent="qq_80_level";
            }
            // With nothing stored yet (-1), band 0 (levels 4..8) is sent too. Only a band above
            // the highest confirmed one is reported, so each band goes out at most once and
            // skipped bands are not backfilled.
            if(nowputlevel>lastlevel) {
                // The band is stored only on success, so calls made before the callback arrives
                // still see the old band and send the same event again.
                Log.d(LOG_TAG, "Event sent  nowenvent=" + nowenvent);
                // The anonymous listener can only capture a final local, not the static field.
                final int putlevel = nowputlevel;
                AppsFlyerLib.getInstance().logEvent(mactivity, nowenvent, eventValue, new AppsFlyerRequestListener() {
                    @Override
                    public void onSuccess() {
                        // Saves this event's own band, taken when it was queued, even if another
                        // levelevent call has changed nowputlevel since.
                        Sputils.putSPint("localsavelevel",putlevel,mactivity);
                        Log.d(LOG_TAG, "Event sent successfully nowputlevel"+putlevel);
                    }

                    @Override
                    public void onError(int errorCode, String errorDesc) {
                        Log.d(LOG_TAG, "Event failed to be sent:\n" +
                                "Error code: " + errorCode + "\n"
                                + "Error description: " + errorDesc);
                    }
                });

            }else{
                // Example: stored band 10, level 15 gives band 10, which is not greater, so it
                // lands here.
                Log.d(LOG_TAG,"is areadly sent level="+nowputlevel);
            }
        }
    }


    /**
     * 留存事件：安装超过一天后，每天最多上报一次，带用户id
     */
    public static void retention(Activity activity){
        // The first call only records the install time, so retention needs two calls at least a
        // day apart.
        Log.d(LOG_TAG,"retention: start");
        final SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        if (!sharedPreferences.contains("installTime")) {
            // 首次启动，只记录安装时间
            Log.d(LOG_TAG,"retention: 首次启动");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong("installTime", System.currentTimeMillis());
            editor.apply();
        }else{
            Log.d(LOG_TAG,"retention: 如果不是首次启动，则判断是否应该打印 \"1\"");
            long installTime = sharedPreferences.getLong("installTime", -1);
            // With no earlier report the default -1 makes timeSincePutUp about the whole epoch
            // time, so the daily check passes.
            long putUpDateTime = sharedPreferences.getLong("putUpDateTime", -1);
            long currentTime = System.currentTimeMillis();
            long timeSinceInstall = currentTime - installTime;
            long timeSincePutUp = currentTime - putUpDateTime;

            // Example: installed at hour 0 and called at hour 25 with no earlier report, the event
            // is sent; after a success at hour 25, calls before hour 49 stop here.
            if (timeSincePutUp < DateUtils.DAY_IN_MILLIS) {
                Log.d(LOG_TAG,"retention: 当天上报过无需上报"+timeSincePutUp);
                // 距离上次上报不足二十四小时，不上报
            } else {

                if (timeSinceInstall >= DateUtils.DAY_IN_MILLIS) {
                    Log.d(LOG_TAG,"retention: 不是首次启动"+timeSinceInstall);
                    // 安装后时间已超过一天，上报留存

                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    if(YYWMain.mUser!=null&&YYWMain.mUser.uid!=null){
                        eventValue.put(AFInAppEventParameterName.CUSTOMER_USER_ID,YYWMain.mUser.uid);
                    }
                    eventValue.put("retention",1);
                    AppsFlyerLib.getInstance().logEvent(activity,"retention",eventValue, new AppsFlyerRequestListener() {
                        @Override
                        public void onSuccess() {
                            Log.d(LOG_TAG,"retention: 上报成功");
                            // The report time is written only on success, so a failed send is
                            // retried on the next call instead of waiting a day.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putLong("putUpDateTime", System.currentTimeMillis());
                            editor.apply();
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d(LOG_TAG,"retention: 上报失败");
                        }
                    });

                } else {
                    // Integer division logs whole hours since install, e.g. 90 minutes shows as 1.
                    Log.d(LOG_TAG,"retention: 没有大于一天："+(timeSinceInstall/1000/60/60));
                }
            }
        }
    }

    /**
     * The "isupfirstopen" flag becomes "yes" only in the success callback and errors are ignored,
     * so each call resends first_open until one succeeds.
     */
    public static void firstOpen(final Activity mactivity){
        String isUpFirstOpen = Sputils.getSPstring("isupfirstopen","no",mactivity);

        if(!isUpFirstOpen.equals("yes")){
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // The device UUID from DeviceUtil goes in the DESCRIPTION parameter, since no user id
            // is added here.
            eventValue.put(AFInAppEventParameterName.DESCRIPTION,DeviceUtil.getUUID(mactivity));
            Log.d(LOG_TAG, "Event sent  firstOpen=" + "first_open");
            AppsFlyerLib.getInstance().logEvent(mactivity,"first_open",eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Sputils.putSPstring("isupfirstopen","yes",mactivity);
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }
    }
}
