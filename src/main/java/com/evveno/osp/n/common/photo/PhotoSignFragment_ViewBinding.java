/*
 * Binds PhotoSignFragment's pager, remark field, photo layout and remark container from the
 * fragment's root view into its fields. unbind clears all four fields and can run only once.
 */
package com.evveno.osp.n.common.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.components.media.image.HackyViewPager;
import com.evveno.components.widgets.PhotoDetailRelativeLayout;
import com.evveno.components.widgets.TextMultiLine;
import com.evveno.osp.n.R;

public class PhotoSignFragment_ViewBinding implements Unbinder {
    private PhotoSignFragment target;

    @UiThread
    public PhotoSignFragment_ViewBinding(PhotoSignFragment target, View source) {
        // Kept so that unbind knows which fragment to clear; unbind nulls it to mark the bindings
        // as released.
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", TextMultiLine.class);
        target.mRlPhotoDetail = Utils.findRequiredViewAsType(source, R.id.rl_photo_detail, "field 'mRlPhotoDetail'", PhotoDetailRelativeLayout.class);
        // The remark container is bound here so that onViewCreated can hide it along with the
        // remark field.
        target.mRlProjectFileRemark = Utils.findRequiredViewAsType(source, R.id.rl_project_file_remark, "field 'mRlProjectFileRemark'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoSignFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mEtRemark = null;
        target.mRlPhotoDetail = null;
        target.mRlProjectFileRemark = null;
    }
}
