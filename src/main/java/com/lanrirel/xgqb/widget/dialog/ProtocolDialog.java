/*
 * Shows a dialog inflated from dialog_protocol with title, content, confirm and protocol text
 * views and a check image. The back key and outside touches cannot dismiss it. initView runs once
 * in each constructor and stores the views. The setters change text, while check state and clicks
 * are left to callers through the getters, since nothing here attaches listeners.
 */
package com.lanrirel.xgqb.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.xgqb.R;

public class ProtocolDialog extends BaseDialog {

    private TextView mTvConfirm;
    private TextView mTvContent;
    private TextView mTvTitle;
    private ImageView mIvCheck;
    private TextView mTvProtocol;

    private View dialog_view;


    public ProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * The cancelable argument is overridden by initView's later setCancelable(false).
     */
    public ProtocolDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public ProtocolDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ProtocolDialog(@NonNull Context context, float massRatio, int themeResId) {
        super(context, massRatio, themeResId);
        initView();
    }

    /**
     * A String argument reaches the title TextView; other CharSequence values fall through to
     * Dialog's own setTitle.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * 直接获取窗口中的标题TextView对象
     */
    public TextView getTvTitle() {
        return mTvTitle;
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public TextView getTvContent() {
        return mTvContent;
    }

    public void setTvConfirm(String text) {
        mTvConfirm.setText(text);
    }

    public TextView getTvConfirm() {
        return mTvConfirm;
    }

    public ImageView getmIvCheck() {
        return mIvCheck;
    }

    /**
     * Only the field changes: the layout still shows the inflated check view, so later getmIvCheck
     * calls return the given object rather than the one on screen.
     */
    public void setmIvCheck(ImageView mIvCheck) {
        this.mIvCheck = mIvCheck;
    }

    public TextView getmTvProtocol() {
        return mTvProtocol;
    }

    /**
     * As with setmIvCheck, the protocol view shown in the layout stays in place and only this
     * field's reference is replaced.
     */
    public void setmTvProtocol(TextView mTvProtocol) {
        this.mTvProtocol = mTvProtocol;
    }

    /**
     * 私有化初始化方法
     */
    private void initView() {
        // 获取布局视图对象
        dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_protocol, null);

        // 获取并初始化视图中的控件
        mTvConfirm = dialog_view.findViewById(R.id.tv_confirm);
        mIvCheck = dialog_view.findViewById(R.id.iv_check);
        mTvContent = dialog_view.findViewById(R.id.tv_content);
        mTvProtocol = dialog_view.findViewById(R.id.tv_protocol);
        // Only the content text becomes selectable; the protocol and title text keep their default
        // behaviour.
        mTvContent.setTextIsSelectable(true);
        mTvTitle = dialog_view.findViewById(R.id.tv_title);

        // 将视图对象填充到Dialog
        setContentView(dialog_view);
        // 将窗口宽度设置为屏幕宽度
        setFullScreenWidth();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
