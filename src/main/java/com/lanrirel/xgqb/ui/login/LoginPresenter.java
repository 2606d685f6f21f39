/*
 * Runs one login request. It shows the view's loading dialog, then subscribes to the model's
 * Flowable, bound to the view's lifetime through bindToLife. On the result it either passes the
 * UserBean to loginSuccess or shows the failure message as a toast.
 */
package com.lanrirel.xgqb.ui.login;

import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.mvp.BasePresenter;
import com.lanrirel.xgqb.net.BasicResponse;
import com.lanrirel.xgqb.utils.ToastUtils;

public class LoginPresenter extends BasePresenter<LoginContract.LoginModel, LoginContract.LoginView> implements LoginContract.LoginPresenter {


    @Override
    public void userLogin(String credit) {
        mView.showLoadingDialog();
        mModel.userLogin(credit).compose(mView.<BasicResponse<UserBean>>bindToLife())
                .subscribe(new BaseSubscriber<UserBean>() {
                    @Override
                    public void onSuccess(UserBean data) {
                        // The dialog is hidden before loginSuccess, because in both login screens
                        // loginSuccess finishes the activity.
                        mView.hideLoadingDialog();
                        mView.loginSuccess(data);
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.hideLoadingDialog();

                        ToastUtils.showShort(message);
                    }
                });
    }
}
