/*
 * Ties an AddClassroomFragment's views to its fields and sends clicks on three of them to the
 * fragment's onClick, then undoes both in unbind. The constructor needs the fragment's inflated
 * view as source, and a missing id there fails at once. The three clickable views are kept in
 * their own fields so that unbind can detach their listeners. unbind works once; a second call
 * throws IllegalStateException.
 */
package com.evveno.osp.n.manage.implement.survey;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class AddClassroomFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private AddClassroomFragment target;

  /**
   * This and the next two view fields exist only so unbind can clear the listener on the same view
   * objects that got one here.
   */
  private View view2131297452;

  private View view2131297525;

  private View view2131297523;

  @UiThread
  public AddClassroomFragment_ViewBinding(final AddClassroomFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is not found in source.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view2131297452 = view;
    // The debouncing listener drops rapid repeat clicks before doClick runs, so one burst of taps
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so no view field keeps them.
    target.mEtRoomName = Utils.findRequiredViewAsType(source, R.id.et_room_name, "field 'mEtRoomName'", EditText.class);
    target.mTvRoomTypeId = Utils.findRequiredViewAsType(source, R.id.tv_room_type_id, "field 'mTvRoomTypeId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_room_type, "field 'mTvRoomType' and method 'onClick'");
    target.mTvRoomType = Utils.castView(view, R.id.tv_room_type, "field 'mTvRoomType'", TextView.class);
    view2131297525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRoomProcessId = Utils.findRequiredViewAsType(source, R.id.tv_room_process_id, "field 'mTvRoomProcessId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_room_process, "field 'mTvRoomProcess' and method 'onClick'");
    target.mTvRoomProcess = Utils.castView(view, R.id.tv_room_process, "field 'mTvRoomProcess'", TextView.class);
    view2131297523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassroomFragment target = this.target;
    // Stops a second call here, before it would reach the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLocation = null;
    target.mEtRoomName = null;
    target.mTvRoomTypeId = null;
    target.mTvRoomType = null;
    target.mTvRoomProcessId = null;
    target.mTvRoomProcess = null;

    // The anonymous listeners hold target, so detaching them stops clicks from reaching a fragment
    // that has been unbound.
    view2131297452.setOnClickListener(null);
    view2131297452 = null;
    view2131297525.setOnClickListener(null);
    view2131297525 = null;
    view2131297523.setOnClickListener(null);
    view2131297523 = null;
  }
}
