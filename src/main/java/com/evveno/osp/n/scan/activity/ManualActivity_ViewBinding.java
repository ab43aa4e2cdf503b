/*
 * Binds ManualActivity's toolbar title, toolbar and content frame from its layout, and clears them
 * again on unbind. Lookups go through ButterKnife's required-view helpers, so each id must exist
 * in the layout with the given type.
 */
package com.evveno.osp.n.scan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

/**
 * ManualActivity绑定生成器
 */
public class ManualActivity_ViewBinding implements Unbinder {

    private ManualActivity target;

    @UiThread
    public ManualActivity_ViewBinding(ManualActivity target) {
        // Uses the window's decor view as the search root, so the ids are found anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ManualActivity_ViewBinding(ManualActivity target, View source) {
        this.target = target;
        // The description string is used only in the error raised if the id is missing or has a
        // different type.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManualActivity target = this.target;
        // A second unbind throws instead of failing quietly. The target is cleared before the
        // fields are, so a later call always sees null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mContent = null;
    }
}
