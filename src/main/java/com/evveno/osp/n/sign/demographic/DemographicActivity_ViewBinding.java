/*
 * Binds the three annotated view fields of DemographicActivity to views found under a root view,
 * and clears them again on unbind.
 */
package com.evveno.osp.n.sign.demographic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class DemographicActivity_ViewBinding implements Unbinder {
    private DemographicActivity target;

    @UiThread
    public DemographicActivity_ViewBinding(DemographicActivity target) {
        // With no root given, the activity window's decor view is searched, so the views must be
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DemographicActivity_ViewBinding(DemographicActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DemographicActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mContent = null;
    }
}
