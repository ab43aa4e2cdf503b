/*
 * Binds recycler_view and tv_add to the fragment's fields and routes tv_add clicks through a
 * debouncing listener to onClick. unbind reverses this, nulling the fields and detaching the
 * listener.
 */
package com.evveno.osp.n.manage.device.scanlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class InScanListFragment_ViewBinding implements Unbinder {
  private InScanListFragment target;

  /**
   * Kept so unbind can detach the listener it installed.
   */
  private View view2131297346;

  @UiThread
  public InScanListFragment_ViewBinding(final InScanListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    view2131297346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InScanListFragment target = this.target;
    // A second unbind throws, since the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvAdd = null;

    view2131297346.setOnClickListener(null);
    view2131297346 = null;
  }
}
