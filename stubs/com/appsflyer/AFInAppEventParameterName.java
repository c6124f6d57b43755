// Stand-in for the AppsFlyer SDK (not the real SDK): the parameter names this project uses.
package com.appsflyer;

public class AFInAppEventParameterName {
    public static final String CUSTOMER_USER_ID = "af_customer_user_id";
    public static final String LEVEL = "af_level";
    public static final String DESCRIPTION = "af_description";
}
