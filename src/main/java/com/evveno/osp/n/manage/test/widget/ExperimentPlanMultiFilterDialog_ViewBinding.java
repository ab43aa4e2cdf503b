/*
 * Wires the plan filter dialog's view fields to views inside an inflated layout, and releases them
 * again. The constructor finds each id in source, checks its type and stores the view on the
 * matching field of target. unbind then sets each of those fields to null and drops target.
 * Binding and unbinding are paired one to one.
 */
package com.evveno.osp.n.manage.test.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.components.widgets.MyRadioGroup;
import com.evveno.osp.n.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ExperimentPlanMultiFilterDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; a null value marks the bindings as already released.
   */
  private ExperimentPlanMultiFilterDialog target;

  @UiThread
  public ExperimentPlanMultiFilterDialog_ViewBinding(ExperimentPlanMultiFilterDialog target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another class, fails right here, and the
    // quoted text names the field in the error.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnOk'", Button.class);
    target.mMyRadioGroup = Utils.findRequiredViewAsType(source, R.id.my_radio_group, "field 'mMyRadioGroup'", MyRadioGroup.class);
    target.rbSection = Utils.findRequiredViewAsType(source, R.id.rb_section_text, "field 'rbSection'", RadioButton.class);
    target.tvSectionId = Utils.findRequiredViewAsType(source, R.id.rb_section_id, "field 'tvSectionId'", TextView.class);
    target.rbGrade = Utils.findRequiredViewAsType(source, R.id.rb_grade_text, "field 'rbGrade'", RadioButton.class);
    target.tvGradeId = Utils.findRequiredViewAsType(source, R.id.rb_grade_id, "field 'tvGradeId'", TextView.class);
    target.rbSubject = Utils.findRequiredViewAsType(source, R.id.rb_subject_text, "field 'rbSubject'", RadioButton.class);
    target.tvSubjectId = Utils.findRequiredViewAsType(source, R.id.rb_subject_id, "field 'tvSubjectId'", TextView.class);
    target.rbMustOrChoose = Utils.findRequiredViewAsType(source, R.id.rb_must_or_choose_text, "field 'rbMustOrChoose'", RadioButton.class);
    target.tvMustOrChooseId = Utils.findRequiredViewAsType(source, R.id.rb_must_or_choose_text_id, "field 'tvMustOrChooseId'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentPlanMultiFilterDialog target = this.target;
    // A second unbind throws instead of quietly doing nothing, so a double release shows up at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the inflated views be collected even while the dialog object
    // itself stays alive.
    target.btnCancel = null;
    target.btnOk = null;
    target.mMyRadioGroup = null;
    target.rbSection = null;
    target.tvSectionId = null;
    target.rbGrade = null;
    target.tvGradeId = null;
    target.rbSubject = null;
    target.tvSubjectId = null;
    target.rbMustOrChoose = null;
    target.tvMustOrChooseId = null;
    target.mRecyclerView = null;
  }
}
