package com.evveno.osp.n.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evveno.osp.n.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds MineFragment's view fields from the given root view. unbind() nulls them again so the
 * fragment holds no views once its view is gone.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // is what appears in that error.
    target.mVUserHeader = Utils.findRequiredViewAsType(source, R.id.v_user_header, "field 'mVUserHeader'", SimpleDraweeView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mIvMineOfflineOffice = Utils.findRequiredViewAsType(source, R.id.iv_mine_offline_office, "field 'mIvMineOfflineOffice'", ImageView.class);
    target.mIvMineOfflineOfficeRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_offline_office_right_arrow, "field 'mIvMineOfflineOfficeRightArrow'", ImageView.class);
    target.mTvMineOfflineOfficeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_offline_office_title, "field 'mTvMineOfflineOfficeTitle'", TextView.class);
    target.mIvMineSettings = Utils.findRequiredViewAsType(source, R.id.iv_mine_settings, "field 'mIvMineSettings'", ImageView.class);
    target.mIvMineSettingsRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_mine_settings_right_arrow, "field 'mIvMineSettingsRightArrow'", ImageView.class);
    target.mTvMineSettingsTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_settings_title, "field 'mTvMineSettingsTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // unbind may run only once. Because target is set to null first, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVUserHeader = null;
    target.mTvUserName = null;
    target.mIvMineOfflineOffice = null;
    target.mIvMineOfflineOfficeRightArrow = null;
    target.mTvMineOfflineOfficeTitle = null;
    target.mIvMineSettings = null;
    target.mIvMineSettingsRightArrow = null;
    target.mTvMineSettingsTitle = null;
  }
}
