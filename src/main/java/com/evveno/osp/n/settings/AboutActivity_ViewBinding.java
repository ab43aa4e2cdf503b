/*
 * Binds AboutActivity's six annotated view fields to views looked up by id, and clears them again
 * on unbind. Each lookup is required, so a missing id or a wrong view type fails at bind time,
 * naming the field in the error text. unbind may run only once; a second call throws because
 * target has already been cleared.
 */
package com.evveno.osp.n.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * Without an explicit root, views are searched under the window's decor view, so the content
     * view must already be set.
     */
    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        // The target is kept only so that unbind can clear the same fields later.
        this.target = target;

        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'mTvVersionName'", TextView.class);
        target.mSdvLogo = Utils.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mSdvLogo'", SimpleDraweeView.class);
        target.mIvLoadingTitle = Utils.findRequiredViewAsType(source, R.id.iv_loading_title, "field 'mIvLoadingTitle'", TextView.class);
        target.mTvCopyright = Utils.findRequiredViewAsType(source,R.id.tv_copyright, "field 'mTvCopyright'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind reaches this check and throws, which catches double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the binding no longer holds
        // the activity.
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mTvVersionName = null;
        target.mSdvLogo = null;
        target.mIvLoadingTitle = null;
        target.mTvCopyright = null;
    }
}
