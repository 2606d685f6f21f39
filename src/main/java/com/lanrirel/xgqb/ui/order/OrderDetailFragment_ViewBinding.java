/*
 * Binds OrderDetailFragment's annotated view fields for ButterKnife. The constructor looks up each
 * id in the inflated root and casts the view to the field's type, and unbind clears the fields
 * again. No click listeners are set here; the back and repayment handlers are attached in
 * OrderDetailFragment.viewCreate.
 */
package com.lanrirel.xgqb.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;

public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  @UiThread
  public OrderDetailFragment_ViewBinding(OrderDetailFragment target, View source) {
    this.target = target;

    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    target.tvBorrower = Utils.findRequiredViewAsType(source, R.id.tv_borrower, "field 'tvBorrower'", SuperTextView.class);
    target.tvRecycleMobile = Utils.findRequiredViewAsType(source, R.id.tv_recycle_mobile, "field 'tvRecycleMobile'", SuperTextView.class);
    target.tvBorrowAmt = Utils.findRequiredViewAsType(source, R.id.tv_borrow_amt, "field 'tvBorrowAmt'", SuperTextView.class);
    target.tvLendWay = Utils.findRequiredViewAsType(source, R.id.tv_lend_way, "field 'tvLendWay'", SuperTextView.class);
    target.tvBorrowDate = Utils.findRequiredViewAsType(source, R.id.tv_borrow_date, "field 'tvBorrowDate'", SuperTextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", SuperTextView.class);
    target.tvBorrowId = Utils.findRequiredViewAsType(source, R.id.tv_borrow_id, "field 'tvBorrowId'", SuperTextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", SuperTextView.class);
    target.btnRepayment = Utils.findRequiredViewAsType(source, R.id.btn_repayment, "field 'btnRepayment'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the fragment's references to the destroyed view hierarchy while
    // the fragment itself lives on.
    target.commonBar = null;
    target.tvBorrower = null;
    target.tvRecycleMobile = null;
    target.tvBorrowAmt = null;
    target.tvLendWay = null;
    target.tvBorrowDate = null;
    target.tvRemarks = null;
    target.tvBorrowId = null;
    target.tvOrderTime = null;
    target.btnRepayment = null;
  }
}
