/*
 * Fills the fragment's four view fields from a source view and clears them again on unbind. The
 * constructor looks up each id in the source and requires that the view exists and has the
 * expected type. unbind can run only once.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class BillOfMaterialListFragment_ViewBinding implements Unbinder {
  private BillOfMaterialListFragment target;

  @UiThread
  public BillOfMaterialListFragment_ViewBinding(BillOfMaterialListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvUnbindDevice = Utils.findRequiredViewAsType(source, R.id.iv_unbind_device, "field 'mIvUnbindDevice'", ImageView.class);
    target.mTvPromptInformation = Utils.findRequiredViewAsType(source, R.id.tv_prompt_information, "field 'mTvPromptInformation'", TextView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'mTvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillOfMaterialListFragment target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mIvUnbindDevice = null;
    target.mTvPromptInformation = null;
    target.mTvNoData = null;
  }
}
