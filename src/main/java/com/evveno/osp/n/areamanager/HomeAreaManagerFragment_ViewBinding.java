/*
 * Connects the home fragment's WebView, statistic text views and panel containers to the layout,
 * and routes clicks on four containers to the fragment's onViewClick. The constructor writes views
 * straight into the fragment's fields. It also keeps the four clickable views in its own fields so
 * unbind can detach their listeners. unbind clears everything once; calling it again throws.
 */
package com.evveno.osp.n.areamanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class HomeAreaManagerFragment_ViewBinding implements Unbinder {
  private HomeAreaManagerFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * fragment's field.
   */
  private View techEquipContainerView;

  private View infoBuildContainerView;

  /**
   * This container and the next have no fragment field, so these references are the only ones the
   * binding holds.
   */
  private View organOpenRateContainerView;

  private View subjectOpenRateContainerView;

  /**
   * source is the root under which every id is searched; a missing id or wrong type throws at
   * once, naming the field or method in the message.
   */
  @UiThread
  public HomeAreaManagerFragment_ViewBinding(final HomeAreaManagerFragment target, View source) {
    this.target = target;

    // Reused for each container that needs both a cast and a listener.
    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_map, "field 'mWebView'", WebView.class);
    target.mTvCurrentAmount = Utils.findRequiredViewAsType(source, R.id.tvCurrentAmount, "field 'mTvCurrentAmount'", TextView.class);
    target.mTvCategoryRate = Utils.findRequiredViewAsType(source, R.id.tvCategoryRate, "field 'mTvCategoryRate'", TextView.class);
    target.mTvLackAmount = Utils.findRequiredViewAsType(source, R.id.tvLackAmount, "field 'mTvLackAmount'", TextView.class);
    target.mTvAmountRate = Utils.findRequiredViewAsType(source, R.id.tvAmountRate, "field 'mTvAmountRate'", TextView.class);
    target.mTvDeviceTotal = Utils.findRequiredViewAsType(source, R.id.tvDeviceTotal, "field 'mTvDeviceTotal'", TextView.class);
    target.mTvDeviceGrowRate = Utils.findRequiredViewAsType(source, R.id.tvDeviceGrowRate, "field 'mTvDeviceGrowRate'", TextView.class);
    target.mTvTodayOnlineDevice = Utils.findRequiredViewAsType(source, R.id.tvTodayOnlineDevice, "field 'mTvTodayOnlineDevice'", TextView.class);
    target.mTvToadyDeviceOpenDate = Utils.findRequiredViewAsType(source, R.id.tvToadyDeviceOpenDate, "field 'mTvToadyDeviceOpenDate'", TextView.class);
    target.mTvExperimentTotal = Utils.findRequiredViewAsType(source, R.id.tvExperimentTotal, "field 'mTvExperimentTotal'", TextView.class);
    target.mTvShouldOpenToal = Utils.findRequiredViewAsType(source, R.id.tvShouldOpenToal, "field 'mTvShouldOpenToal'", TextView.class);
    target.mTvOpenOutRate = Utils.findRequiredViewAsType(source, R.id.tvOpenOutRate, "field 'mTvOpenOutRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.techEquipContainer, "field 'techEquipContainer' and method 'onViewClick'");
    // Finding the plain view first and casting it separately lets the same instance serve as both
    // the field value and the click source.
    target.techEquipContainer = Utils.castView(view, R.id.techEquipContainer, "field 'techEquipContainer'", FrameLayout.class);
    techEquipContainerView = view;
    // The debouncing listener drops further clicks until the main thread has run its pending
    // re-enable step, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.infoBuildContainer, "field 'infoBuildContainer' and method 'onViewClick'");
    target.infoBuildContainer = Utils.castView(view, R.id.infoBuildContainer, "field 'infoBuildContainer'", FrameLayout.class);
    infoBuildContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The experiment container is looked up only as a field; it has no click binding.
    target.experimentStatisticContainer = Utils.findRequiredViewAsType(source, R.id.experimentStatisticContainer, "field 'experimentStatisticContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.organOpenRateContainer, "method 'onViewClick'");
    organOpenRateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subjectOpenRateContainer, "method 'onViewClick'");
    subjectOpenRateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAreaManagerFragment target = this.target;
    // target doubles as the cleared flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mTvCurrentAmount = null;
    target.mTvCategoryRate = null;
    target.mTvLackAmount = null;
    target.mTvAmountRate = null;
    target.mTvDeviceTotal = null;
    target.mTvDeviceGrowRate = null;
    target.mTvTodayOnlineDevice = null;
    target.mTvToadyDeviceOpenDate = null;
    target.mTvExperimentTotal = null;
    target.mTvShouldOpenToal = null;
    target.mTvOpenOutRate = null;
    target.techEquipContainer = null;
    target.infoBuildContainer = null;
    target.experimentStatisticContainer = null;

    // Listeners are detached so the views no longer call into the fragment once unbound.
    techEquipContainerView.setOnClickListener(null);
    techEquipContainerView = null;
    infoBuildContainerView.setOnClickListener(null);
    infoBuildContainerView = null;
    organOpenRateContainerView.setOnClickListener(null);
    organOpenRateContainerView = null;
    subjectOpenRateContainerView.setOnClickListener(null);
    subjectOpenRateContainerView = null;
  }
}
