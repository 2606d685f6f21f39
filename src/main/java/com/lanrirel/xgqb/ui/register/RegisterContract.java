/*
 * Defines the register screen's MVP roles. The model returns a Flowable of a wrapped user for an
 * encoded request, the presenter starts that request, and the view receives the resulting user.
 */
package com.lanrirel.xgqb.ui.register;

import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.mvp.IBaseModel;
import com.lanrirel.xgqb.mvp.IBaseView;
import com.lanrirel.xgqb.mvp.IPresenter;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

public interface RegisterContract {
    interface RegisterModel extends IBaseModel {
        Flowable<BasicResponse<UserBean>> userRegister(String request);
    }


    interface RegisterView extends IBaseView {
        void RegisterSuccess(UserBean userBean);
    }

    interface RegisterPresenter extends IPresenter {
        void userRegister(String request);
    }
}
