/*
 * Looks up the views of the multi-filter dialog inside a given root view and stores each one in
 * the dialog's fields, then clears those fields again in unbind. The constructor does every lookup
 * at once. Each of the four filter categories (section, grade, subject, must/choose) gets a radio
 * button and a text view. The radio group and the recycler view are bound as well. unbind may run
 * only once per binding object.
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

public class TestCatalogMultiFilterDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already released.
   */
  private TestCatalogMultiFilterDialog target;

  @UiThread
  public TestCatalogMultiFilterDialog_ViewBinding(TestCatalogMultiFilterDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has a different type, so the inflated layout must contain every id bound here.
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
    TestCatalogMultiFilterDialog target = this.target;
    // Reading and clearing target first makes a second unbind call throw instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected while the dialog object lives on.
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
