/*
 * Holds app-wide constant values: client identifiers, service hosts, key strings, preference key
 * names and the default page size.
 */
package com.lanrirel.xgqb.common;

public class Constant {

    public static final String APP_TYPE = "android";
    /**
     * APP_VERSION is the only field here that is not final, so code elsewhere can reassign it at
     * run time.
     */
    public static String APP_VERSION = "41000";
    public static final String APP_NAME = "huadiancai";

    public static final boolean isDebug = true;
    public static final String NEW_API_HOST = "https://api.lender.example/";
    public static final String TokenUrl = "http://v2.tokenhost.example";
    public static final String Token51Url = "https://wxdapi.u51.com";

    public static final String PUB_KEY = "YOUR_PUB_KEY";
    public static final String SEC_KEY = "YOUR_SEC_KEY";

    public static final String FIRST_OPEN = "isSplash";
    public static final String LOGIN_PW = "login_pw";

    public static final int PAGE_SIZE = 10;  //每页请求默认条数

}
