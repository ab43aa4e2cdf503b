/*
 * Connects the two radio buttons in the source view to ExperimentPlanListFragment.onViewClick, and
 * removes those listeners again on unbind. The constructor looks up both views, failing if either
 * is missing, and keeps them so unbind can clear their listeners. unbind may be called only once.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ExperimentPlanListFragment_ViewBinding implements Unbinder {
  private ExperimentPlanListFragment target;

  private View viewRbSeeSelf;
  private View viewRbSeeAllSchool;

  @UiThread
  public ExperimentPlanListFragment_ViewBinding(final ExperimentPlanListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source; the description string is used in that error
    // message.
    view = Utils.findRequiredView(source, R.id.rb_see_self, "method 'onViewClick'");
    viewRbSeeSelf = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Forwards the button and its new checked state unchanged.
          target.onViewClick(p0, p1);
        }
      });
    view = Utils.findRequiredView(source, R.id.rb_see_all_school, "method 'onViewClick'");
    viewRbSeeAllSchool = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onViewClick(p0, p1);
        }
      });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is nulled first so that a second call is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) viewRbSeeSelf).setOnCheckedChangeListener(null);
    viewRbSeeSelf = null;
    ((CompoundButton) viewRbSeeAllSchool).setOnCheckedChangeListener(null);
    viewRbSeeAllSchool = null;
  }
}
