/*
 * Connects DeviceInDetailFragment to its layout. The constructor looks up fourteen views by id in
 * source and assigns them to the fragment's fields, then attaches click listeners to five row
 * views, all of which forward to target.onClick. The row views are kept in fields so unbind can
 * detach their listeners. unbind also nulls every field the constructor set and may run only once.
 */
package com.evveno.osp.n.manage.device.in;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class DeviceInDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private DeviceInDetailFragment target;

  /**
   * Holds the ll_state row, kept so unbind can remove its listener.
   */
  private View view2131296870;

  /**
   * Holds the ll_material_code row.
   */
  private View view2131296844;

  /**
   * Holds the ll_create_date row.
   */
  private View view2131296827;

  /**
   * Holds the ll_exp_date row.
   */
  private View view2131296835;

  /**
   * Holds the ll_project_id row.
   */
  private View view2131296856;

  @UiThread
  public DeviceInDetailFragment_ViewBinding(final DeviceInDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view or a wrong type fails here, and the quoted field
    // name appears in the error message.
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvMaterialCode = Utils.findRequiredViewAsType(source, R.id.tv_material_code, "field 'mTvMaterialCode'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'mTvDeviceModel'", TextView.class);
    target.mTvDeviceModelLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_model_label, "field 'mTvDeviceModelLabel'", TextView.class);
    target.mTvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'mTvCreateDate'", TextView.class);
    target.mTvExpDate = Utils.findRequiredViewAsType(source, R.id.tv_exp_date, "field 'mTvExpDate'", TextView.class);
    target.mTvProjectId = Utils.findRequiredViewAsType(source, R.id.tv_project_id, "field 'mTvProjectId'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", EditText.class);
    target.mTvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'mTvDeviceCount'", TextView.class);
    target.mTvStateId = Utils.findRequiredViewAsType(source, R.id.tv_state_id, "field 'mTvStateId'", TextView.class);
    target.mTvDeviceBrand = Utils.findRequiredViewAsType(source, R.id.tv_device_brand, "field 'mTvDeviceBrand'", TextView.class);
    target.mTvDeviceBrandLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_brand_label, "field 'mTvDeviceBrandLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_state, "method 'onClick'");
    view2131296870 = view;
    // DebouncingOnClickListener filters rapid repeated taps before calling doClick. Every row
    // routes to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_material_code, "method 'onClick'");
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_date, "method 'onClick'");
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_exp_date, "method 'onClick'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_project_id, "method 'onClick'");
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInDetailFragment target = this.target;
    // A second unbind throws IllegalStateException instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
    target.mTvMaterialCode = null;
    target.mTvDeviceName = null;
    target.mTvDeviceModel = null;
    target.mTvDeviceModelLabel = null;
    target.mTvCreateDate = null;
    target.mTvExpDate = null;
    target.mTvProjectId = null;
    target.mTvProjectName = null;
    target.mTvRemark = null;
    target.mTvDeviceCount = null;
    target.mTvStateId = null;
    target.mTvDeviceBrand = null;
    target.mTvDeviceBrandLabel = null;

    // Listeners are removed before the references are dropped, so the row views no longer hold the
    // fragment.
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
  }
}
