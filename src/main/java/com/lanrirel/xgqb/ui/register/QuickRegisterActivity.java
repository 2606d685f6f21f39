/*
 * A BaseActivity subclass that returns zero as its layout id and leaves its creation and
 * loading-dialog hooks empty.
 */
package com.lanrirel.xgqb.ui.register;

import android.os.Bundle;

import com.lanrirel.xgqb.base.BaseActivity;

public class QuickRegisterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }
}
