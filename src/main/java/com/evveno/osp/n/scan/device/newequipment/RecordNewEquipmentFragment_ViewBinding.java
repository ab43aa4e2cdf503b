/*
 * Binds the views of the inflated record-new-equipment layout to a RecordNewEquipmentFragment's
 * fields, including the description EditText, and releases them again. The constructor looks up
 * each view by id and stores it in the fragment. It gives the material-code row a debouncing
 * listener that calls the fragment's onClick, which opens the material picker. unbind nulls those
 * fields, detaches the listener and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.evveno.osp.n.scan.device.newequipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class RecordNewEquipmentFragment_ViewBinding implements Unbinder {
  private RecordNewEquipmentFragment target;

  /**
   * Kept only so unbind can detach the listener set on the material-code row.
   */
  private View view2131296844;

  @UiThread
  public RecordNewEquipmentFragment_ViewBinding(final RecordNewEquipmentFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTvSnOriginal = Utils.findRequiredViewAsType(source, R.id.tv_sn_original, "field 'mTvSnOriginal'", TextView.class);
    target.mTvMaterialCode = Utils.findRequiredViewAsType(source, R.id.tv_material_code, "field 'mTvMaterialCode'", TextView.class);
    // Fetched as a plain View because it backs both the mLlMaterialCode field and the onClick
    // handler; castView then checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_material_code, "field 'mLlMaterialCode' and method 'onClick'");
    target.mLlMaterialCode = Utils.castView(view, R.id.ll_material_code, "field 'mLlMaterialCode'", LinearLayout.class);
    view2131296844 = view;
    // Debouncing lets a rapid double tap through once, so the picker is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvDeviceModel = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'mTvDeviceModel'", TextView.class);
    // Bound as an EditText, matching the description field that saveData reads and the input
    // filter restricts.
    target.mTvDeviceDesc = Utils.findRequiredViewAsType(source, R.id.tv_device_desc, "field 'mTvDeviceDesc'", EditText.class);
    target.mTvDeviceBrand = Utils.findRequiredViewAsType(source, R.id.tv_device_brand, "field 'mTvDeviceBrand'", TextView.class);
    target.mTvDeviceBrandLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_brand_label, "field 'mTvDeviceBrandLabel'", TextView.class);
    target.mTvDeviceModelLabel = Utils.findRequiredViewAsType(source, R.id.tv_device_model_label, "field 'mTvDeviceModelLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordNewEquipmentFragment target = this.target;
    // Nulling target before the fields are cleared is what makes a repeated unbind fail instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSnOriginal = null;
    target.mTvMaterialCode = null;
    target.mLlMaterialCode = null;
    target.mTvDeviceName = null;
    target.mTvDeviceModel = null;
    target.mTvDeviceDesc = null;
    target.mTvDeviceBrand = null;
    target.mTvDeviceBrandLabel = null;
    target.mTvDeviceModelLabel = null;

    // Detaching the listener releases the anonymous listener's captured reference to the fragment.
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
  }
}
