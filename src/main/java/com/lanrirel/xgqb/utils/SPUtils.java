/*
 * Stores strings, ints and floats in the private "sp_utils" preferences of the Application and
 * reads strings back, with "" for a missing key. Writes use apply, so a read right after sees the
 * value while the disk write happens later. Needs AppUtils.init first.
 */
package com.lanrirel.xgqb.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        return AppUtils.getApp().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }
}
