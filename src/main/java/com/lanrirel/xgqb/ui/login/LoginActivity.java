/*
 * Password login screen: it pre-fills the phone field from the saved user, checks the typed phone
 * and password, encodes them into a LoginRequest and hands that string to the presenter. The
 * presenter calls showLoadingDialog and hideLoadingDialog around the request and calls
 * loginSuccess when it succeeds. loginSuccess saves the user and the login flag in GlobalConfig
 * and moves to MainActivity. Other links open the code-login, password-change or register screens.
 */
package com.lanrirel.xgqb.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseActivity;
import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.common.Constant;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.my.ChangePwdActivity;
import com.lanrirel.xgqb.ui.register.RegisterActivity;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.RegexUtils;
import com.lanrirel.xgqb.utils.SPUtils;
import com.lanrirel.xgqb.utils.ToastUtils;

public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.LoginView {


    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    public void showLoadingDialog() {
        dialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {

        // getUser is null when no user is stored, and the phone field then stays empty.
        if (GlobalConfig.getUser() != null){
            etMobile.setText(GlobalConfig.getUser().mobile);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }



    @OnClick({R.id.tv_code, R.id.tv_forget, R.id.btn_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                AppUtils.LaunchActivity(mContext, LoginVerifyActivity.class);
                // Only this link finishes the current screen; the forget and register links leave
                // it open under the new one.
                finish();
                break;
            case R.id.tv_forget:
                AppUtils.LaunchActivity(mContext, ChangePwdActivity.class);
                break;
            case R.id.btn_login:
                String phone = etMobile.getText().toString().trim();
                // The checks run in this order: empty phone, empty password, then phone format.
                // Only the first failing check shows a toast, and nothing is sent.
                if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                    ToastUtils.showShort("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etPwd.getText().toString().trim())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    ToastUtils.showShort("手机号码有误");
                    return;
                }
                // The password is checked in trimmed form but sent as typed, so leading or
                // trailing spaces reach the request.
                String params = new LoginRequest(phone, etPwd.getText().toString()).encode();
                mPresenter.userLogin(params);
                break;
            case R.id.tv_register:
                AppUtils.LaunchActivity(mContext, RegisterActivity.class);
                break;
        }
    }

    @Override
    public void loginSuccess(UserBean userBean) {
        ToastUtils.showShort("登录成功");
        // Stores the password field's current text under Constant.LOGIN_PW before the user is
        // saved and MainActivity starts.
        SPUtils.getInstance().put(Constant.LOGIN_PW, etPwd.getText().toString());
        GlobalConfig.setUser(userBean);
        GlobalConfig.setLogin(true);
        AppUtils.LaunchActivity(mContext, MainActivity.class);
       finish();
    }
}
