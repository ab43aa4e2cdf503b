/*
 * Screen that hosts the sign-in fragment under a toolbar and guards the way out of it. Back
 * navigation first checks stored sign-in photo records off the main thread. Back on the main
 * thread, it either asks for confirmation, with a message that leaving clears the photos or the
 * pending uploads, or leaves at once. Leaving always goes through the parent's onBack, never
 * through this override again.
 */
package com.evveno.osp.n.sign;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SignActivity extends ToolbarActivity {
    private static final String TAG = "SignActivity";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.content)
    FrameLayout mContent;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looking the fragment up by tag first keeps a recreated activity, whose fragment manager
        // restores the old fragment, from adding a second copy.
        SignFragment signFragment = (SignFragment) getSupportFragmentManager().findFragmentByTag(TAG);
        if (null == signFragment) {
            signFragment = new SignFragment();
            ActivityUtils.addFragment(getSupportFragmentManager(), signFragment, R.id.content, TAG);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_sign));
    }

    @Override
    public void onBack() {
        // The database reads run on the io scheduler and the result is handled on the main thread,
        // which the dialog and navigation need; the subscription is registered through
        // addDisposable.
        addDisposable(Observable.just("signin")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<SigninPhotoState>>() {
                    @Override
                    public ObservableSource<SigninPhotoState> apply(String type) throws Exception {
                        // Any uncompleted record gives state 1, a warning that uploads are dropped.
                        List<AttachmentListBean> uncompletedList = AppDatabase.getInstance().photoDao().getUnCompletedList(type, 3);
                        if (uncompletedList != null && uncompletedList.size() > 0) {
                            return Observable.just(new SigninPhotoState(1));
                        } else {
                            // With none uncompleted, at least one uploaded record gives state 0
                            // and a confirmation dialog. No records at all gives state 2.
                            List<AttachmentListBean> uploadedPhotoList = AppDatabase.getInstance().photoDao().getUploadedPhotoList(type, 3);
                            if (uploadedPhotoList != null && uploadedPhotoList.size() > 0) {
                                return Observable.just(new SigninPhotoState(0));
                            } else {
                                return Observable.just(new SigninPhotoState(2));
                            }
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SigninPhotoState>() {
                    @Override
                    public void accept(SigninPhotoState s) throws Exception {
                        // 0上传完成，1上传中，其他直接返回
                        switch (s.getState()) {
                            case 0:
                                showSigninDialog("照片已上传完成,返回将清空照片,是否确定返回");
                                break;
                            case 1:
                                showSigninDialog("照片正在上传中,返回将清空上传任务,是否确定返回");
                                break;
                            default:
                                // State 2 (no records) and any other code skip the dialog and
                                // leave directly.
                                SignActivity.super.onBack();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error from the query reaches this empty handler, so no dialog shows and
                    // the screen stays open.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));

    }

    private void showSigninDialog(String msg) {
        new AlertDialog.Builder(SignActivity.this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Calls the parent's onBack rather than this class's override, which would
                        // run the check and show the dialog again.
                        SignActivity.super.onBack();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Carries the state code, 0, 1 or 2 as set in onBack, from the background step to the
     * subscriber.
     */
    class SigninPhotoState {
        private int state;

        public SigninPhotoState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
