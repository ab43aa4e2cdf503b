/*
 * Connects ImplementationDetailFragment to its layout by assigning its view fields from source and
 * forwarding clicks on the location and attachment-count text views to its onClick. The bindings
 * and the click views match those of the edit fragment's binding. Construct it on the UI thread
 * after inflation; unbind may be called only once and throws on a repeat.
 */
package com.evveno.osp.n.manage.implement.implement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.components.widgets.FormLinearLayout;
import com.evveno.osp.n.R;

public class ImplementationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value here to reject a second
   * call.
   */
  private ImplementationDetailFragment target;

  /**
   * Stored so unbind can remove the listener, whose captured target would otherwise keep the
   * fragment alive through the view.
   */
  private View locationClickView;

  private View attachNumClickView;

  @UiThread
  public ImplementationDetailFragment_ViewBinding(final ImplementationDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with the quoted description naming the field in the
    // error.
    target.mViewTopLocation = Utils.findRequiredView(source, R.id.view_top_location, "field 'mViewTopLocation'");
    // Fetched as View first, because the same object is needed as the typed field, as the stored
    // click view and as the listener's host.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onClick'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    locationClickView = view;
    // The debouncing listener ignores quick repeat clicks and calls target.onClick with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'mTvSchoolName'", TextView.class);
    target.mTvSchoolId = Utils.findRequiredViewAsType(source, R.id.tv_school_id, "field 'mTvSchoolId'", TextView.class);
    target.mViewLlLocation = Utils.findRequiredViewAsType(source, R.id.view_ll_location, "field 'mViewLlLocation'", LinearLayout.class);
    target.mViewBottomLocation = Utils.findRequiredView(source, R.id.view_bottom_location, "field 'mViewBottomLocation'");
    target.mLlDebugForm = Utils.findRequiredViewAsType(source, R.id.ll_debug_form, "field 'mLlDebugForm'", FormLinearLayout.class);
    // The attachment-count view follows the same lookup, cast, store and listen steps as the
    // location view.
    view = Utils.findRequiredView(source, R.id.tv_attach_num, "field 'mTvAttachNum' and method 'onClick'");
    target.mTvAttachNum = Utils.castView(view, R.id.tv_attach_num, "field 'mTvAttachNum'", TextView.class);
    attachNumClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFormRoot = Utils.findRequiredViewAsType(source, R.id.ll_form_root, "field 'mFormRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImplementationDetailFragment target = this.target;
    // Guards against double unbind, which would otherwise null fields of a fragment that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the binding releases the fragment before its fields are cleared.
    this.target = null;

    target.mViewTopLocation = null;
    target.mTvLocation = null;
    target.mTvSchoolName = null;
    target.mTvSchoolId = null;
    target.mViewLlLocation = null;
    target.mViewBottomLocation = null;
    target.mLlDebugForm = null;
    target.mTvAttachNum = null;
    target.mFormRoot = null;

    // Listener removal breaks the last link from these views back to the fragment.
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    attachNumClickView.setOnClickListener(null);
    attachNumClickView = null;
  }
}
