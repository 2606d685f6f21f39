/*
 * Persists app state in SharedPreferences. The AppConfig and a login flag go in the app_state
 * file, and the UserBean and BasicInfoBean go in the user_config file. Each object is stored as a
 * Gson JSON string under its own key and parsed back on read, and a missing or empty entry reads
 * as null. Writes use commit, so they finish synchronously before the setter returns. Nothing is
 * cached, so every getter rereads preferences and parses again.
 */
package com.lanrirel.xgqb.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrirel.xgqb.app.GlobalApp;
import com.lanrirel.xgqb.bean.AppConfig;
import com.lanrirel.xgqb.bean.BasicInfoBean;
import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.utils.AppUtils;

public class GlobalConfig {
    /**
     * 获取验证码倒计时默认60秒
     */
    public final static int COUNTDOWN_SECONDS = 60 ;
    /**
     * App配置
     */
    private static final String SHAREDPREF_APP_STATE = "app_state";

    /**
     * 缓存key
     */
    private final static String KEY_APPCONFIG = "app_config";
    /**
     * 用户信息
     */
    private final static String KEY_ISLOGIN = "app_islogin";
    /**
     * These two keys live in the user_config file, apart from KEY_APPCONFIG and KEY_ISLOGIN, which
     * live in app_state.
     */
    private final static String KEY_LOGIN_USER = "user_login";
    private final static String KEY_USER_INFO = "user_info";

    /**
     * SharedPreferences打开模式：私有(MODE_PRIVATE);共享(MODE_WORLD_READABLE || MODE_WORLD_WRITEABLE)
     */
    private final static int SHAREDPREF_OPEN_MODE = Context.MODE_PRIVATE;

    /**
     * 用户配置
     */
    private static final String SHAREDPREF_USER_CONFIG = "user_config";
    /**
     * 获取APP SharedPreference
     */
    private static SharedPreferences getAppStateSharedpref() {
        return AppUtils.getApp().getSharedPreferences(SHAREDPREF_APP_STATE,
                SHAREDPREF_OPEN_MODE);

    }

    /**
     * 获取用户SharedPreference
     */
    private static SharedPreferences getUserConfigSharedpref() {
        return AppUtils.getApp().getSharedPreferences(SHAREDPREF_USER_CONFIG,
                SHAREDPREF_OPEN_MODE);

    }

    /**
     * Overwrites any stored config. Passing null stores the JSON literal null, which getAppConfig
     * then parses back to null.
     */
    public static void setAppConfig(AppConfig appConfig) {
        SharedPreferences sharedpref = getAppStateSharedpref();
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.putString(KEY_APPCONFIG, new Gson().toJson(appConfig));
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public static AppConfig getAppConfig() {
        SharedPreferences sharedpref = getAppStateSharedpref();
        // The empty-string default means a missing key and an empty value both take the null
        // branch.
        String str = sharedpref.getString(KEY_APPCONFIG,"");
        if (TextUtils.isEmpty(str)){
            return null;
        }else{
            return new Gson().fromJson(str,AppConfig.class);
        }
    }

    /**
     * Returns false until setLogin(true) has been committed.
     */
    public static boolean isLogin() {
        SharedPreferences sharedpref = getAppStateSharedpref();
        return sharedpref.getBoolean(KEY_ISLOGIN, false);
    }

    public static void setLogin(boolean islogin) {
        SharedPreferences sharedpref = getAppStateSharedpref();
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.putBoolean(KEY_ISLOGIN, islogin);
        editor.commit();
    }

    public static void setUser(UserBean user) {
        SharedPreferences sharedpref = getUserConfigSharedpref();
        SharedPreferences.Editor editor = sharedpref.edit();
        // Serialised with the shared GlobalApp.mGson, while getUser parses with a new Gson, so
        // both must agree on field naming for the round trip to work.
        editor.putString(KEY_LOGIN_USER, GlobalApp.mGson.toJson(user));
        editor.commit();
    }

    public static UserBean getUser() {
        SharedPreferences sharedpref = getUserConfigSharedpref();
        String str = sharedpref.getString(KEY_LOGIN_USER,"");
        if (TextUtils.isEmpty(str)){
            return null;
        }else{
            // Returns a fresh object on each call, so changes to it are not stored until it is
            // passed back to setUser.
            return new Gson().fromJson(str,UserBean.class);
        }
    }

    /**
     * Stored in user_config beside the UserBean but under a separate key, so the two are set and
     * read independently.
     */
    public static void setUserInfo(BasicInfoBean userInfo) {
        SharedPreferences sharedpref = getUserConfigSharedpref();
        SharedPreferences.Editor editor = sharedpref.edit();
        editor.putString(KEY_USER_INFO, new Gson().toJson(userInfo));
        editor.commit();
    }

    public static BasicInfoBean getUserInfo() {
        SharedPreferences sharedpref = getUserConfigSharedpref();
        String str = sharedpref.getString(KEY_USER_INFO,"");
        if (TextUtils.isEmpty(str)){
            return null;
        }else{
            return new Gson().fromJson(str,BasicInfoBean.class);
        }
    }



}
