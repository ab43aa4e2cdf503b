/*
 * Connects AppOrgFragment's six view fields to views in a root view and clears them again. The
 * constructor looks up each id in source with findRequiredViewAsType, which throws when the view
 * is missing and names the field in its message. unbind drops the target, then sets every bound
 * field to null.
 */
package com.evveno.osp.n.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class AppOrgFragment_ViewBinding implements Unbinder {
  private AppOrgFragment target;

  @UiThread
  public AppOrgFragment_ViewBinding(AppOrgFragment target, View source) {
    this.target = target;

    target.mAttvService = Utils.findRequiredViewAsType(source, 
        R.id.attv_service, "field 'mAttvService'",
    AppTopTextView.class);
    target.mAttvDeliver = Utils.findRequiredViewAsType(source, 
        R.id.attv_deliver, "field 'mAttvDeliver'",
    AppTopTextView.class);
    target.mAttvNotification = Utils.findRequiredViewAsType(source, 
        R.id.attv_notification, "field 'mAttvNotification'",
    AppTopTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 
        R.id.recyclerView, "field 'mRecyclerView'",
    EasyRecyclerView.class);
    target.mIvAppTopScan = Utils.findRequiredViewAsType(source, 
        R.id.rl_app_top_scan, "field 'mIvAppTopScan'",
    RelativeLayout.class);
    target.mIvAppTopSign = Utils.findRequiredViewAsType(source, 
        R.id.rl_app_top_sign, "field 'mIvAppTopSign'",
    RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppOrgFragment target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // twice. Fragment code that reads these fields after unbind sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttvService = null;
    target.mAttvDeliver = null;
    target.mAttvNotification = null;
    target.mRecyclerView = null;
    target.mIvAppTopScan = null;
    target.mIvAppTopSign = null;
  }
}
