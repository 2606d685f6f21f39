/*
 * Binds OrderFragment's annotated views and sends clicks on both the code and apply buttons to its
 * onViewClicked, which switches on the clicked view's id. The two button views are kept in fields
 * so unbind can detach their listeners. btn_apply has no field in the fragment and is looked up
 * only for its click.
 */
package com.lanrirel.xgqb.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  private View btnCodeView;

  private View btnApplyView;

  @UiThread
  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    target.tvRecyclePrice = Utils.findRequiredViewAsType(source, R.id.tv_recycle_price, "field 'tvRecyclePrice'", SuperTextView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", SuperTextView.class);
    target.tvBankno = Utils.findRequiredViewAsType(source, R.id.tv_bankno, "field 'tvBankno'", SuperTextView.class);
    target.tvLeaseExpiry = Utils.findRequiredViewAsType(source, R.id.tv_lease_expiry, "field 'tvLeaseExpiry'", SuperTextView.class);
    target.tvLeaseAmt = Utils.findRequiredViewAsType(source, R.id.tv_lease_amt, "field 'tvLeaseAmt'", SuperTextView.class);
    target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
    // The description names both the field and the method, so a missing btn_code is reported for
    // both uses; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after a
    // handled click, so a fast double tap is delivered once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBar = null;
    target.tvRecyclePrice = null;
    target.tvServiceCharge = null;
    target.tvBankno = null;
    target.tvLeaseExpiry = null;
    target.tvLeaseAmt = null;
    target.etVerifycode = null;
    target.btnCode = null;

    // Removing the listeners drops their references to the fragment before the stored views are
    // released.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
