/*
 * Wires the views of a detail screen into fields of a DeviceDetailFragment, looking each one up by
 * resource id under the given root view, and later sets those fields back to null. The constructor
 * fills all nineteen fields at once. unbind may succeed only once, because it clears the stored
 * target and a second call finds it gone and throws.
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

public class DeviceDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private DeviceDetailFragment target;

  @UiThread
  public DeviceDetailFragment_ViewBinding(DeviceDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not a
    // TextView, and the quoted field name goes into that error message.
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
    // The root container is the only binding that is not a TextView, so it is cast to
    // LinearLayout.
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLinearLayout'", LinearLayout.class);
    target.mTvDeviceBrandLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_brand_label, "field 'mTvDeviceBrandLabel'", TextView.class);
    target.mTvDeviceModelLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_model_label, "field 'mTvDeviceModelLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is cleared, so the lines below can still
    // reach the fragment's fields.
    DeviceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else means any later unbind call fails the check
    // above.
    this.target = null;

    // Every bound field is set to null so the fragment no longer holds its views once its view
    // hierarchy is torn down, while the fragment object itself can live on.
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
