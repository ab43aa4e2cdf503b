/*
 * Connects OutScanListFragment to its views: it looks up the recycler view and the add button by
 * id and sends clicks on the add button to onClick. unbind clears these references and the
 * listener, and can be called only once.
 */
package com.evveno.osp.n.manage.device.scanlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class OutScanListFragment_ViewBinding implements Unbinder {
    private OutScanListFragment target;
    private View tvAddView;

    @UiThread
    public OutScanListFragment_ViewBinding(final OutScanListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        tvAddView = view;
        // The debouncing listener ignores a click that comes too soon after one already handled,
        // so a fast double tap runs onClick once.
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
        OutScanListFragment target = this.target;
        // A cleared target means unbind has already run; a second call fails instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvAdd = null;
        tvAddView.setOnClickListener(null);
        tvAddView = null;
    }
}
