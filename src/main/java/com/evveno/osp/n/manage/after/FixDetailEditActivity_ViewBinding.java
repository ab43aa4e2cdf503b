/*
 * Binds the view fields of FixDetailEditActivity to views found by id and clears them again. The
 * constructor looks up the eleven ids under source and casts each view to its declared field type.
 * unbind sets those same fields to null and can run only once per binding.
 */
package com.evveno.osp.n.manage.after;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class FixDetailEditActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, which uses null to mark that the bindings
     * have been cleared.
     */
    private FixDetailEditActivity target;

    @UiThread
    public FixDetailEditActivity_ViewBinding(FixDetailEditActivity target) {
        // Uses the window's decor view as the root, so the ids are searched in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixDetailEditActivity_ViewBinding(FixDetailEditActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has the wrong view type; the quoted
        // field name is used in that error message.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvCustomerCallsDate = Utils.findRequiredViewAsType(source, R.id.tv_customer_calls_date, "field 'mTvCustomerCallsDate'", TextView.class);
        target.mTvLaborProcessDate = Utils.findRequiredViewAsType(source, R.id.tv_labor_process_date, "field 'mTvLaborProcessDate'", TextView.class);
        target.mTvTaskDate = Utils.findRequiredViewAsType(source, R.id.tv_task_date, "field 'mTvTaskDate'", TextView.class);
        target.mTvDoorMaintenanceDate = Utils.findRequiredViewAsType(source, R.id.tv_door_maintenance_date, "field 'mTvDoorMaintenanceDate'", TextView.class);
        target.mTvSolvingDate = Utils.findRequiredViewAsType(source, R.id.tv_solving_date, "field 'mTvSolvingDate'", TextView.class);
        target.mTvReturnVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_return_visit_date, "field 'mTvReturnVisitDate'", TextView.class);
        target.mTvProblemSolvedDesc = Utils.findRequiredViewAsType(source, R.id.tv_problem_solved_desc, "field 'mTvProblemSolvedDesc'", EditText.class);
        target.mTvAttachNum = Utils.findRequiredViewAsType(source, R.id.tv_attach_num, "field 'mTvAttachNum'", TextView.class);
        target.mTvAttachNumCustomer = Utils.findRequiredViewAsType(source, R.id.tv_attach_num_customer, "field 'mTvAttachNumCustomer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FixDetailEditActivity target = this.target;
        // A second unbind call throws instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the activity's references to its views after unbinding.
        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mTvCustomerCallsDate = null;
        target.mTvLaborProcessDate = null;
        target.mTvTaskDate = null;
        target.mTvDoorMaintenanceDate = null;
        target.mTvSolvingDate = null;
        target.mTvReturnVisitDate = null;
        target.mTvProblemSolvedDesc = null;
        target.mTvAttachNum = null;
        target.mTvAttachNumCustomer = null;
    }
}
