/*
 * Connects BindingScanListFragment to its layout for ButterKnife. The constructor finds the
 * required recycler_view and tv_add views and puts them into the fragment's fields. Clicks on
 * tv_add go through a debounced listener to onClick. unbind clears the fields and the listener,
 * and a second call throws IllegalStateException.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class BindingScanListFragment_ViewBinding implements Unbinder {
  private BindingScanListFragment target;

  private View mTvAddView;

  @UiThread
  public BindingScanListFragment_ViewBinding(final BindingScanListFragment target, View source) {
    this.target = target;

    View view;
    // The message text names the field, so a missing view can be traced to it.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    mTvAddView = view;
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
    BindingScanListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call fails the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTvAdd = null;

    mTvAddView.setOnClickListener(null);
    mTvAddView = null;
  }
}
