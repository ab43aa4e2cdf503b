/*
 * Connects LogisticsInformation's three annotated view fields to views in its inflated layout and
 * clears them again. The constructor looks up each id and casts it; a view that is missing or of
 * the wrong type makes it fail. unbind nulls the fields and works once only: a second call throws,
 * because target is already null.
 */
package com.evveno.osp.n.manage.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class LogisticsInformation_ViewBinding implements Unbinder {
  private LogisticsInformation target;

  @UiThread
  public LogisticsInformation_ViewBinding(LogisticsInformation target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    target.mClProgressView = Utils.findRequiredViewAsType(source, R.id.cl_progress_view, "field 'mClProgressView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInformation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the state check above catches any repeated
    // unbind.
    this.target = null;

    target.mRecyclerView = null;
    target.mRlEmpty = null;
    target.mClProgressView = null;
  }
}
