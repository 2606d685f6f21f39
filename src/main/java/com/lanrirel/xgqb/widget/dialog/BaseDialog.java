/*
 * Base for dialogs with no title and a transparent window background. Every constructor runs
 * initWindow, which keeps the window's attribute object in mLayoutParams for subclasses and
 * setFullScreenWidth to change.
 */
package com.lanrirel.xgqb.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 弹窗基类：无标题、透明窗口背景；mLayoutParams 是窗口属性，子类可改位置和宽度
 */
public class BaseDialog extends Dialog {

    protected WindowManager.LayoutParams mLayoutParams;

    public BaseDialog(Context context) {
        super(context);
        initWindow();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    /**
     * @param massRatio 背景遮罩的透明度（0 到 1）
     */
    public BaseDialog(Context context, float massRatio, int themeResId) {
        super(context, themeResId);
        initWindow();
        // Set after initWindow, because mLayoutParams is null until then.
        mLayoutParams.dimAmount = massRatio;
    }

    public BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initWindow();
    }

    private void initWindow() {
        // A window feature must be requested before content is set; that holds here because
        // subclasses set their content after this constructor returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLayoutParams = window.getAttributes();
    }

    /**
     * 窗口宽度铺满屏幕
     */
    public void setFullScreenWidth() {
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(mLayoutParams);
    }
}
