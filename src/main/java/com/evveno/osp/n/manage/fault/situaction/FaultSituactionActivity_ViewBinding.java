/*
 * Links the activity's view fields to views in its layout and clears them again. The one-argument
 * constructor searches the window's decor view. The two-argument one looks up each id under the
 * given source and casts it. Butterknife's findRequiredViewAsType fails with an error naming the
 * field when an id is missing or has another type. unbind nulls all eight fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.evveno.osp.n.manage.fault.situaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class FaultSituactionActivity_ViewBinding implements Unbinder {
  private FaultSituactionActivity target;

  @UiThread
  public FaultSituactionActivity_ViewBinding(FaultSituactionActivity target) {
    // The decor view is the window root, so every id in the activity's content layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaultSituactionActivity_ViewBinding(FaultSituactionActivity target, View source) {
    // Kept so unbind knows whose fields to clear.
    this.target = target;

    target.mImageButton = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mImageButton'", ImageButton.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRbByDay = Utils.findRequiredViewAsType(source, R.id.rb_by_day, "field 'mRbByDay'", RadioButton.class);
    target.mRbByMonth = Utils.findRequiredViewAsType(source, R.id.rb_by_month, "field 'mRbByMonth'", RadioButton.class);
    target.mRbYear = Utils.findRequiredViewAsType(source, R.id.rb_by_year, "field 'mRbYear'", RadioButton.class);
    target.mGroup1 = Utils.findRequiredViewAsType(source, R.id.group1, "field 'mGroup1'", RadioGroup.class);
    target.mVTop = Utils.findRequiredViewAsType(source, R.id.v_top, "field 'mVTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaultSituactionActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding holds no reference to the activity.
    this.target = null;

    target.mImageButton = null;
    target.mContent = null;
    target.mTvTitle = null;
    target.mRbByDay = null;
    target.mRbByMonth = null;
    target.mRbYear = null;
    target.mGroup1 = null;
    target.mVTop = null;
  }
}
