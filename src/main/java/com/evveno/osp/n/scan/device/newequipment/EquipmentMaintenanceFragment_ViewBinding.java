/*
 * Binds the views of an inflated layout to the view fields of an EquipmentMaintenanceFragment and
 * later releases them. The constructor looks up each view by resource id under the source view and
 * stores it in the matching fragment field. It also attaches a debouncing click listener to the
 * material-code row that forwards to the fragment's onClick. unbind clears every field and
 * detaches that listener; it may run only once per binding, since a second call throws
 * IllegalStateException.
 */
package com.evveno.osp.n.scan.device.newequipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class EquipmentMaintenanceFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared, which unbind checks to
   * reject a repeated call.
   */
  private EquipmentMaintenanceFragment target;

  /**
   * Keeps the material-code row so unbind can remove the click listener attached in the
   * constructor.
   */
  private View view2131296844;

  @UiThread
  public EquipmentMaintenanceFragment_ViewBinding(final EquipmentMaintenanceFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another class, and the
    // quoted text names the field in that error.
    target.mTvSnOriginal = Utils.findRequiredViewAsType(source, R.id.tv_sn_original, "field 'mTvSnOriginal'", TextView.class);
    target.mTvMaterialCode = Utils.findRequiredViewAsType(source, R.id.tv_material_code, "field 'mTvMaterialCode'", TextView.class);
    // Looked up as a plain View first because the same view serves both the field and the click
    // handler; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_material_code, "field 'mLlMaterialCode' and method 'onClick'");
    target.mLlMaterialCode = Utils.castView(view, R.id.ll_material_code, "field 'mLlMaterialCode'", LinearLayout.class);
    view2131296844 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'mTvDeviceModel'", TextView.class);
    target.mTvDescCount = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'mTvDescCount'", TextView.class);
    target.mTvOriginMaterialId = Utils.findRequiredViewAsType(source, R.id.tv_origin_material_id, "field 'mTvOriginMaterialId'", TextView.class);
    target.mTvEquipmentId = Utils.findRequiredViewAsType(source, R.id.tv_equipment_id, "field 'mTvEquipmentId'", TextView.class);
    target.mTvDeviceBrand = Utils.findRequiredViewAsType(source, R.id.tv_device_brand, "field 'mTvDeviceBrand'", TextView.class);
    target.mTvDeviceBrandLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_brand_label, "field 'mTvDeviceBrandLabel'", TextView.class);
    target.mTvDeviceModelLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_model_label, "field 'mTvDeviceModelLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentMaintenanceFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail at once
    // instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSnOriginal = null;
    target.mTvMaterialCode = null;
    target.mLlMaterialCode = null;
    target.mTvDeviceName = null;
    target.mTvDeviceModel = null;
    target.mTvDescCount = null;
    target.mTvOriginMaterialId = null;
    target.mTvEquipmentId = null;
    target.mTvDeviceBrand = null;
    target.mTvDeviceBrandLabel = null;
    target.mTvDeviceModelLabel = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
  }
}
