package com.evveno.osp.n.settings;

import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.settings.contract.AboutContract;
import com.evveno.osp.n.settings.contract.AboutPresenterImpl;
import com.evveno.osp.n.settings.entities.AboutEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 功能：关于
 */
public class AboutActivity extends ToolbarActivity implements AboutContract.View{

    /**
     * These view fields are filled by the generated AboutActivity_ViewBinding and must not be read
     * before binding or after unbind.
     */
    @BindView(R.id.tv_version_name) TextView mTvVersionName;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.sdv_logo) SimpleDraweeView mSdvLogo;
    @BindView(R.id.iv_loading_title) TextView mIvLoadingTitle;
    @BindView(R.id.tv_copyright) TextView mTvCopyright;
    private AboutContract.Presenter mPresenter;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_about));
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        mPresenter = new AboutPresenterImpl(this);
        // The request starts only after the base activity's post-create work, so the bound views
        // and mPreferenceUtils are ready for the reply.
        mPresenter.getAboutPage(mPreferenceUtils.getStringParam("uuid"));
    }

    @Override
    public void onSuccess(AboutEntity aboutEntity) {
        try {
            String userType = mPreferenceUtils.getStringParam("userType");
            // MANAGE users always see the local defaults, whatever the server returned.
            if("MANAGE".equals(userType)){
                setDefaultData();
            }else{
                // Server values are used when at least one of the four fields is non-null. The
                // others are then set as null rather than replaced by defaults.
                if(aboutEntity.getData()!=null
                        &&(aboutEntity.getData().getAppLogoUrl()!=null
                        ||aboutEntity.getData().getAppPlatformName()!=null
                        ||aboutEntity.getData().getVersion()!=null
                        ||aboutEntity.getData().getFoot()!=null)
                        ){
                    mSdvLogo.setImageURI(aboutEntity.getData().getAppLogoUrl());
                    mIvLoadingTitle.setText(aboutEntity.getData().getAppPlatformName());
                    mTvVersionName.setText(aboutEntity.getData().getVersion());
                    mTvCopyright.setText(aboutEntity.getData().getFoot());
                }else{
                    setDefaultData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setDefaultData();
        }
    }

    private void setDefaultData() {
        Uri uri = Uri.parse("res://com.ixiaokuo/2131231004");
        mSdvLogo.setImageURI(uri);
        mIvLoadingTitle.setText(getString(R.string.app_name));
        mTvVersionName.setText(getDefalutShowVersionName());
        mTvCopyright.setText(getString(R.string.app_copyright, Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.YEAR)));
    }

    private String getDefalutShowVersionName() {
        String ver = AppUtils.getAppVersionName(this);
        String[] versions = ver.split("\\.");
        if(versions!=null&&versions.length>=3){
            return versions[0]+"."+versions[1]+"."+versions[2];
        }
        return "";
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(this,errorMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null only if doAfterSuperOnCreate never ran.
        if(mPresenter!=null)
        mPresenter.unbindView();
    }

}
