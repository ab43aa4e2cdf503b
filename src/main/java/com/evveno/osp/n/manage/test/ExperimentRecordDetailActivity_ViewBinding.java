/*
 * Finds each view of an ExperimentRecordDetailActivity by id and assigns it to the matching field,
 * and sets those fields back to null on unbind. Each binding object handles one activity.
 */
package com.evveno.osp.n.manage.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

/**
 * ExperimentRecordDetailActivity视图注射
 */

public class ExperimentRecordDetailActivity_ViewBinding implements Unbinder {
    private ExperimentRecordDetailActivity target;

    @UiThread
    public ExperimentRecordDetailActivity_ViewBinding(ExperimentRecordDetailActivity target) {
        // With one argument, the lookup searches the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExperimentRecordDetailActivity_ViewBinding(ExperimentRecordDetailActivity target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws, naming the described field, if the id is
        // missing or the view has another type, so a layout mismatch fails at bind time.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        target.tvTestDate = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tvTestDate'", TextView.class);
        target.tvTestTime = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTestTime'", TextView.class);
        target.tvTestClass = Utils.findRequiredViewAsType(source, R.id.tv_test_class, "field 'tvTestClass'", TextView.class);
        target.etTestLocation = Utils.findRequiredViewAsType(source, R.id.et_test_location, "field 'etTestLocation'", EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExperimentRecordDetailActivity target = this.target;
        // target is cleared before the fields are reset, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the activity's references to these views.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.tvTeacherName = null;
        target.tvTestDate = null;
        target.tvTestTime = null;
        target.tvTestClass = null;
        target.etTestLocation = null;
        target.etRemark = null;
    }
}
