/*
 * Supplies the register call as a Flowable. It takes the shared API service's register request for
 * the encoded string and applies the common scheduler transformer.
 */
package com.lanrirel.xgqb.ui.register;

import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.mvp.BaseModel;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

public class RegisterModel extends BaseModel implements RegisterContract.RegisterModel{
    @Override
    public Flowable<BasicResponse<UserBean>> userRegister(String request) {
        return RetrofitHelper.getApiService().register(request).compose(RxSchedulers.applyScheduler());
    }
}
