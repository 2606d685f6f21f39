/*
 * Binds the bank-card fragment's views: the constructor looks up each view by id in the inflated
 * layout and stores it in the matching field of the target fragment. Three of those views, the
 * bank name, the code button and the submit button, also get click listeners that all call the
 * fragment's single onViewClicked(View). unbind() undoes this and may run only once after
 * construction.
 */
package com.lanrirel.xgqb.ui.certificate;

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

public class CertificateBankCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call can tell the bindings are already gone.
   */
  private CertificateBankCardFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View bankNameView;

  private View btnCodeView;

  private View btnSubmitView;

  @UiThread
  public CertificateBankCardFragment_ViewBinding(final CertificateBankCardFragment target,
      View source) {
    this.target = target;

    View view;
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    target.idHolder = Utils.findRequiredViewAsType(source, R.id.id_holder, "field 'idHolder'", SuperTextView.class);
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number, "field 'idNumber'", SuperTextView.class);
    target.reserveMobile = Utils.findRequiredViewAsType(source, R.id.reserve_mobile, "field 'reserveMobile'", SuperTextView.class);
    target.etVerifycode = Utils.findRequiredViewAsType(source, R.id.et_verifycode, "field 'etVerifycode'", EditText.class);
    // The view is looked up once and used both as a field and as a click source, so the
    // description names both.
    view = Utils.findRequiredView(source, R.id.bank_name, "field 'bankName' and method 'onViewClicked'");
    target.bankName = Utils.castView(view, R.id.bank_name, "field 'bankName'", SuperTextView.class);
    bankNameView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bankNumer = Utils.findRequiredViewAsType(source, R.id.bank_number, "field 'bankNumer'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", Button.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    CertificateBankCardFragment target = this.target;
    // Guards against a double unbind, which would otherwise fail on the already-nulled listener
    // views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Detaching the listener drops the anonymous class's reference to the target fragment.
    bankNameView.setOnClickListener(null);
    bankNameView = null;
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
