/*
 * Sets up app-wide state at process start and offers a silent re-login. onCreate initialises
 * AppUtils with the application and routes Logger output through one adapter gated by
 * Constant.isDebug. upDateLogin replays the stored mobile and saved password against userLogin and
 * replaces the stored user on success.
 */
package com.lanrirel.xgqb.app;

import android.app.Application;

import com.google.gson.Gson;
import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.common.Constant;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.SPUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public class GlobalApp extends Application {

    /**
     * One Gson shared by the whole process; RetrofitHelper hands it to the response converter.
     */
    public static Gson mGson = new Gson();

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        // Removing existing adapters leaves only the one added below, which passes every priority
        // when debug is on and none when it is off.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return Constant.isDebug;
            }
        });
    }

    /**
     * 用保存的手机号和密码重新登录，更新本地用户（token）
     */
    public static void upDateLogin() {
        UserBean user = GlobalConfig.getUser();
        if (user == null) {
            return;
        }
        String params = new LoginRequest(user.mobile, SPUtils.getInstance().getString(Constant.LOGIN_PW)).encode();
        RetrofitHelper.getApiService().userLogin(params)
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<UserBean>() {
                    @Override
                    public void onSuccess(UserBean data) {
                        GlobalConfig.setUser(data);
                    }

                    // Failures are ignored, so the previously stored user stays in place.
                    @Override
                    public void onFailure(String msg) {
                    }
                });
    }
}
