// Stand-in for the AppsFlyer SDK (not the real SDK): the answer to one logged event.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorDesc);
}
