/*
 * Fetches login results for the presenter. It passes the encoded credit string to the API
 * service's userLogin call and returns that Flowable composed with RxSchedulers.applyScheduler,
 * leaving subscription to the caller.
 */
package com.lanrirel.xgqb.ui.login;

import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.mvp.BaseModel;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

public class LoginModel extends BaseModel implements LoginContract.LoginModel {

    @Override
    public Flowable<BasicResponse<UserBean>> userLogin(String credit) {
        return RetrofitHelper.getApiService().userLogin(credit)
                .compose(RxSchedulers.<BasicResponse<UserBean>>applyScheduler());
    }
}
