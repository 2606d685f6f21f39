/*
 * Shows the fragment_signed layout with no setup, and its loading-dialog hooks do nothing, so it
 * keeps no state and has no behaviour of its own.
 */
package com.lanrirel.xgqb.ui.certificate;

import android.os.Bundle;

import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;

public class SignedFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {

        return R.layout.fragment_signed;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }
}
