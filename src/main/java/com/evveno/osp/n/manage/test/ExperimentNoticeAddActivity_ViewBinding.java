/*
 * Binds ExperimentNoticeAddActivity's views by id into its fields and routes their events. Clicks
 * on the four picker fields go to onViewCick, and focus changes on the two count fields go to
 * onViewFocusChange. Each view with a listener is also kept in its own field, so that unbind can
 * remove the listener and drop the reference. Every lookup is required, so the binding must be
 * built after the activity's layout is in place. unbind reverses the work and may run only once.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ExperimentNoticeAddActivity_ViewBinding implements Unbinder {
  private ExperimentNoticeAddActivity target;

  private View view2131297286;

  private View view2131297333;

  private View view2131297287;

  private View view2131297285;

  private View view2131296498;

  private View view2131296507;

  @UiThread
  public ExperimentNoticeAddActivity_ViewBinding(ExperimentNoticeAddActivity target) {
    // The single-argument form searches from the window's decor view, so it finds any view in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentNoticeAddActivity_ViewBinding(final ExperimentNoticeAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the given text,
    // when the id is missing or the view has another type.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tvExperimentDate, "field 'mTvExperimentDate' and method 'onViewCick'");
    target.mTvExperimentDate = Utils.castView(view, R.id.tvExperimentDate, "field 'mTvExperimentDate'", TextView.class);
    // The view is looked up once and stored both in the activity field and here, where unbind can
    // reach it.
    view2131297286 = view;
    // DebouncingOnClickListener passes clicks to doClick while suppressing rapid repeats, so one
    // tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeBegin, "field 'mTvTimeBegin' and method 'onViewCick'");
    target.mTvTimeBegin = Utils.castView(view, R.id.tvTimeBegin, "field 'mTvTimeBegin'", TextView.class);
    view2131297333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExperimentGrade, "field 'mTvExperimentGrade' and method 'onViewCick'");
    target.mTvExperimentGrade = Utils.castView(view, R.id.tvExperimentGrade, "field 'mTvExperimentGrade'", TextView.class);
    view2131297287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExperimentClass, "field 'mTvExperimentClass' and method 'onViewCick'");
    target.mTvExperimentClass = Utils.castView(view, R.id.tvExperimentClass, "field 'mTvExperimentClass'", TextView.class);
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewCick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtExperimentPersonCount, "field 'mEtExperimentPersonCount' and method 'onViewFocusChange'");
    target.mEtExperimentPersonCount = Utils.castView(view, R.id.edtExperimentPersonCount, "field 'mEtExperimentPersonCount'", EditText.class);
    view2131296498 = view;
    // Both gaining and losing focus are forwarded; onViewFocusChange acts only when focus is
    // gained.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onViewFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.etExperimentGroupCount, "field 'mEtExperimentGroupCount' and method 'onViewFocusChange'");
    target.mEtExperimentGroupCount = Utils.castView(view, R.id.etExperimentGroupCount, "field 'mEtExperimentGroupCount'", EditText.class);
    view2131296507 = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onViewFocusChange(v, hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentNoticeAddActivity target = this.target;
    // A second unbind throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so that it no longer holds the views after unbinding.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvExperimentDate = null;
    target.mTvTimeBegin = null;
    target.mTvExperimentGrade = null;
    target.mTvExperimentClass = null;
    target.mEtExperimentPersonCount = null;
    target.mEtExperimentGroupCount = null;

    // Listeners are removed from the kept views, since each listener holds the activity through
    // target.
    view2131297286.setOnClickListener(null);
    view2131297286 = null;
    view2131297333.setOnClickListener(null);
    view2131297333 = null;
    view2131297287.setOnClickListener(null);
    view2131297287 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
    view2131296498.setOnFocusChangeListener(null);
    view2131296498 = null;
    view2131296507.setOnFocusChangeListener(null);
    view2131296507 = null;
  }
}
