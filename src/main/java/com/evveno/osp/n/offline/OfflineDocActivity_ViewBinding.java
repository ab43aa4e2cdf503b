/*
 * Finds the activity's views under the given root, stores them in the activity's fields, and makes
 * both sort headers forward clicks to the activity's onClick through debouncing listeners. The two
 * header views are also kept here so that unbind can detach their listeners. unbind then clears
 * every bound field, and a second call fails.
 */
package com.evveno.osp.n.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class OfflineDocActivity_ViewBinding implements Unbinder {
    private OfflineDocActivity target;

    private View view2131297425;
    private View view2131297588;

    @UiThread
    public OfflineDocActivity_ViewBinding(OfflineDocActivity target) {
        // Uses the window's decor view as the root, so the lookups cover the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfflineDocActivity_ViewBinding(final OfflineDocActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails, naming the quoted field, if the id is missing or the view
        // has another type.
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRlPlaceholder = Utils.findRequiredViewAsType(source, R.id.rl_placeholder, "field 'mRlPlaceholder'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_download_time, "field 'mTvDownloadTime' and method 'onClick'");
        target.mTvDownloadTime = Utils.castView(view, R.id.tv_download_time, "field 'mTvDownloadTime'", TextView.class);
        // Kept so that unbind can remove this header's click listener.
        view2131297425 = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap does not advance the sort state twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_time, "field 'mTvUploadTime' and method 'onClick'");
        target.mTvUploadTime = Utils.castView(view, R.id.tv_upload_time, "field 'mTvUploadTime'", TextView.class);
        view2131297588 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OfflineDocActivity target = this.target;
        // target doubles as the bound flag: clearing it first makes any later call throw instead
        // of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarTitle = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mRlPlaceholder = null;
        target.mTvDownloadTime = null;
        target.mTvUploadTime = null;

        // The listeners are removed so that the header views no longer hold a path back to the
        // activity.
        view2131297425.setOnClickListener(null);
        view2131297425 = null;
        view2131297588.setOnClickListener(null);
        view2131297588 = null;
    }
}
