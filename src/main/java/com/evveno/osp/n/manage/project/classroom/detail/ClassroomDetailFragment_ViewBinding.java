/*
 * Wires the views of a classroom detail layout into a ClassroomDetailFragment's fields and clears
 * them again, following ButterKnife's Unbinder contract. The constructor finds each view by
 * resource id inside the given root view and assigns it to the matching field on the fragment.
 * unbind nulls the same fields and drops the fragment reference. The two stay paired: each field
 * bound in the constructor is nulled again in unbind, and unbind may run only once after
 * construction.
 */
package com.evveno.osp.n.manage.project.classroom.detail;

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

public class ClassroomDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ClassroomDetailFragment target;

  @UiThread
  public ClassroomDetailFragment_ViewBinding(ClassroomDetailFragment target, View source) {
    this.target = target;

    target.mTvClassroomName = Utils.findRequiredViewAsType(source, R.id.tv_classroom_name, "field 'mTvClassroomName'", TextView.class);
    target.mTvClassroomType = Utils.findRequiredViewAsType(source, R.id.tv_classroom_type, "field 'mTvClassroomType'", TextView.class);
    target.mTvClassroomCode = Utils.findRequiredViewAsType(source, R.id.tv_classroom_code, "field 'mTvClassroomCode'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvSchoolContact = Utils.findRequiredViewAsType(source, R.id.tv_school_contact, "field 'mTvSchoolContact'", TextView.class);
    target.mTvSchoolContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_school_contact_phone, "field 'mTvSchoolContactPhone'", TextView.class);
    target.mTvSchoolAddr = Utils.findRequiredViewAsType(source, R.id.tv_school_addr, "field 'mTvSchoolAddr'", TextView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_project_code, "field 'mTvProjectCode'", TextView.class);
    target.mTvProjectManager = Utils.findRequiredViewAsType(source, R.id.tv_project_manager, "field 'mTvProjectManager'", TextView.class);
    target.mTvProjectArea = Utils.findRequiredViewAsType(source, R.id.tv_project_area, "field 'mTvProjectArea'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mLlLocation = Utils.findRequiredViewAsType(source, R.id.ll_location, "field 'mLlLocation'", LinearLayout.class);
    // Bound as plain View with no type check, so any view type carrying this id is accepted.
    target.mViewLocationLine = Utils.findRequiredView(source, R.id.view_location_line, "field 'mViewLocationLine'");
    target.mViewLocation = Utils.findRequiredView(source, R.id.view_location, "field 'mViewLocation'");
    target.mContainerProgress = Utils.findRequiredViewAsType(source, R.id.container_progress, "field 'mContainerProgress'", RelativeLayout.class);
    target.mTvProjectRelationship = Utils.findRequiredViewAsType(source, R.id.tv_project_relationship, "field 'mTvProjectRelationship'", TextView.class);
    target.mTvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'mTvDeviceNum'", TextView.class);
    target.mTvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mTvProjectType'", TextView.class);
    target.mLlDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'mLlDevice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the fragment's fields can still
    // be nulled after this binding has let go of it.
    ClassroomDetailFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that is being torn
    // down; later accesses find null.
    target.mTvClassroomName = null;
    target.mTvClassroomType = null;
    target.mTvClassroomCode = null;
    target.mTvSchoolName = null;
    target.mTvSchoolContact = null;
    target.mTvSchoolContactPhone = null;
    target.mTvSchoolAddr = null;
    target.mTvProjectName = null;
    target.mTvProjectCode = null;
    target.mTvProjectManager = null;
    target.mTvProjectArea = null;
    target.mContainer = null;
    target.mScrollView = null;
    target.mTvLocation = null;
    target.mLlLocation = null;
    target.mViewLocationLine = null;
    target.mViewLocation = null;
    target.mContainerProgress = null;
    target.mTvProjectRelationship = null;
    target.mTvDeviceNum = null;
    target.mTvProjectType = null;
    target.mLlDevice = null;
  }
}
