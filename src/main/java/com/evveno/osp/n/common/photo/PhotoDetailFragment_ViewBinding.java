/*
 * Binds PhotoDetailFragment's pager, remark field, photo layout and save button from the
 * fragment's root view. It also routes save-button clicks to target.onClick. unbind clears the
 * four fields and detaches the click listener; a second call throws.
 */
package com.evveno.osp.n.common.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.components.media.image.HackyViewPager;
import com.evveno.components.widgets.PhotoDetailRelativeLayout;
import com.evveno.components.widgets.TextMultiLine;
import com.evveno.osp.n.R;

public class PhotoDetailFragment_ViewBinding implements Unbinder {
    private PhotoDetailFragment target;

    /**
     * Keeps the save button so that unbind can remove the listener set on it.
     */
    private View view2131296360;

    @UiThread
    public PhotoDetailFragment_ViewBinding(final PhotoDetailFragment target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", TextMultiLine.class);
        target.mRlPhotoDetail = Utils.findRequiredViewAsType(source, R.id.rl_photo_detail, "field 'mRlPhotoDetail'", PhotoDetailRelativeLayout.class);
        // Looked up as a plain View first, so the same object can be cast into mBtnSave and can
        // also receive the click listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        view2131296360 = view;
        // The debouncing listener ignores a click that closely follows another, so a rapid double
        // tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mEtRemark = null;
        target.mRlPhotoDetail = null;
        target.mBtnSave = null;

        // Removing the listener drops the listener's reference to target, whose fields are already
        // null.
        view2131296360.setOnClickListener(null);
        view2131296360 = null;
    }
}
