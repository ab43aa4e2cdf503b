/*
 * Connects ManufacturerEvaluationActivity to four views from its layout and releases them on
 * request. The one-argument constructor searches from the window's decor view, while the
 * two-argument one searches from any given root. Each lookup fails with an IllegalStateException
 * naming the field if its id is missing or has the wrong type. unbind nulls the four fields, and
 * because it first drops the target, a repeated call throws.
 */
package com.evveno.osp.n.manage.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class ManufacturerEvaluationActivity_ViewBinding implements Unbinder {
  private ManufacturerEvaluationActivity target;

  @UiThread
  public ManufacturerEvaluationActivity_ViewBinding(ManufacturerEvaluationActivity target) {
    // The decor view covers the whole window, so the views are found once setContentView has run,
    // and not before.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManufacturerEvaluationActivity_ViewBinding(ManufacturerEvaluationActivity target,
      View source) {
    this.target = target;

    // v_filter is bound as a plain View without a cast, so any widget type is accepted there.
    target.mVFilter = Utils.findRequiredView(source, R.id.v_filter, "field 'mVFilter'");
    target.mImageButton = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'mImageButton'", ImageButton.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManufacturerEvaluationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVFilter = null;
    target.mImageButton = null;
    target.mContent = null;
    target.mTvTitle = null;
  }
}
