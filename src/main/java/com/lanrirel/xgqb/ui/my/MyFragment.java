/*
 * Menu page whose rows open other pages: the bank and message pages require login, while password
 * change, contact-us and feedback open directly. It extends BaseFragment without type arguments,
 * so MvpFactory gives it no presenter, and as it sends no requests its loading dialog methods do
 * nothing.
 */
package com.lanrirel.xgqb.ui.my;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.utils.AppUtils;

/**
 * 我的：银行卡、消息、修改密码、联系我们、意见反馈
 */
public class MyFragment extends BaseFragment {

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {

    }

    @OnClick({R.id.tv_my_bank, R.id.tv_message, R.id.tv_change_pwd, R.id.tv_contact_us, R.id.tv_feedback})
    public void onViewClicked(View view) {
        // Sibling pages are started through the parent, so this fragment must be hosted by
        // MainFragment or the cast fails.
        MainFragment parent = (MainFragment) getParentFragment();
        switch (view.getId()) {
            case R.id.tv_my_bank:
                if (checkLogin()) {
                    parent.startBrotherFragment(MyBankFragment.newInstance());
                }
                break;
            case R.id.tv_message:
                if (checkLogin()) {
                    parent.startBrotherFragment(MessageFragment.newInstance());
                }
                break;
            case R.id.tv_change_pwd:
                // Password change is an activity and is launched directly rather than through the
                // parent.
                AppUtils.LaunchActivity(_mActivity, ChangePwdActivity.class);
                break;
            case R.id.tv_contact_us:
                parent.startBrotherFragment(ContactusFragment.newInstance());
                break;
            case R.id.tv_feedback:
                parent.startBrotherFragment(FeedBackFragment.newInstance());
                break;
        }
    }

    /**
     * 未登录时打开登录页
     */
    private boolean checkLogin() {
        // Returns false after opening the login screen, so the caller skips the requested page.
        if (!GlobalConfig.isLogin()) {
            AppUtils.LaunchActivity(_mActivity, LoginActivity.class);
            return false;
        }
        return true;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }
}
