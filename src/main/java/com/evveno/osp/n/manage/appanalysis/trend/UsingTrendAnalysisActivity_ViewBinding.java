/*
 * Connects the activity's view fields to views in its layout and later releases them. Each field
 * is filled by looking up its id in a root view, and unbind sets every field back to null so the
 * activity no longer holds the views; a binding can be unbound only once.
 */
package com.evveno.osp.n.manage.appanalysis.trend;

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

public class UsingTrendAnalysisActivity_ViewBinding implements Unbinder {
    private UsingTrendAnalysisActivity target;

    @UiThread
    public UsingTrendAnalysisActivity_ViewBinding(UsingTrendAnalysisActivity target) {
        // When no root is given, the activity window's decor view is searched, so every view in
        // the layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UsingTrendAnalysisActivity_ViewBinding(UsingTrendAnalysisActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name is used in that error message.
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
        UsingTrendAnalysisActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
