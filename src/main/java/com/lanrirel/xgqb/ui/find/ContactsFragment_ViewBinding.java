/*
 * Binds ContactsFragment's views from an inflated layout. The constructor finds each view by
 * resource id, casts it to the type of the matching fragment field and stores it on the fragment.
 * For seven of these views it also sets a click listener that passes the tapped view to the
 * fragment's onViewClicked(View). unbind undoes this work: it nulls the fragment's fields and
 * removes those listeners, and it may run only once for each binding.
 */
package com.lanrirel.xgqb.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.SuperEditView;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * unbind clears this reference, so a null value here marks a binding that has already been
   * unbound.
   */
  private ContactsFragment target;

  /**
   * Each of these fields keeps one clickable view, so unbind can still remove that view's listener
   * after it has nulled the fragment's fields.
   */
  private View view2131230848;

  private View view2131230846;

  private View view2131230850;

  private View view2131230849;

  private View view2131230847;

  private View view2131230851;

  private View view2131230813;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException that names the quoted field when the
    // id is missing from source or the view has another type. A layout without common_bar
    // therefore fails here, not later with a null field.
    target.commonBar = Utils.findRequiredViewAsType(source, R.id.common_bar, "field 'commonBar'", CommonNavigatorBar.class);
    view = Utils.findRequiredView(source, R.id.contact_name, "field 'contactName' and method 'onViewClicked'");
    target.contactName = Utils.castView(view, R.id.contact_name, "field 'contactName'", SuperTextView.class);
    view2131230848 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still pending, so a quick double tap gives one onViewClicked call. The listener captures the
    // final target parameter, so it keeps reaching the fragment even after unbind nulls
    // this.target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this same handler, and p0 is the tapped view, so the handler
        // can tell the views apart, for example by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_mobile, "field 'contactMobile' and method 'onViewClicked'");
    target.contactMobile = Utils.castView(view, R.id.contact_mobile, "field 'contactMobile'", SuperTextView.class);
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_relation, "field 'contactRelation' and method 'onViewClicked'");
    target.contactRelation = Utils.castView(view, R.id.contact_relation, "field 'contactRelation'", SuperTextView.class);
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // contactAddr is only looked up and gets no listener, so it has no matching view field and
    // unbind only nulls it.
    target.contactAddr = Utils.findRequiredViewAsType(source, R.id.contact_addr, "field 'contactAddr'", SuperEditView.class);
    view = Utils.findRequiredView(source, R.id.contact_name2, "field 'contactName2' and method 'onViewClicked'");
    target.contactName2 = Utils.castView(view, R.id.contact_name2, "field 'contactName2'", SuperTextView.class);
    view2131230849 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_mobile2, "field 'contactMobile2' and method 'onViewClicked'");
    target.contactMobile2 = Utils.castView(view, R.id.contact_mobile2, "field 'contactMobile2'", SuperTextView.class);
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_relation2, "field 'contactRelation2' and method 'onViewClicked'");
    target.contactRelation2 = Utils.castView(view, R.id.contact_relation2, "field 'contactRelation2'", SuperTextView.class);
    view2131230851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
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
    ContactsFragment target = this.target;
    // The first unbind sets target to null, so calling unbind a second time on the same binding
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This drops the fragment's references to its views. The views stay reachable through the view
    // fields until the listeners below are removed.
    target.commonBar = null;
    target.contactName = null;
    target.contactMobile = null;
    target.contactRelation = null;
    target.contactAddr = null;
    target.contactName2 = null;
    target.contactMobile2 = null;
    target.contactRelation2 = null;
    target.btnSave = null;

    // Removing each listener detaches the anonymous class that holds the fragment, so the view
    // hierarchy no longer keeps the fragment reachable.
    view2131230848.setOnClickListener(null);
    view2131230848 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
    view2131230849.setOnClickListener(null);
    view2131230849 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131230851.setOnClickListener(null);
    view2131230851 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
  }
}
