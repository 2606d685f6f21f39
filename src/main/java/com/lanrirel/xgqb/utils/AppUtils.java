/*
 * Keeps the Application passed to init in a static field and uses it as the context for colors,
 * strings and other helpers. init must run before getApp, getColor or getString, which otherwise
 * work on null. The class also starts activities by class and sets up a list's layout and divider.
 */
package com.lanrirel.xgqb.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class AppUtils {

    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

    public static void LaunchActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getColor(int colorId) {
        return ContextCompat.getColor(sApp, colorId);
    }

    public static String getString(int stringId) {
        return sApp.getString(stringId);
    }

    /**
     * 列表样式：线性布局（orientation 为 LinearLayoutManager 的方向）加分割线
     */
    public static LinearLayoutManager initRecyclerViewStyle(Context context, RecyclerView recyclerView, int orientation) {
        // The divider and the returned manager share one orientation, so lines fall between items
        // along the scroll direction; the caller still has to set the returned manager on the
        // list.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, orientation));
        return new LinearLayoutManager(context, orientation, false);
    }
}
