/*
 * Runs the screen's two requests: each opens the view's loading dialog, subscribes to the model's
 * Flowable through the view's bindToLife transformer, and hides the dialog in onSuccess and
 * onFailure before calling back. A loaded BasicInfoBean goes to showBasicInfo, failure messages
 * become toasts, and submitBasicInfo reports through submitResult.
 */
package com.lanrirel.xgqb.ui.find;

import com.lanrirel.xgqb.bean.BasicInfoBean;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.mvp.BasePresenter;
import com.lanrirel.xgqb.utils.ToastUtils;

public class BasicInfoPresenter extends BasePresenter<BasicInfoContract.BasicInfoModel,BasicInfoContract.BasicInfoView> implements BasicInfoContract.BasicInfoPresenter {
    @Override
    public void getBasicInfo(String data) {
        mView.showLoadingDialog();
        mModel.getBasicInfo(data)
                .compose(mView.bindToLife())
                .subscribe(new BaseSubscriber<BasicInfoBean>() {
                    @Override
                    public void onSuccess(BasicInfoBean data) {
                        mView.hideLoadingDialog();
                        mView.showBasicInfo(data);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.hideLoadingDialog();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        super.onException(reason);
                        // Comparing ordinals matches only the LOGIN_EXPIRE constant, checked after
                        // the base handling in super has run.
                        if(reason.ordinal() == ExceptionReason.LOGIN_EXPIRE.ordinal()){
                            mView.isLoginExpire();
                        }
                    }
                });
    }

    @Override
    public void submitBasicInfo(String data) {
        mView.showLoadingDialog();
        mModel.submitBasicInfo(data)
                .compose(mView.bindToLife())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        mView.hideLoadingDialog();
                        mView.submitResult();
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.hideLoadingDialog();
                        ToastUtils.showShort(msg);
                        mView.submitResult();
                    }
                });
    }
}
