/*
 * Declares the view, model and presenter roles for a password change: the presenter takes an
 * encoded request string, the model returns the API call as a Flowable<BasicResponse>, and the
 * view receives the successful response.
 */
package com.lanrirel.xgqb.ui.my;

import com.lanrirel.xgqb.mvp.IBaseModel;
import com.lanrirel.xgqb.mvp.IBaseView;
import com.lanrirel.xgqb.mvp.IPresenter;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

public interface ChangePwdContract {
    interface ChangePwdView extends IBaseView {
        void changePwdSuccess(Object response);
    }

    interface ChangePwdModel extends IBaseModel {
        Flowable<BasicResponse> changePwd(String request);
    }

    interface ChangePwdPresenter extends IPresenter {
        void changePwd(String request);
    }
}
