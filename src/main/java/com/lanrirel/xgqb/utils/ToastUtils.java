/*
 * Shows a short toast with the Application context, so it needs AppUtils.init but no screen.
 */
package com.lanrirel.xgqb.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void showShort(String msg) {
        Toast.makeText(AppUtils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }
}
