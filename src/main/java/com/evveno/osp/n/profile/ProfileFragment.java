/*
 * Shows and edits the profile of the user stored under uuid. When the view is created it asks the
 * presenter for that user's info, and onSuccess caches the returned fields in preferences, fills
 * the text views and head picture from that cache, and posts the head path as a sticky event.
 * Throttled row clicks open the phone or mail editor or the photo picker. resultPhotoFile uploads
 * the picked file as a multipart form while an upload dialog shows the outcome. Phone and mail are
 * re-read in onResume, and the upload subscription and layout listener are released in
 * onDestroyView.
 */
package com.evveno.osp.n.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.widgets.UploadDialog;
import com.evveno.fresco.library.FrescoUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.main.event.HeadUrlMessageEvent;
import com.evveno.osp.n.profile.contract.ProfileContract;
import com.evveno.osp.n.profile.contract.ProfilePresenterImpl;
import com.evveno.osp.n.profile.entities.HeadEntity;
import com.evveno.osp.n.profile.entities.ProfileEntity;
import com.evveno.osp.n.profile.mail.MailModifyActivity;
import com.evveno.osp.n.profile.phone.ProfileModifyActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/** 个人信息
 */
public class ProfileFragment extends TakePhotoFragment implements ProfileContract.View{

    /**
     * These fields are filled by ProfileFragment_ViewBinding from the ids given here and set to
     * null again when it unbinds.
     */
    @BindView(R.id.sdv_head_pic)
    SimpleDraweeView         mSdvHeadPic;
    @BindView(R.id.tv_profile_user_id)
    TextView                 mTvProfileUserId;
    @BindView(R.id.tv_profile_user_name)
    TextView                 mTvProfileUserName;
    @BindView(R.id.tv_profile_user_phone)
    TextView                 mTvProfileUserPhone;
    @BindView(R.id.tv_profile_user_position)
    TextView                 mTvProfileUserPosition;
    @BindView(R.id.tv_user_type)
    TextView                 mTvUserType;
    @BindView(R.id.tv_profile_user_role)
    TextView                 mTvProfileUserRole;
    @BindView(R.id.tv_profile_user_mail)
    TextView                 mTvProfileUserMail;

    /**
     * Created in onCreate and unbound in onDestroy, so it outlives each recreation of the view.
     */
    private ProfileContract.Presenter mProfilePresenter;
    private UploadDialog mUploadDialog;
    /**
     * Subscription of the current head upload; disposing it stops the upload when the dialog is
     * clicked or the view is destroyed.
     */
    private Disposable mDisposable;

    @Override
    protected void resultPhotoFile(final File srcFile) {
        // A new dialog is made for each photo; commitAllowingStateLoss lets the add go through
        // even after state was saved, though the dialog may then be lost on restore.
        mUploadDialog = new UploadDialog();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(mUploadDialog, "upload");
        transaction.commitAllowingStateLoss();
        mUploadDialog.setOnclickListener(new UploadDialog.OnclickListener() {
            @Override
            public void onClick() {
                // Clicking the dialog deletes the cropped file and disposes the upload, so its
                // callbacks no longer reach the dialog or the views.
                delCropPhotoFile();
                if (mDisposable != null && !mDisposable.isDisposed()) {
                    mDisposable.dispose();
                }
            }
        });
        final Observer<HeadEntity> observer = new Observer<HeadEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so the dialog click and onDestroyView can dispose it.
                mDisposable = d;
            }

            @Override
            public void onNext(HeadEntity value) {
                mUploadDialog.setUploadSuccess();
                mSdvHeadPic.setController(FrescoUtils.getDraweeController(Uri.parse(value.getPath()), mSdvHeadPic));
                // The new path is stored under "url" and posted as a sticky event, so subscribers
                // that register later still receive the latest head path.
                mPreferenceUtils.saveParam("url", value.getPath());
                EventBus.getDefault().postSticky(new HeadUrlMessageEvent(value.getPath()));
            }


            @Override
            public void onError(Throwable e) {
                // The cropped file is deleted on both error and completion, not only on success.
                delCropPhotoFile();
                mUploadDialog.setUploadError();
            }

