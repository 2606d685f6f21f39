/*
 * Declares the view, model and presenter roles for the basic-info screen: the presenter takes an
 * encoded request string, gets a Flowable of the server response from the model, and reports back
 * through the view's callbacks.
 */
package com.lanrirel.xgqb.ui.find;

import com.lanrirel.xgqb.bean.BasicInfoBean;
import com.lanrirel.xgqb.mvp.IBaseModel;
import com.lanrirel.xgqb.mvp.IBaseView;
import com.lanrirel.xgqb.mvp.IPresenter;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

public interface BasicInfoContract {

    interface BasicInfoView extends IBaseView{
        void showBasicInfo(BasicInfoBean basicInfo);
        void submitResult();
    }

    interface BasicInfoModel extends IBaseModel {
        Flowable<BasicResponse<BasicInfoBean>> getBasicInfo(String data);
        Flowable<BasicResponse> submitBasicInfo(String data);
    }

    interface BasicInfoPresenter extends IPresenter{
        void getBasicInfo(String data);
        void submitBasicInfo(String data);
    }
}
