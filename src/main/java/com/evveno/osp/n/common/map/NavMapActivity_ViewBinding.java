/*
 * Binds NavMapActivity's four annotated fields from its window and wires three views to its
 * onClick through debouncing listeners. unbind clears those fields and detaches the listeners, and
 * it can succeed only once.
 */
package com.evveno.osp.n.common.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.evveno.osp.n.R;

public class NavMapActivity_ViewBinding implements Unbinder {
  private NavMapActivity target;

  private View tvLocationView;

  private View ivLocationView;

  private View fabNavView;

  @UiThread
  public NavMapActivity_ViewBinding(NavMapActivity target) {
    // Looks up every id under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavMapActivity_ViewBinding(final NavMapActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMvMap = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMvMap'", TextureMapView.class);
    // tv_location both fills a field and routes clicks to onClick, where the activity picks its
    // action by view id.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_location and fab_nav are bound only for clicks and have no activity field, so these
    // references are the only ones unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_nav, "method 'onClick'");
    fabNavView = view;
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
    NavMapActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMvMap = null;
    target.mTvLocation = null;

    // Removing the listeners releases the reference to the activity that each anonymous listener
    // captured.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    fabNavView.setOnClickListener(null);
    fabNavView = null;
  }
}
