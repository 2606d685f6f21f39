/*
 * Ties the login screens together. The view receives the logged-in UserBean, the model returns a
 * Flowable of the login response, and the presenter takes the already encoded credential string
 * from the view.
 */
package com.lanrirel.xgqb.ui.login;

import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.mvp.IBaseModel;
import com.lanrirel.xgqb.mvp.IBaseView;
import com.lanrirel.xgqb.mvp.IPresenter;
import com.lanrirel.xgqb.net.BasicResponse;

import io.reactivex.Flowable;

public interface LoginContract {
  interface LoginView extends IBaseView{

    void loginSuccess(UserBean userBean);
  }
  interface LoginModel extends IBaseModel{
    Flowable<BasicResponse<UserBean>> userLogin(String credit);
  }
  interface  LoginPresenter extends IPresenter{
    void userLogin(String credit);
  }
}