            @Override
            public void onComplete() {
                delCropPhotoFile();
                mUploadDialog.setUploadSuccess();
            }
        };
        // Starting from just and flatMap puts building the request body and the upload call on the
        // io scheduler, while the results arrive on the main thread.
        Observable.just(srcFile).flatMap(new Function<File, ObservableSource<HeadEntity>>() {
            @Override
            public ObservableSource<HeadEntity> apply(@NonNull File file) throws Exception {
                // The form part is named "image" and carries the file's own name; the uuid from
                // preferences is sent with it.
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                return HttpUtil.getInstance().uploadHeadFile(body, mPreferenceUtils.getStringParam("uuid"));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    @android.support.annotation.NonNull
    public String getAuthority() {
        return "com.ixiaokuo";
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_profile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProfilePresenter = new ProfilePresenterImpl(this);
        setCrop(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // throttleFirst lets at most one click through per second, so a quick double tap opens
        // only one activity.
        RxView.clicks(view.findViewById(R.id.rl_profile_view)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        startActivity(new Intent(getContext(), ProfileModifyActivity.class));
                    }
                });
        RxView.clicks(view.findViewById(R.id.rl_profile_mail)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        startActivity(new Intent(getContext(),MailModifyActivity.class));
                    }
                });
        RxView.clicks(view.findViewById(R.id.rl_profile_head)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        openSelectPhotoDialog();
                    }
                });
        // The profile request is sent each time the view is created; its result comes back through
        // onSuccess or onFailed.
        mProfilePresenter.getUserInfo(mPreferenceUtils.getStringParam("uuid"));
        // Added here and removed in onDestroyView, so the listener lives exactly as long as the
        // view.
        mTvProfileUserRole.addOnLayoutChangeListener(mTvProfileUserRoleListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phone and mail are read again on each resume, so values changed in preferences while
        // another screen was on top show on return.
        mTvProfileUserPhone.setText(mPreferenceUtils.getStringParam("contact", null));
        mTvProfileUserMail.setText(mPreferenceUtils.getStringParam("mail", ""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTvProfileUserRole.removeOnLayoutChangeListener(mTvProfileUserRoleListener);
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProfilePresenter.unbindView();
    }

    @Override
    public void onSuccess(ProfileEntity values) {
        // Fields are cached in preferences before the views read them back; note that key "name"
        // holds getUserName and key "userName" holds getRealName.
        mPreferenceUtils.saveParam("name",  values.getUserName());
        mPreferenceUtils.saveParam("userName",  values.getRealName());
        mPreferenceUtils.saveParam("contact",  values.getContact());
        mPreferenceUtils.saveParam("position",  values.getPosition());
        mPreferenceUtils.saveParam("url",  values.getHeadPic());
        mPreferenceUtils.saveParam("mail",  values.getMail());
        String headPicUrl = mPreferenceUtils.getStringParam("url", "res://com.evveno.osp/2131230823");
        // the server's default head picture is replaced by the local default drawable
        if (headPicUrl.endsWith("images/headPicDefault.jpg/headPic.png")) {
            headPicUrl = "res://com.evveno.osp/2131230823";
        }
        Uri uri = Uri.parse(headPicUrl);
        mSdvHeadPic.setController(FrescoUtils.getDraweeController(uri, mSdvHeadPic));
        mTvProfileUserId.setText(mPreferenceUtils.getStringParam("name"));
        mTvProfileUserName.setText(mPreferenceUtils.getStringParam("userName"));
        mTvProfileUserPhone.setText(mPreferenceUtils.getStringParam("contact"));
        mTvProfileUserPosition.setText(mPreferenceUtils.getStringParam("position"));
        mTvProfileUserMail.setText(mPreferenceUtils.getStringParam("mail",""));
        //PUB:单位 ORG:角色
        switch (values.getUserType()) {
            case "ORG":
                mTvUserType.setText("角色");
                mTvProfileUserRole.setText(values.getRoles());
                break;
            case "PUB":
                mTvUserType.setText("单位");
                mTvProfileUserRole.setText(values.getCompany());
                break;
            default:
                mTvUserType.setText("单位");
                mTvProfileUserRole.setText(values.getRoles());
                break;
        }
        // The raw server path is posted, so the swap for the local default picture above affects
        // only this fragment's head view.
        EventBus.getDefault().postSticky(new HeadUrlMessageEvent(values.getHeadPic()));
    }


    @Override
    public void onFailed(String message) {
        ToastUtil.show(getContext(),message);
    }


    /**
     * getLineCount is only meaningful after layout, so this runs after each layout: a role that
     * fits on one line is aligned to the end of the row, and wrapped text is aligned to the start.
     */
    private View.OnLayoutChangeListener mTvProfileUserRoleListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int lineCount = mTvProfileUserRole.getLineCount();
            if (lineCount == 1){
                mTvProfileUserRole.setGravity(Gravity.END);
            } else {
                mTvProfileUserRole.setGravity(Gravity.START);
            }
        }
    };
}
