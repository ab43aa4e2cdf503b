/*
 * Binds the preview fragment's image view and video view by resource id and clears them on unbind.
 * The constructor fails if either view is missing or has the wrong type. unbind can succeed only
 * once.
 */
package com.evveno.osp.n.manage.project.project.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;
import com.facebook.zoomable.ZoomableDraweeView;

public class ProjectLocalFilePreviewFragment_ViewBinding implements Unbinder {
  private ProjectLocalFilePreviewFragment target;

  @UiThread
  public ProjectLocalFilePreviewFragment_ViewBinding(ProjectLocalFilePreviewFragment target,
      View source) {
    this.target = target;

    target.mZoomView = Utils.findRequiredViewAsType(source, R.id.zoom_view, "field 'mZoomView'", ZoomableDraweeView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectLocalFilePreviewFragment target = this.target;
    // Calling unbind a second time throws. Otherwise both fields are nulled so that no reference
    // to old views is kept.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZoomView = null;
    target.mVideoView = null;
  }
}
