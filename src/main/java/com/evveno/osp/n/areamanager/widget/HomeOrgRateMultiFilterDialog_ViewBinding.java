/*
 * Connects the dialog's annotated fields to views in an inflated layout and clears them again. The
 * constructor looks up each id in the source view and assigns the view, cast to the field's type,
 * to the matching field of the target. unbind sets every one of those fields to null and drops its
 * reference to the target, so each binding can be undone only once.
 */
package com.evveno.osp.n.areamanager.widget;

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

public class HomeOrgRateMultiFilterDialog_ViewBinding implements Unbinder {
  private HomeOrgRateMultiFilterDialog target;

  @UiThread
  public HomeOrgRateMultiFilterDialog_ViewBinding(HomeOrgRateMultiFilterDialog target,
      View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType fails, naming the field, if the id is
    // missing from source or has another view type, so the layout must contain all eight ids.
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnOk'", Button.class);
    target.mMyRadioGroup = Utils.findRequiredViewAsType(source, R.id.my_radio_group, "field 'mMyRadioGroup'", MyRadioGroup.class);
    target.rbSection = Utils.findRequiredViewAsType(source, R.id.rb_section_text, "field 'rbSection'", RadioButton.class);
    target.tvSectionId = Utils.findRequiredViewAsType(source, R.id.rb_section_id, "field 'tvSectionId'", TextView.class);
    target.rbSubject = Utils.findRequiredViewAsType(source, R.id.rb_subject_text, "field 'rbSubject'", RadioButton.class);
    target.tvSubjectId = Utils.findRequiredViewAsType(source, R.id.rb_subject_id, "field 'tvSubjectId'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EasyRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeOrgRateMultiFilterDialog target = this.target;
    // Because target is cleared after the first unbind, a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnOk = null;
    target.mMyRadioGroup = null;
    target.rbSection = null;
    target.tvSectionId = null;
    target.rbSubject = null;
    target.tvSubjectId = null;
    target.mRecyclerView = null;
  }
}
