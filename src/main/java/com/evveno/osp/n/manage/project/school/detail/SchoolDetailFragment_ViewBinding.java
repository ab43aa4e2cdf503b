/*
 * Binds the views of a school-detail layout to the fields of a SchoolDetailFragment and later
 * releases them. The constructor finds each view by id inside the given source view and stores it
 * on the target fragment. unbind() nulls the same fields and forgets the target, so the pair must
 * run in that order and unbind() works only once per binding.
 */
package com.evveno.osp.n.manage.project.school.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.components.widgets.MyScrollView;
import com.evveno.osp.n.R;

public class SchoolDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind() sets it to null, which also marks this binding
   * as already released.
   */
  private SchoolDetailFragment target;

  /**
   * Must run on the UI thread, after the layout containing all these ids has been inflated into
   * source.
   */
  @UiThread
  public SchoolDetailFragment_ViewBinding(SchoolDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the given class. A layout that drops or retypes one of these ids therefore fails at bind
    // time rather than with a later NullPointerException.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvSchoolContact = Utils.findRequiredViewAsType(source, R.id.tv_school_contact, "field 'mTvSchoolContact'", TextView.class);
    target.mTvSchoolContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_school_contact_phone, "field 'mTvSchoolContactPhone'", TextView.class);
    target.mTvSchoolAddr = Utils.findRequiredViewAsType(source, R.id.tv_school_addr, "field 'mTvSchoolAddr'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_project_code, "field 'mTvProjectCode'", TextView.class);
    target.mTvProjectManager = Utils.findRequiredViewAsType(source, R.id.tv_project_manager, "field 'mTvProjectManager'", TextView.class);
    target.mTvProjectArea = Utils.findRequiredViewAsType(source, R.id.tv_project_area, "field 'mTvProjectArea'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
    // These two are stored as plain View, so only their presence is checked, not their class.
    target.mViewLocationLine = Utils.findRequiredView(source, R.id.view_location_line, "field 'mViewLocationLine'");
    target.mViewLocation = Utils.findRequiredView(source, R.id.view_location, "field 'mViewLocation'");
    target.mTvTotalProgress = Utils.findRequiredViewAsType(source, R.id.tv_total_progress, "field 'mTvTotalProgress'", TextView.class);
    target.mTvProjectRelationship = Utils.findRequiredViewAsType(source, R.id.tv_project_relationship, "field 'mTvProjectRelationship'", TextView.class);
    target.mTvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mTvProjectType'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, or the fragment keeps its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchoolDetailFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any repeat call.
    this.target = null;

    // Dropping every view reference lets the old view tree be collected while the fragment object
    // itself may live on.
    target.mContainer = null;
    target.mScrollView = null;
    target.mTvSchoolName = null;
    target.mTvSchoolContact = null;
    target.mTvSchoolContactPhone = null;
    target.mTvSchoolAddr = null;
    target.mTvProjectName = null;
    target.mTvProjectCode = null;
    target.mTvProjectManager = null;
    target.mTvProjectArea = null;
    target.mTvLocation = null;
    target.mLlLocation = null;
    target.mViewLocationLine = null;
    target.mViewLocation = null;
    target.mTvTotalProgress = null;
    target.mTvProjectRelationship = null;
    target.mTvProjectType = null;
  }
}
