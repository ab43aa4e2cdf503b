/*
 * Finds the photo grid fragment's RecyclerView under the given root and stores it in the fragment.
 * Unbind clears that reference.
 */
package com.evveno.osp.n.common.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class PhotoGridFragment_ViewBinding implements Unbinder {
    private PhotoGridFragment target;

    /**
     * A fragment has no window to search, so the caller must pass the inflated root view. A root
     * lacking the recyclerView id makes binding throw.
     */
    @UiThread
    public PhotoGridFragment_ViewBinding(PhotoGridFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoGridFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
