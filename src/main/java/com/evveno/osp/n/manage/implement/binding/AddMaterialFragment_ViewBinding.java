/*
 * Connects AddMaterialFragment's annotated fields and click handler to its inflated layout. The
 * constructor finds the four views in source by id, assigns them to the fragment's fields and
 * routes clicks on ll_material_code to target.onClick. unbind clears those fields and the click
 * listener, and may run only once per instance.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class AddMaterialFragment_ViewBinding implements Unbinder {
    private AddMaterialFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment field is cleared.
     */
    private View mLlMaterialCodeView;

    @UiThread
    public AddMaterialFragment_ViewBinding(final AddMaterialFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
        target.mTvMaterialCode = Utils.findRequiredViewAsType(source, R.id.tv_material_code, "field 'mTvMaterialCode'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_material_code, "field 'mLlMaterialCode' and method 'onClick'");
        target.mLlMaterialCode = Utils.castView(view, R.id.ll_material_code, "field 'mLlMaterialCode'", LinearLayout.class);
        mLlMaterialCodeView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mEtMaterialCount = Utils.findRequiredViewAsType(source, R.id.tv_material_count, "field 'mEtMaterialCount'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMaterialFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDeviceName = null;
        target.mTvMaterialCode = null;
        target.mLlMaterialCode = null;
        target.mEtMaterialCount = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        mLlMaterialCodeView.setOnClickListener(null);
        mLlMaterialCodeView = null;
    }
}
