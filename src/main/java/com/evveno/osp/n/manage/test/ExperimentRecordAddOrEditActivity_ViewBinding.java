/*
 * Binds the activity's annotated view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * unbind may run only once: a second call throws IllegalStateException because target has already
 * been set to null.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ExperimentRecordAddOrEditActivity_ViewBinding implements Unbinder {
  private ExperimentRecordAddOrEditActivity target;

  @UiThread
  public ExperimentRecordAddOrEditActivity_ViewBinding(ExperimentRecordAddOrEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentRecordAddOrEditActivity_ViewBinding(ExperimentRecordAddOrEditActivity target,
      View source) {
    this.target = target;

    // Each lookup needs the id to exist with the given type. The quoted field name appears in the
    // error when it does not, so the layout and this field list must match.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTestDate = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tvTestDate'", TextView.class);
    target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
    target.tvTestClass = Utils.findRequiredViewAsType(source, R.id.tv_test_class, "field 'tvTestClass'", TextView.class);
    target.etTestLocation = Utils.findRequiredViewAsType(source, R.id.et_test_location, "field 'etTestLocation'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvTestResultNum = Utils.findRequiredViewAsType(source, R.id.tv_test_result_num, "field 'tvTestResultNum'", TextView.class);
    target.tvClassPhotoNumber = Utils.findRequiredViewAsType(source, R.id.tv_class_photo_number, "field 'tvClassPhotoNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentRecordAddOrEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // After unbinding, all ten view fields of the activity are null, and code that touches them
    // afterwards gets a NullPointerException.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.tvTeacherName = null;
    target.tvTestDate = null;
    target.tvTestTime = null;
    target.tvTestClass = null;
    target.etTestLocation = null;
    target.etRemark = null;
    target.tvTestResultNum = null;
    target.tvClassPhotoNumber = null;
  }
}
