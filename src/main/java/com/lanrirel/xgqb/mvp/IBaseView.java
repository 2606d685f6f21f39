/*
 * Contract each page offers presenters: loading dialog control, lifecycle binding for requests,
 * and handling of an expired login.
 */
package com.lanrirel.xgqb.mvp;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IBaseView {

    void showLoadingDialog();

    void hideLoadingDialog();

    /**
     * 绑定生命周期，页面销毁时取消请求
     */
    <T> LifecycleTransformer<T> bindToLife();

    /**
     * 登录失效：退出登录并打开登录页
     */
    void isLoginExpire();
}
