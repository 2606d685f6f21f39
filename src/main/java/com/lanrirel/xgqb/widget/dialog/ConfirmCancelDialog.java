/*
 * Builds a dialog with title, content, confirm and cancel text views, picking one of two layouts
 * by a flag before inflating. Each constructor runs initView once after super, and the setters and
 * getters work on the views it found. The dialog cannot be cancelled by the back key or outside
 * touches. No click listeners are attached here, so callers must add them through the getters to
 * react or to close the dialog.
 */
package com.lanrirel.xgqb.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrirel.xgqb.R;

public class ConfirmCancelDialog extends BaseDialog {


    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvContent;
    private TextView mTvTitle;

    private View dialog_view;

    /**
     * The field initializer runs after super() but before any constructor body, so showFlag is
     * already true when initView runs unless the (Context, boolean) constructor overwrote it just
     * before.
     */
    private boolean showFlag = true;


    public ConfirmCancelDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ConfirmCancelDialog(@NonNull Context context, float massRatio, int themeResId) {
        super(context, massRatio, themeResId);
        initView();
    }

    public ConfirmCancelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    /**
     * This is the only constructor that changes showFlag; passing false switches to the
     * dialog_confirm layout.
     */
    public ConfirmCancelDialog(Context context, boolean showflag) {
        super(context);
        this.showFlag = showflag;
        initView();
    }

    public ConfirmCancelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The cancelable argument is overridden, because initView later calls
        // setCancelable(false); the cancel listener is still passed on.
        super(context, cancelable, cancelListener);
        initView();
    }


    /**
     * This overloads rather than overrides Dialog.setTitle(CharSequence): only a String argument
     * reaches the title TextView, while other CharSequence values go to the window title.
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


    public void setCancel(String text) {
        mTvCancel.setText(text);
    }

    public TextView getTvCancel() {
        return mTvCancel;
    }


    /**
     * 私有化初始化方法
     */
    private void initView() {
        // 获取布局视图对象
        if (showFlag) {
            dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_cancel, null);
        } else {
            dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
        }

        // 获取并初始化视图中的控件
        mTvConfirm = dialog_view.findViewById(R.id.tv_confirm);
        // If the chosen layout has no view with this id, findViewById returns null and setCancel
        // would throw.
        mTvCancel = dialog_view.findViewById(R.id.tv_cancel);
        mTvContent = dialog_view.findViewById(R.id.tv_content);
        // Lets the user select and copy the message text.
        mTvContent.setTextIsSelectable(true);
        mTvTitle = dialog_view.findViewById(R.id.tv_title);

        // 将视图对象填充到Dialog
        setContentView(dialog_view);
        // 将窗口宽度设置为屏幕宽度
        setFullScreenWidth();
        // 点击全屏灰色区域和返回键时，弹窗不可取消
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
