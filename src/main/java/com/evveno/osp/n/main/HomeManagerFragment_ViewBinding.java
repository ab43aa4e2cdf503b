/*
 * Connects HomeManagerFragment's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each id under source and casts it to the field's type, failing if
 * the view is missing or has another type. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.evveno.osp.n.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;

public class HomeManagerFragment_ViewBinding implements Unbinder {
  private HomeManagerFragment target;

  @UiThread
  public HomeManagerFragment_ViewBinding(HomeManagerFragment target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", HomeManagerTextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", HomeManagerTextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'mTv4'", HomeManagerTextView.class);
    target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'mTv5'", HomeManagerTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_map, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind call hit the IllegalStateException
    // above.
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;
    target.mTvName = null;
    target.mTv4 = null;
    target.mTv5 = null;
    target.mWebView = null;
  }
}
