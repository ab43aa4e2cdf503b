/*
 * Connects DeviceOutDetailFragment's annotated fields to views in its inflated layout, and sends
 * clicks on the ll_project_id and ll_state rows to the fragment's onClick. The constructor assigns
 * every field and keeps the two clickable views so that unbind can detach their listeners. unbind
 * nulls every field and listener, and calling it a second time throws.
 */
package com.evveno.osp.n.manage.device.out;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class DeviceOutDetailFragment_ViewBinding implements Unbinder {
  private DeviceOutDetailFragment target;

  private View view2131296856;

  private View view2131296870;

  /**
   * Each findRequiredView call throws if the id is absent or, in the typed variants, if the view
   * is not of the given class. The string argument names the field or method in that error.
   */
  @UiThread
  public DeviceOutDetailFragment_ViewBinding(final DeviceOutDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvProjectId = Utils.findRequiredViewAsType(source, R.id.tv_project_id, "field 'mTvProjectId'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_device_count, "field 'mTvDeviceCount'", TextView.class);
    // One view both fills mLlProjectId and carries the click listener, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_project_id, "field 'mLlProjectId' and method 'onClick'");
    target.mLlProjectId = Utils.castView(view, R.id.ll_project_id, "field 'mLlProjectId'", LinearLayout.class);
    view2131296856 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before delegating to the
    // fragment's switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwitchUser = Utils.findRequiredViewAsType(source, R.id.switch_user, "field 'mSwitchUser'", SwitchCompat.class);
    target.mTvStateId = Utils.findRequiredViewAsType(source, R.id.tv_state_id, "field 'mTvStateId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_state, "method 'onClick'");
    view2131296870 = view;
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
    DeviceOutDetailFragment target = this.target;
    // target doubles as the "still bound" flag, which makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
    target.mTvProjectId = null;
    target.mTvProjectName = null;
    target.mTvRemark = null;
    target.mTvDeviceCount = null;
    target.mLlProjectId = null;
    target.mSwitchUser = null;
    target.mTvStateId = null;

    // Detaching the listeners releases their references to the fragment held through target.
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131296870.setOnClickListener(null);
    view2131296870 = null;
  }
}
