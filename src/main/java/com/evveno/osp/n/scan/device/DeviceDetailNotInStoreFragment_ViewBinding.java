/*
 * Binds the detail fragment's layout views into its fields, and later releases them. The
 * constructor looks up each id under the given root view with Utils.findRequiredViewAsType and
 * stores the view in the matching fragment field. That lookup throws if a view is missing or has a
 * different type. unbind nulls every one of those fields and drops the stored target. The binding
 * keeps the target between the two calls, so unbind works once after construction and throws on
 * any later call.
 */
package com.evveno.osp.n.scan.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class DeviceDetailNotInStoreFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks the bindings as already
   * cleared.
   */
  private DeviceDetailNotInStoreFragment target;

  /**
   * Call this only after the fragment's view exists, since every id must be found under source.
   * Each assignment overwrites the fragment field directly, so those fields must not be private.
   */
  @UiThread
  public DeviceDetailNotInStoreFragment_ViewBinding(DeviceDetailNotInStoreFragment target,
      View source) {
    this.target = target;

    // The quoted text names the field, so a failed lookup reports which binding broke.
    target.mTvDeviceSn = Utils.findRequiredViewAsType(source, R.id.tv_device_sn, "field 'mTvDeviceSn'", TextView.class);
    target.mTvDeviceOriginalSn = Utils.findRequiredViewAsType(source, R.id.tv_device_original_sn, "field 'mTvDeviceOriginalSn'", TextView.class);
    target.mTvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'mTvDeviceState'", TextView.class);
    target.mTvDeviceMaterialCode = Utils.findRequiredViewAsType(source, R.id.tv_device_material_code, "field 'mTvDeviceMaterialCode'", TextView.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'mTvDeviceModel'", TextView.class);
    target.mTvDeviceCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_device_create_date, "field 'mTvDeviceCreateDate'", TextView.class);
    target.mTvDeviceExpDate = Utils.findRequiredViewAsType(source, R.id.tv_device_exp_date, "field 'mTvDeviceExpDate'", TextView.class);
    target.mTvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_project_code, "field 'mTvProjectCode'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvDeviceTecParam = Utils.findRequiredViewAsType(source, R.id.tv_device_tec_param, "field 'mTvDeviceTecParam'", TextView.class);
    target.mTvDeviceBrand = Utils.findRequiredViewAsType(source, R.id.tv_device_brand, "field 'mTvDeviceBrand'", TextView.class);
    target.mTvDeviceType = Utils.findRequiredViewAsType(source, R.id.tv_device_type, "field 'mTvDeviceType'", TextView.class);
    // ll_root is the only binding that is not a TextView. Changing its type in the layout to
    // anything that is not a LinearLayout makes this lookup fail.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLinearLayout'", LinearLayout.class);
    target.mTvDeviceBrandLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_brand_label, "field 'mTvDeviceBrandLabel'", TextView.class);
    target.mTvDeviceModelLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_model_label, "field 'mTvDeviceModelLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailNotInStoreFragment target = this.target;
    // A second unbind, or one after the target was cleared, stops here instead of touching a
    // fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the fragment even
    // while the views are being dropped.
    this.target = null;

    // Nulling each view lets the views be collected while the fragment object itself may still
    // live.
    target.mTvDeviceSn = null;
    target.mTvDeviceOriginalSn = null;
    target.mTvDeviceState = null;
    target.mTvDeviceMaterialCode = null;
    target.mTvDeviceName = null;
    target.mTvDeviceModel = null;
    target.mTvDeviceCreateDate = null;
    target.mTvDeviceExpDate = null;
    target.mTvProjectCode = null;
    target.mTvProjectName = null;
    target.mTvSchoolName = null;
    target.mTvRoomName = null;
    target.mTvRemark = null;
    target.mTvDeviceTecParam = null;
    target.mTvDeviceBrand = null;
    target.mTvDeviceType = null;
    target.mLinearLayout = null;
    target.mTvDeviceBrandLabel = null;
    target.mTvDeviceModelLabel = null;
  }
}
