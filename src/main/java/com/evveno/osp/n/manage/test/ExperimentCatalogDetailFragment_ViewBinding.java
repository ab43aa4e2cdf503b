/*
 * Binds the thirteen header TextViews of ExperimentCatalogDetailFragment from a given view by id,
 * and nulls them again in unbind. The fragment builds this binding by calling ButterKnife.bind
 * with the inflated header as the source, so the fields refer to that header's views. After
 * unbind, tvExperimentName is null, so the fragment's bindViewData guard skips writing to views
 * that are no longer bound.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ExperimentCatalogDetailFragment_ViewBinding implements Unbinder {
  private ExperimentCatalogDetailFragment target;

  @UiThread
  public ExperimentCatalogDetailFragment_ViewBinding(ExperimentCatalogDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a TextView, so the header layout
    // must contain all thirteen ids.
    target.tvExperimentName = Utils.findRequiredViewAsType(source, R.id.tvExperimentName, "field 'tvExperimentName'", TextView.class);
    target.tvTerm = Utils.findRequiredViewAsType(source, R.id.tvTerm, "field 'tvTerm'", TextView.class);
    target.tvStudyPeriod = Utils.findRequiredViewAsType(source, R.id.tvStudyPeriod, "field 'tvStudyPeriod'", TextView.class);
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
    target.tvFirstLevelSubject = Utils.findRequiredViewAsType(source, R.id.tvFirstLevelSubject, "field 'tvFirstLevelSubject'", TextView.class);
    target.tvSecondLevelSubject = Utils.findRequiredViewAsType(source, R.id.tvSecondLevelSubject, "field 'tvSecondLevelSubject'", TextView.class);
    target.tvThirdLevelSubject = Utils.findRequiredViewAsType(source, R.id.tvThirdLevelSubject, "field 'tvThirdLevelSubject'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvMustOrChooseType = Utils.findRequiredViewAsType(source, R.id.tvMustOrChooseType, "field 'tvMustOrChooseType'", TextView.class);
    target.tvContentStandard = Utils.findRequiredViewAsType(source, R.id.tvContentStandard, "field 'tvContentStandard'", TextView.class);
    target.tvOtherDevice = Utils.findRequiredViewAsType(source, R.id.tvOtherDevice, "field 'tvOtherDevice'", TextView.class);
    target.tvRefrenceDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tvRefrenceDeviceTitle, "field 'tvRefrenceDeviceTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentCatalogDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    // All thirteen fields are nulled so the fragment holds no views from a header that is no
    // longer bound.
    target.tvExperimentName = null;
    target.tvTerm = null;
    target.tvStudyPeriod = null;
    target.tvMajor = null;
    target.tvGrade = null;
    target.tvFirstLevelSubject = null;
    target.tvSecondLevelSubject = null;
    target.tvThirdLevelSubject = null;
    target.tvType = null;
    target.tvMustOrChooseType = null;
    target.tvContentStandard = null;
    target.tvOtherDevice = null;
    target.tvRefrenceDeviceTitle = null;
  }
}
