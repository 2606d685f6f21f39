/*
 * Runs a password change for the view: it shows the loading dialog and subscribes to the model's
 * call, bound to the view's lifecycle through bindToLife. Either outcome hides the dialog first;
 * success is then passed to changePwdSuccess, and a failure message is shown as a toast.
 */
package com.lanrirel.xgqb.ui.my;

import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.mvp.BasePresenter;
import com.lanrirel.xgqb.utils.ToastUtils;

public class ChangePwdPresenter extends BasePresenter<ChangePwdContract.ChangePwdModel,
        ChangePwdContract.ChangePwdView> implements ChangePwdContract.ChangePwdPresenter {
    @Override
    public void changePwd(String request) {
        mView.showLoadingDialog();
        mModel.changePwd(request).compose(mView.bindToLife()).subscribe(new BaseSubscriber() {
            @Override
            public void onSuccess(Object response) {
                mView.hideLoadingDialog();
                mView.changePwdSuccess(response);
            }

            @Override
            public void onFailure(String msg) {
                mView.hideLoadingDialog();
                ToastUtils.showShort(msg);
            }
        });
    }
}
