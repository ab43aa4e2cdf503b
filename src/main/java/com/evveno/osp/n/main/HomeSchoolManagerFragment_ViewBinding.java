/*
 * Connects HomeSchoolManagerFragment's four view fields to the views under source, requiring each
 * id to exist with the expected type. unbind nulls those fields and may be called only once per
 * binding.
 */
package com.evveno.osp.n.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class HomeSchoolManagerFragment_ViewBinding implements Unbinder {
  private HomeSchoolManagerFragment target;

  @UiThread
  public HomeSchoolManagerFragment_ViewBinding(HomeSchoolManagerFragment target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", HomeManagerTextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", HomeManagerTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", HomeManagerTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSchoolManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail the check above instead of silently
    // running again.
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;
    target.mTvName = null;
    target.mTv4 = null;
  }
}
