/*
 * Binds the views of a FixDetailActivity layout to that activity's fields and later clears them. A
 * constructor looks up each id in a source view and assigns the cast result to the matching field.
 * unbind drops the stored target and sets each of those same fields back to null. The two lists
 * must stay in step, because a field that is bound but not cleared keeps referencing its view
 * after unbinding.
 */
package com.evveno.osp.n.manage.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.evveno.osp.n.R;

public class FixDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  private FixDetailActivity target;

  /**
   * Uses the window's decor view as the source, so ids anywhere in the activity's window can be
   * found. The content must already be set, or the required lookups fail.
   */
  @UiThread
  public FixDetailActivity_ViewBinding(FixDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit source view, for binding against a root other than the decor view.
   */
  @UiThread
  public FixDetailActivity_ViewBinding(FixDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required. If an id is absent from source, or the view is not of the given
    // class, the call throws with the quoted field name in its message, so the whole binding
    // fails.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectArea = Utils.findRequiredViewAsType(source, R.id.tv_project_area, "field 'mTvProjectArea'", TextView.class);
    target.mTvProjectManager = Utils.findRequiredViewAsType(source, R.id.tv_project_manager, "field 'mTvProjectManager'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvSchoolArea = Utils.findRequiredViewAsType(source, R.id.tv_school_area, "field 'mTvSchoolArea'", TextView.class);
    target.mTvSchoolAddr = Utils.findRequiredViewAsType(source, R.id.tv_school_addr, "field 'mTvSchoolAddr'", TextView.class);
    target.mTvSchoolContact = Utils.findRequiredViewAsType(source, R.id.tv_school_contact, "field 'mTvSchoolContact'", TextView.class);
    target.mTvProblemType = Utils.findRequiredViewAsType(source, R.id.tv_problem_type, "field 'mTvProblemType'", TextView.class);
    target.mTvProblemDesc = Utils.findRequiredViewAsType(source, R.id.tv_problem_desc, "field 'mTvProblemDesc'", TextView.class);
    target.mTvCustomerCallsDate = Utils.findRequiredViewAsType(source, R.id.tv_customer_calls_date, "field 'mTvCustomerCallsDate'", TextView.class);
    target.mTvLaborProcessDate = Utils.findRequiredViewAsType(source, R.id.tv_labor_process_date, "field 'mTvLaborProcessDate'", TextView.class);
    target.mTvTaskDate = Utils.findRequiredViewAsType(source, R.id.tv_task_date, "field 'mTvTaskDate'", TextView.class);
    target.mTvDoorMaintenanceDate = Utils.findRequiredViewAsType(source, R.id.tv_door_maintenance_date, "field 'mTvDoorMaintenanceDate'", TextView.class);
    target.mTvSolvingDate = Utils.findRequiredViewAsType(source, R.id.tv_solving_date, "field 'mTvSolvingDate'", TextView.class);
    target.mTvReturnVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_return_visit_date, "field 'mTvReturnVisitDate'", TextView.class);
    // This field is bound as an EditText despite its TextView-style prefix, so the activity's
    // field must accept an EditText.
    target.mTvProblemSolvedDesc = Utils.findRequiredViewAsType(source, R.id.tv_problem_solved_desc, "field 'mTvProblemSolvedDesc'", EditText.class);
    target.mTvAttachNum = Utils.findRequiredViewAsType(source, R.id.tv_attach_num, "field 'mTvAttachNum'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mContainer2 = Utils.findRequiredViewAsType(source, R.id.container2, "field 'mContainer2'", RelativeLayout.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    // The map view is a TextureMapView from the AMap SDK. Only the reference is set here, and no
    // map lifecycle calls are made.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.mTvClassroomName = Utils.findRequiredViewAsType(source, R.id.tv_classroom_name, "field 'mTvClassroomName'", TextView.class);
    target.mTvClassroomType = Utils.findRequiredViewAsType(source, R.id.tv_classroom_type, "field 'mTvClassroomType'", TextView.class);
    target.mTvProblemEquipment = Utils.findRequiredViewAsType(source, R.id.tv_problem_equipment, "field 'mTvProblemEquipment'", TextView.class);
    target.mTvServiceTerm = Utils.findRequiredViewAsType(source, R.id.tv_service_term, "field 'mTvServiceTerm'", TextView.class);
    target.mTvRequiredTools = Utils.findRequiredViewAsType(source, R.id.tv_required_tools, "field 'mTvRequiredTools'", TextView.class);
    // This is the last lookup. Any field added to the activity needs a line here and a matching
    // null assignment in unbind.
    target.mTvAttachNumCustomer = Utils.findRequiredViewAsType(source, R.id.tv_attach_num_customer, "field 'mTvAttachNumCustomer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FixDetailActivity target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, in the same order as the
    // constructor assigns them.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvProjectName = null;
    target.mTvProjectArea = null;
    target.mTvProjectManager = null;
    target.mTvContact = null;
    target.mTvSchoolName = null;
    target.mTvSchoolArea = null;
    target.mTvSchoolAddr = null;
    target.mTvSchoolContact = null;
    target.mTvProblemType = null;
    target.mTvProblemDesc = null;
    target.mTvCustomerCallsDate = null;
    target.mTvLaborProcessDate = null;
    target.mTvTaskDate = null;
    target.mTvDoorMaintenanceDate = null;
    target.mTvSolvingDate = null;
    target.mTvReturnVisitDate = null;
    target.mTvProblemSolvedDesc = null;
    target.mTvAttachNum = null;
    target.mContainer = null;
    target.mContainer2 = null;
    target.mTvRemark = null;
    target.mScrollView = null;
    target.mMapView = null;
    target.mTvClassroomName = null;
    target.mTvClassroomType = null;
    target.mTvProblemEquipment = null;
    target.mTvServiceTerm = null;
    target.mTvRequiredTools = null;
    // After this, reading any bound field on the activity yields null.
    target.mTvAttachNumCustomer = null;
  }
}
