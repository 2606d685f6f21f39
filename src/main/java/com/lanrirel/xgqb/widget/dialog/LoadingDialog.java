/*
 * Inflates dialog_loading as the content and keeps its tv_loading view, so setTextView can change
 * the message later.
 */
package com.lanrirel.xgqb.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrirel.xgqb.R;

/**
 * 加载中弹窗：转圈和一行提示文字
 */
public class LoadingDialog extends BaseDialog {

    private final TextView mTvLoading;

    public LoadingDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mTvLoading = view.findViewById(R.id.tv_loading);
        setContentView(view);
        // A tap outside leaves the dialog open; the Dialog's cancelable default is left as it is.
        setCanceledOnTouchOutside(false);
    }

    public void setTextView(String text) {
        mTvLoading.setText(text);
    }
}
