/*
 * Binds a MapActivity's views to its fields and routes their clicks. The constructor looks up each
 * required view under a root view, casts it to the field's type and assigns it. Five clickable
 * views also get a debouncing listener that forwards to the activity's onClick or
 * onClickSearchView. unbind reverses this by nulling the activity's fields and detaching those
 * listeners, and it can succeed only once per binding.
 */
package com.evveno.osp.n.common.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.evveno.osp.n.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private MapActivity target;

  /**
   * These five views are held apart from the activity's fields so unbind can still remove their
   * listeners after it has nulled those fields.
   */
  private View ivLocationView;

  private View tvNearbyView;

  private View tvLocationView;

  private View ivMapBackView;

  private View ivMapClearView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the lookup root, so the ids are searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mMapView'", TextureMapView.class);
    // For clickable views the lookup and the cast are split, so the uncast View can be both stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'mIvLocation' and method 'onClick'");
    target.mIvLocation = Utils.castView(view, R.id.iv_location, "field 'mIvLocation'", ImageView.class);
    ivLocationView = view;
    // The debouncing wrapper passes the clicked view on to onClick, so the activity can choose its
    // action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nearby, "field 'mTvNearby' and method 'onClick'");
    target.mTvNearby = Utils.castView(view, R.id.tv_nearby, "field 'mTvNearby'", TextView.class);
    tvNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", RelativeLayout.class);
    target.mAutoCompleteTextView = Utils.findRequiredViewAsType(source, R.id.actv_text, "field 'mAutoCompleteTextView'", AutoCompleteTextView.class);
    // These three views report to onClickSearchView rather than onClick.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClickSearchView'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_back, "field 'mIvMapBack' and method 'onClickSearchView'");
    target.mIvMapBack = Utils.castView(view, R.id.iv_map_back, "field 'mIvMapBack'", ImageView.class);
    ivMapBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_clear, "field 'mIvMapClear' and method 'onClickSearchView'");
    target.mIvMapClear = Utils.castView(view, R.id.iv_map_clear, "field 'mIvMapClear'", ImageView.class);
    ivMapClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchView(p0);
      }
    });
    target.mRlSearchView = Utils.findRequiredViewAsType(source, R.id.rl_search_view, "field 'mRlSearchView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // Throws on a second call, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mMapView = null;
    target.mIvLocation = null;
    target.mTvNearby = null;
    target.mMapContainer = null;
    target.mAutoCompleteTextView = null;
    target.mTvLocation = null;
    target.mIvMapBack = null;
    target.mIvMapClear = null;
    target.mRlSearchView = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the activity, so
    // a view that outlives the activity does not keep it reachable.
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    tvNearbyView.setOnClickListener(null);
    tvNearbyView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    ivMapBackView.setOnClickListener(null);
    ivMapBackView = null;
    ivMapClearView.setOnClickListener(null);
    ivMapClearView = null;
  }
}
