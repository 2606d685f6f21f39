/*
 * Supplies the screen's two network calls: getBasicInfo wraps the API's customer_info and
 * submitBasicInfo wraps base_info, each passing the encoded string through and applying
 * RxSchedulers.applyScheduler() so the presenter can subscribe directly.
 */
package com.lanrirel.xgqb.ui.find;

import com.lanrirel.xgqb.bean.BasicInfoBean;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.mvp.BaseModel;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

public class BasicInfoModel extends BaseModel implements BasicInfoContract.BasicInfoModel {
    @Override
    public Flowable<BasicResponse<BasicInfoBean>> getBasicInfo(String data) {
        return RetrofitHelper.getApiService().customer_info(data)
                .compose(RxSchedulers.applyScheduler());
    }

    @Override
    public Flowable<BasicResponse> submitBasicInfo(String data) {
        return RetrofitHelper.getApiService().base_info(data)
                .compose(RxSchedulers.applyScheduler());
    }
}
