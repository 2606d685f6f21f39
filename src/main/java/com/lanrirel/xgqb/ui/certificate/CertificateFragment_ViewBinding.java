/*
 * Binds the certify screen: the constructor takes the four status rows into the target fragment's
 * fields and sends clicks on the certify button to its no-argument onViewClicked(). unbind()
 * clears those fields, removes the button listener and fails if called a second time.
 */
package com.lanrirel.xgqb.ui.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.lanrirel.xgqb.R;

public class CertificateFragment_ViewBinding implements Unbinder {
  private CertificateFragment target;

  private View btnCertifyView;

  @UiThread
  public CertificateFragment_ViewBinding(final CertificateFragment target, View source) {
    this.target = target;

    View view;
    target.tvOcr = Utils.findRequiredViewAsType(source, R.id.tv_ocr, "field 'tvOcr'", SuperTextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", SuperTextView.class);
    target.tvZhima = Utils.findRequiredViewAsType(source, R.id.tv_zhima, "field 'tvZhima'", SuperTextView.class);
    target.tvYys = Utils.findRequiredViewAsType(source, R.id.tv_yys, "field 'tvYys'", SuperTextView.class);
    // The button is found only to attach the click handler, so the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_certify, "method 'onViewClicked'");
    btnCertifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateFragment target = this.target;
    // A second unbind throws here instead of failing later on the already-cleared button view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOcr = null;
    target.tvBank = null;
    target.tvZhima = null;
    target.tvYys = null;

    btnCertifyView.setOnClickListener(null);
    btnCertifyView = null;
  }
}
