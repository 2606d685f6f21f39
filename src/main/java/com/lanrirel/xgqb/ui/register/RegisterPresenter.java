/*
 * Starts registration by showing the loading dialog and subscribing to the model's register
 * stream, composed with the view's bindToLife. On either outcome it hides the dialog, then passes
 * the user to the view or toasts the failure message.
 */
package com.lanrirel.xgqb.ui.register;

import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.mvp.BasePresenter;
import com.lanrirel.xgqb.utils.ToastUtils;

public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterModel,RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter{
    @Override
    public void userRegister(String request) {
        mView.showLoadingDialog();
        mModel.userRegister(request).compose(mView.bindToLife()).subscribe(new BaseSubscriber<UserBean>()  {
            @Override
            public void onSuccess(UserBean user) {
                mView.hideLoadingDialog();
                // The view decides from the user's cid whether registration succeeded.
                mView.RegisterSuccess(user);
            }

            @Override
            public void onFailure(String message) {
                mView.hideLoadingDialog();
                ToastUtils.showShort(message);
            }
        });
    }
}
