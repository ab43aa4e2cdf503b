/*
 * Binds the project detail fragment's layout views into its fields and later clears them. The
 * constructor looks up each view by resource id under the given root view and assigns it to the
 * matching fragment field. unbind nulls the same fields and works only once. The binding must be
 * constructed before unbind is called.
 */
package com.evveno.osp.n.manage.project.project.detail;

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

public class ProjectDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it is set to null by the first unbind, which
   * marks the binding as cleared.
   */
  private ProjectDetailFragment target;

  @UiThread
  public ProjectDetailFragment_ViewBinding(ProjectDetailFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // has another type. The quoted field name is used in that error message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", MyScrollView.class);
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
    target.mTvProjectCode = Utils.findRequiredViewAsType(source, R.id.tv_project_code, "field 'mTvProjectCode'", TextView.class);
    target.mTvProjectManager = Utils.findRequiredViewAsType(source, R.id.tv_project_manager, "field 'mTvProjectManager'", TextView.class);
    target.mTvProjectArea = Utils.findRequiredViewAsType(source, R.id.tv_project_area, "field 'mTvProjectArea'", TextView.class);
    target.mTvProjectRelationship = Utils.findRequiredViewAsType(source, R.id.tv_project_relationship, "field 'mTvProjectRelationship'", TextView.class);
    target.mTvTotalProgress = Utils.findRequiredViewAsType(source, R.id.tv_total_progress, "field 'mTvTotalProgress'", TextView.class);
    // Looked up with findRequiredView, which does no type cast, so the view is returned without a
    // cast to a specific widget class.
    target.mVProjectRelationship = Utils.findRequiredView(source, R.id.v_project_relationship, "field 'mVProjectRelationship'");
    target.mLLProjectRelationship = Utils.findRequiredViewAsType(source, R.id.ll_project_relationship, "field 'mLLProjectRelationship'", LinearLayout.class);
    target.mTvProjectType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'mTvProjectType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectDetailFragment target = this.target;
    // A second unbind throws instead of silently repeating the work. The reference is dropped
    // before the fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment keeps no reference to views from a destroyed
    // view tree.
    target.mContainer = null;
    target.mScrollView = null;
    target.mTvProjectName = null;
    target.mTvProjectCode = null;
    target.mTvProjectManager = null;
    target.mTvProjectArea = null;
    target.mTvProjectRelationship = null;
    target.mTvTotalProgress = null;
    target.mVProjectRelationship = null;
    target.mLLProjectRelationship = null;
    target.mTvProjectType = null;
  }
}
