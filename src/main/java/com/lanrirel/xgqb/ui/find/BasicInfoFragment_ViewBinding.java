/*
 * Connects BasicInfoFragment to its layout: the constructor looks up each bound view in source by
 * id, casts it and stores it in the fragment's field, and gives the three picker rows and the save
 * button click listeners that forward to onViewClicked. unbind undoes this by nulling the
 * fragment's fields and removing the four listeners, and it may run only once per binding.
 */
package com.lanrirel.xgqb.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.SuperEditView;

public class BasicInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind uses the null to detect a second call.
   */
  private BasicInfoFragment target;

  /**
   * These four fields hold the clickable views so unbind can remove their listeners; the save
   * button has no field on the fragment and is kept only here.
   */
  private View view2131231127;

  private View view2131231117;

  private View view2131231106;

  private View view2131230813;

  @UiThread
  public BasicInfoFragment_ViewBinding(final BasicInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given type, naming the field in the message.
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", SuperEditView.class);
    target.etIdno = Utils.findRequiredViewAsType(source, R.id.et_idno, "field 'etIdno'", SuperEditView.class);
    // Clickable rows are found once, then cast for the fragment field and also kept here, so the
    // field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.tv_marriage, "field 'tvMarriage' and method 'onViewClicked'");
    target.tvMarriage = Utils.castView(view, R.id.tv_marriage, "field 'tvMarriage'", SuperTextView.class);
    view2131231127 = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inhabitaddr, "field 'tvInhabitAddr' and method 'onViewClicked'");
    target.tvInhabitAddr = Utils.castView(view, R.id.tv_inhabitaddr, "field 'tvInhabitAddr'", SuperTextView.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", SuperEditView.class);
    target.etWexin = Utils.findRequiredViewAsType(source, R.id.et_wexin, "field 'etWexin'", SuperEditView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", SuperEditView.class);
    target.etCompanyTel = Utils.findRequiredViewAsType(source, R.id.et_company_tel, "field 'etCompanyTel'", SuperEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_companyaddr, "field 'tvCompanyAddr' and method 'onViewClicked'");
    target.tvCompanyAddr = Utils.castView(view, R.id.tv_companyaddr, "field 'tvCompanyAddr'", SuperTextView.class);
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCompanyAddr = Utils.findRequiredViewAsType(source, R.id.et_company_addr, "field 'etCompanyAddr'", SuperEditView.class);
    target.etPayDate = Utils.findRequiredViewAsType(source, R.id.et_pay_date, "field 'etPayDate'", SuperEditView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131230813 = view;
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
    BasicInfoFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonBar = null;
    target.editUsername = null;
    target.etIdno = null;
    target.tvMarriage = null;
    target.tvInhabitAddr = null;
    target.etAddress = null;
    target.etWexin = null;
    target.etCompanyName = null;
    target.etCompanyTel = null;
    target.tvCompanyAddr = null;
    target.etCompanyAddr = null;
    target.etPayDate = null;

    // Removing the listeners drops the anonymous classes that still reference target.
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
  }
}
