/*
 * Supplies the password-change API call for ChangePwdPresenter, already composed with
 * RxSchedulers.applyScheduler, so the presenter only has to bind it to the view's lifecycle and
 * subscribe.
 */
package com.lanrirel.xgqb.ui.my;

import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.mvp.BaseModel;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

public class ChangePwdModel extends BaseModel implements ChangePwdContract.ChangePwdModel {
    @Override
    public Flowable<BasicResponse> changePwd(String request) {
        return RetrofitHelper.getApiService().changePwd(request).compose(RxSchedulers.applyScheduler());
    }
}
