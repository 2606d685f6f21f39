/*
 * Binds MyBankFragment's nine view fields from a source view. Clicks on the bank name row, the
 * code button and the submit button go to onViewClicked(View), which switches on the view id. The
 * constructor finds every view by id and fails if one is missing or of another type. unbind()
 * clears the fields and the three stored listeners, and a second call throws.
 */
package com.lanrirel.xgqb.ui.my;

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

public class MyBankFragment_ViewBinding implements Unbinder {
  private MyBankFragment target;

  /**
   * The three clickable views are kept so unbind() can remove their listeners after the fields are
   * set to null. Each field holds the view of one id, as assigned in the constructor.
   */
  private View view2131230784;

  private View view2131230814;

  private View view2131230803;

  @UiThread
  public MyBankFragment_ViewBinding(final MyBankFragment target, View source) {
    this.target = target;

    View view;
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    target.idHolder = Utils.findRequiredViewAsType(source, R.id.id_holder, "field 'idHolder'", SuperTextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", SuperTextView.class);
    target.reserveMobile = Utils.findRequiredViewAsType(source, R.id.reserve_mobile, "field 'reserveMobile'", SuperTextView.class);
    target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
    // Clickable views use findRequiredView and then castView, so the same View object both fills
    // the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.bank_name, "field 'bankName' and method 'onViewClicked'");
    target.bankName = Utils.castView(view, R.id.bank_name, "field 'bankName'", SuperTextView.class);
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.bankNumer = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'bankNumer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131230814 = view;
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
    MyBankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a repeated unbind() hits the check above and throws.
    this.target = null;

    target.commonBar = null;
    target.idHolder = null;
    target.idNumber = null;
    target.reserveMobile = null;
    target.etVerifycode = null;
    target.bankName = null;
    target.bankNumer = null;
    target.btnCode = null;
    target.btnSubmit = null;

    // Removing the listeners means these views no longer call back into the fragment.
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230814.setOnClickListener(null);
    view2131230814 = null;
  }
}
