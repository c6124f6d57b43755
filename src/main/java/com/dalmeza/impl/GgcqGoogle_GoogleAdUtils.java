/*
 * Logs Firebase Analytics events for app open, purchase, login, sign-up, a first launch and level
 * bands. The cached mFirebaseAnalytics is set by initGoogleAd or setUserId, and APP_OPEN,
 * APP_LOGIN and APP_SIGN_UP use it directly, so one of those two must run first or they throw
 * NullPointerException. APP_PAY, firstOpen and levelevent fetch their own instance. As Firebase
 * logEvent here has no callback, progress flags are written right after logging rather than on
 * confirmed delivery.
 */
package com.dalmeza.impl;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalmeza.utils.Sputils;

public class GgcqGoogle_GoogleAdUtils {
    private static final String LOG_TAG = "firbase log";
    private static FirebaseAnalytics mFirebaseAnalytics;
    static int nowputlevel;
    /**
     * Firebase is initialized before the analytics instance is fetched, and the instance is cached
     * for the methods that use the static field.
     */
    public static void initGoogleAd(Activity activity){
        FirebaseApp.initializeApp(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }
    /**
     * Also refreshes the cached instance, so calling this alone is enough for the methods that
     * rely on it.
     */
    public static void setUserId(Activity activity,String uid){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseAnalytics.setUserId(uid);
    }
    public static void APP_OPEN(final Activity activity){
        Bundle bundle = new Bundle();
        Log.d("Firebase","APP_OPEN");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle);
    }
    /**
     * Logs the standard PURCHASE event with price and value, then a custom qianqi_purchase event
     * with the same price and item name.
     */
    public static void APP_PAY(final Activity activity,String productID){

        FirebaseAnalytics mFirebaseAnalytics= FirebaseAnalytics.getInstance(activity);


        // The product id must be "<packageName>.<cents>", for example "pkg.499" gives 4.99. The
        // package name is used as a regex, so its dots match any character. If the prefix is
        // missing, productIdParts[1] throws.
        String[] productIdParts = productID.split(activity.getPackageName()+".");
        // A suffix that is not a number throws NumberFormatException; the float divisor is widened
        // to double.
        double priceDouble = Double.parseDouble(productIdParts[1])/100.0f;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productID);
        bundle.putDouble(FirebaseAnalytics.Param.PRICE,priceDouble);
        Log.d("Firebase", "price="+priceDouble);
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, priceDouble);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        Bundle customBundle = new Bundle();

        customBundle.putDouble(FirebaseAnalytics.Param.PRICE,priceDouble);
        customBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, productID);
        mFirebaseAnalytics.logEvent("qianqi_purchase", customBundle);
    }
    public static void APP_LOGIN(final Activity activity,String issuccess){
        Bundle bundle = new Bundle();
        Log.d("Firebase","APP_LOGIN");
        // The METHOD parameter carries the issuccess string as given.
        bundle.putString(FirebaseAnalytics.Param.METHOD, issuccess);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }
    public static void APP_SIGN_UP(final Activity activity,String uid){
        Bundle bundle = new Bundle();
        Log.d("Firebase","SIGN_UP");
        // The sign-up is also passed to FbEvenUtils.completedRegistation with the same uid before
        // the Firebase event is logged.
        FbEvenUtils.completedRegistation(activity,uid);
        bundle.putString(FirebaseAnalytics.Param.METHOD, uid); // uid

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);

    }
    public static void firstOpen(final Activity mactivity){
        String isUpFirstOpen = Sputils.getSPstring("fb_isupfirstopen","no",mactivity);

        if(!isUpFirstOpen.equals("yes")){
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mactivity);
            Bundle bundle = new Bundle();

            bundle.putString("qianqi_first_Open", "1");
            Log.d("Firebase", "qianqi_first_Open");
            // The flag is set right away without any confirmation, so this fires at most once per
            // install. Its key is its own, apart from the one AppFlyUtils.firstOpen keeps.
            mFirebaseAnalytics.logEvent("qianqi_first_Open", bundle);
            Sputils.putSPstring("fb_isupfirstopen","yes",mactivity);
        }
    }
    public static void levelevent(Activity mactivity, String levelnum){
        Log.d(LOG_TAG,"fb levelevent start");
        // A non-numeric level throws NumberFormatException before anything is logged.
        int nowlevel = Integer.parseInt(levelnum);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mactivity);
        Bundle bundle = new Bundle();
        // The bundle holds the raw level rather than the band, and every band uses the one event
        // name qianqi_level.
        bundle.putString("qianqi_level",levelnum);
        int lastlevel = Sputils.getSPint("fb_localsavelevel",-1,mactivity);
        // Uses the same bands as AppFlyUtils.levelevent.
        if(nowlevel>=4){
            if(nowlevel<9){
                nowputlevel=0;
            }else if(nowlevel<19){
                nowputlevel=10;
            }else if(nowlevel<29){
                nowputlevel=20;
            }else if(nowlevel<39){
                nowputlevel=30;
            }else if(nowlevel<49){
                nowputlevel=40;
            }else if(nowlevel<59){
                nowputlevel=50;
            }else if(nowlevel<69){
                nowputlevel=60;
            }else if(nowlevel<79){
                nowputlevel=70;
            }else{
                nowputlevel=80;
            }
            if(nowputlevel>lastlevel) {
                mFirebaseAnalytics.logEvent("qianqi_level", bundle);
                // Example: with nothing stored (-1), level 12 gives band 10, which is logged and
                // stored; level 15 then gives band 10 and is skipped, and level 20 gives band 20
                // and is logged.
                Sputils.putSPint("fb_localsavelevel",nowputlevel,mactivity);
            }else{
                Log.d(LOG_TAG,"is areadly sent level="+nowputlevel);
            }
        }
    }

}
