/*
 * Wires SupplierDetailFragment to its layout. The constructor finds each required view in the
 * given root, casts it, stores it in the fragment's fields and hooks the phone number view to the
 * fragment's onClick. unbind reverses this by clearing the fields and the click listener, and it
 * may run only once.
 */
package com.evveno.osp.n.manage.resource.supplier.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class SupplierDetailFragment_ViewBinding implements Unbinder {
  private SupplierDetailFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view after the fragment's field has
   * been cleared.
   */
  private View phoneNumView;

  @UiThread
  public SupplierDetailFragment_ViewBinding(final SupplierDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    // Looked up untyped first, so the one view can both be cast into the field and receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_phone_num, "field 'mTvPhoneNum' and method 'onClick'");
    target.mTvPhoneNum = Utils.castView(view, R.id.tv_phone_num, "field 'mTvPhoneNum'", TextView.class);
    phoneNumView = view;
    // The debouncing listener ignores taps that come too close together, so a double tap does not
    // start the permission request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvRemarkTitle = Utils.findRequiredViewAsType(source, R.id.tv_remark_title, "field 'mTvRemarkTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierDetailFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvArea = null;
    target.mTvAddress = null;
    target.mTvContact = null;
    target.mTvPhoneNum = null;
    target.mTvRemark = null;
    target.mTvRemarkTitle = null;

    phoneNumView.setOnClickListener(null);
    phoneNumView = null;
  }
}
