/*
 * Wires ClassroomDeviceFragment's ten view fields to views found by id under the given root, and
 * releases them on unbind. Each lookup checks both that the view is present and that it has the
 * expected type. A failure throws an exception naming the field from the description string, so a
 * layout missing any of these ids fails at bind time rather than with a later null pointer.
 */
package com.evveno.osp.n.scan.classroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ClassroomDeviceFragment_ViewBinding implements Unbinder {
  private ClassroomDeviceFragment target;

  @UiThread
  public ClassroomDeviceFragment_ViewBinding(ClassroomDeviceFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mTvClassroomCode = Utils.findRequiredViewAsType(source, R.id.tv_classroom_code, "field 'mTvClassroomCode'", TextView.class);
    target.mTvClassroomId = Utils.findRequiredViewAsType(source, R.id.tv_classroom_id, "field 'mTvClassroomId'", TextView.class);
    target.mTvClassroomName = Utils.findRequiredViewAsType(source, R.id.tv_classroom_name, "field 'mTvClassroomName'", TextView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
    target.mTvContactPhone = Utils.findRequiredViewAsType(source, R.id.tv_contact_phone, "field 'mTvContactPhone'", TextView.class);
    target.mTvClassroomDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_classroom_device_count, "field 'mTvClassroomDeviceCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassroomDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    // Nulling the fields drops the fragment's references to its views, so they can be released
    // once the view is destroyed.
    this.target = null;

    target.mScrollView = null;
    target.mTvClassroomCode = null;
    target.mTvClassroomId = null;
    target.mTvClassroomName = null;
    target.mTvSchoolName = null;
    target.mTvArea = null;
    target.mTvContact = null;
    target.mTvContactPhone = null;
    target.mTvClassroomDeviceCount = null;
    target.mRecyclerView = null;
  }
}
