/*
 * Connects an ExperimentRecordListFragment to views found under a given root view and later
 * disconnects them. The constructor stores two TextViews in the fragment's fields, sends clicks on
 * tvYear to onViewClick, and sends checked changes of two CompoundButtons to one shared
 * onViewCheckChange. Each view that gets a listener is kept in a field so unbind can remove that
 * listener; unbind may run only once.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ExperimentRecordListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is what marks the bindings as
   * already released.
   */
  private ExperimentRecordListFragment target;

  /**
   * Kept only so unbind can detach the listener attached to this view; the other two view fields
   * serve the same purpose.
   */
  private View view2131297343;

  private View view2131297068;

  private View view2131297067;

  @UiThread
  public ExperimentRecordListFragment_ViewBinding(final ExperimentRecordListFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvYear, "field 'tvYear' and method 'onViewClick'");
    target.tvYear = Utils.castView(view, R.id.tvYear, "field 'tvYear'", TextView.class);
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    // Both radio choices forward to the same fragment method, so the fragment tells them apart by
    // the CompoundButton it receives; the cast needs each view to be a CompoundButton.
    view = Utils.findRequiredView(source, R.id.rb_see_self, "method 'onViewCheckChange'");
    view2131297068 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onViewCheckChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_see_all_school, "method 'onViewCheckChange'");
    view2131297067 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onViewCheckChange(p0, p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentRecordListFragment target = this.target;
    // Because target is nulled right after this check, a second call to unbind throws instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvYear = null;
    target.tvTotalCount = null;

    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    ((CompoundButton) view2131297068).setOnCheckedChangeListener(null);
    view2131297068 = null;
    ((CompoundButton) view2131297067).setOnCheckedChangeListener(null);
    view2131297067 = null;
  }
}
