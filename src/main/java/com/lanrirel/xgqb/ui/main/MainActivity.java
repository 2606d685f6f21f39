/*
 * Fetches the app configuration from the API when the activity is created, stores it in
 * GlobalConfig, and only then attaches MainFragment as the root fragment in fl_container. Because
 * the first MainFragment load waits inside the success callback, fragments below it find the
 * config already set. On failure only a toast is shown and no root fragment is loaded.
 */
package com.lanrirel.xgqb.ui.main;

import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseActivity;
import com.lanrirel.xgqb.bean.AppConfig;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.utils.ToastUtils;

public class MainActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        AppConfigRequest();
    }


    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    private void AppConfigRequest() {
        RetrofitHelper.getApiService().appConfig()
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<AppConfig>() {
                    @Override
                    public void onSuccess(AppConfig response) {
                        // The config is stored before the root fragment is loaded, so screens that
                        // read GlobalConfig.getAppConfig(), such as ContactusFragment, see it.
                        GlobalConfig.setAppConfig(response);
                        Logger.json(response.toString());
                        MainFragment mainFragment = findFragment(MainFragment.class);
                        // A MainFragment already held by the fragment manager, for example after
                        // the activity is recreated, is kept instead of loading a second one on
                        // top of it.
                        if (mainFragment == null) {
                            loadRootFragment(R.id.fl_container, MainFragment.newInstance(), false, false);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }
}
