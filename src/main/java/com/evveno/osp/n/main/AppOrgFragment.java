/*
 * Builds the organisation home screen: three counter tiles for service, delivery and notification,
 * a three-column grid of menu entries read from the "aliasMenu" preference, and scan and sign-in
 * buttons. Each onResume sends a getApplyInfo request for the stored "uuid". The single
 * mBaseObserver writes the returned counts onto the tiles and republishes the unread notice count
 * as sticky events. Between onStart and onStop the fragment is registered on EventBus, so a sticky
 * UnReadCountEvent updates the notification tile and a NotificationRefreshListEvent triggers
 * another request. Tile and sign-in taps first check boolean permission preferences, while grid
 * taps open activities directly or through a PopDialogFragment that asks for an equipment type
 * first.
 */
package com.evveno.osp.n.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.DividerGridItemDecoration;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.AttachmentListBean;
import com.evveno.osp.n.common.bean.UploadTaskCancelEvent;
import com.evveno.osp.n.login.entities.AliasMenu;
import com.evveno.osp.n.login.entities.UnReadCountBadgeEvent;
import com.evveno.osp.n.login.entities.UnReadCountEvent;
import com.evveno.osp.n.main.entities.ApplyInfoEntity;
import com.evveno.osp.n.main.event.AppOrgUnreadNotificationEvent;
import com.evveno.osp.n.manage.after.AfterManagerActivity;
import com.evveno.osp.n.manage.appanalysis.AppAnalysisActivity;
import com.evveno.osp.n.manage.device.EquipmentManagerActivity;
import com.evveno.osp.n.manage.equipmentmonitoring.EquipmentMonitoringActivity;
import com.evveno.osp.n.manage.evaluation.ManufacturerEvaluationActivity;
import com.evveno.osp.n.manage.fault.FaultAnalysisActivity;
import com.evveno.osp.n.manage.project.ProjectManagerActivity;
import com.evveno.osp.n.manage.project.entities.ProjectDeliveryEvent;
import com.evveno.osp.n.manage.resource.AreaResourceActivity;
import com.evveno.osp.n.manage.resource.VendorManagerActivity;
import com.evveno.osp.n.manage.test.ExperimentManagerActivity;
import com.evveno.osp.n.notification.entities.NotificationRefreshListEvent;
import com.evveno.osp.n.scan.activity.NormalCaptureActivity;
import com.evveno.osp.n.sign.SignActivity;
import com.evveno.osp.n.sign.demographic.DemographicActivity;
import com.evveno.rx.permissions.RxPermissions;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxView;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 应用首页_机构
 */

public class AppOrgFragment extends BaseFragment {


    @BindView(R.id.attv_service)
    AppTopTextView mAttvService;
    @BindView(R.id.attv_deliver)
    AppTopTextView mAttvDeliver;
    @BindView(R.id.attv_notification)
    AppTopTextView mAttvNotification;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    @BindView(R.id.rl_app_top_sign)
    RelativeLayout mIvAppTopSign;
    @BindView(R.id.rl_app_top_scan)
    RelativeLayout mIvAppTopScan;

    /**
     * Filled once in onViewCreated from the stored menu JSON; the grid click handler looks entries
     * up by position here.
     */
    private RecyclerArrayAdapter<AliasMenu> mAdapter;

    /**
     * Time in milliseconds of the last accepted grid tap. Starting at 0 lets the first tap
     * through, because the current time minus 0 is far above 300.
     */
    private long current = 0;

    /**
     * Created once in onViewCreated and reused by every getApplyInfo request from onResume and
     * from refresh events. The null checks cover any call that arrives before it exists. onDestroy
     * cancels it.
     */
    private BaseObserver<ApplyInfoEntity> mBaseObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_app_org;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each tile shows "0" until the first getApplyInfo response replaces the count.
        mAttvService.setText("0", "服务");
        mAttvDeliver.setText("0", "交付");

        mAttvNotification.setText("0", "通知");
        mAttvNotification.setOnClickListener(new AppTopTextView.OnClickListener() {
            @Override
            public void onClick() {
                // The notification tile opens no screen itself. It posts a non-sticky
                // AppOrgUnreadNotificationEvent carrying "N", which only subscribers registered at
                // that moment receive.
                EventBus.getDefault().post(new AppOrgUnreadNotificationEvent("N"));
            }
        });

        mAttvDeliver.setOnClickListener(new AppTopTextView.OnClickListener() {
            @Override
            public void onClick() {
                // The "project" preference gates this tile; a missing key reads as false and shows
                // the no-permission tip instead.
                if (!mPreferenceUtils.getBooleanParam("project", false)) {
                    tipDialog("您没有交付权限");
                } else {
                    startNewActivity(ProjectManagerActivity.class);
                    // Posted sticky, so ProjectManagerActivity can still receive
                    // ProjectDeliveryEvent(2) when it registers, even though it starts after this
                    // post.
                    EventBus.getDefault().postSticky(new ProjectDeliveryEvent(2));
                }
            }
        });

        mAttvService.setOnClickListener(new AppTopTextView.OnClickListener() {
            @Override
            public void onClick() {
                // The "after" preference gates the service tile in the same way, defaulting to
                // false.
                if (!mPreferenceUtils.getBooleanParam("after", false)) {
                    tipDialog("您没有服务权限");
                } else {
                    startNewActivity(AfterManagerActivity.class);
                }
            }
        });


        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        mRecyclerView.setAdapter(mAdapter = new AppAdapter(getContext()));


        // When "aliasMenu" is absent, the default is new JSONArray().toString(), which is "[]", so
        // the grid starts empty.
        mAdapter.addAll(GsonUtils.fromJsonList(mPreferenceUtils.getStringParam("aliasMenu", new JSONArray().toString()), AliasMenu.class));


        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // ignore repeated taps within 300ms
                if ((System.currentTimeMillis() - current) <= 300) {
                    return;
                }
                current = System.currentTimeMillis();

                // Ids with no case do nothing. "equipmentmonitor" and "appanalysis" open the
                // equipment-type picker instead of starting an activity directly.
                switch (mAdapter.getItem(position).getId()) {
                    case "project":
                        startNewActivity(ProjectManagerActivity.class);
                        break;
                    case "device":
                        startNewActivity(EquipmentManagerActivity.class);
                        break;
                    case "after":
                        startNewActivity(AfterManagerActivity.class);
                        break;
                    case "vendor":
                        startNewActivity(VendorManagerActivity.class);
                        break;
                    case "arearesource":
                        startNewActivity(AreaResourceActivity.class);
                        break;
                    case "equipmentmonitor":
                        popUpMyOverflow("equipmentmonitor");
                        break;
                    case "manufacturerevaluation":
                        startNewActivity(ManufacturerEvaluationActivity.class);
                        break;
                    case "appanalysis":
                        popUpMyOverflow("appanalysis");
                        break;
                    case "faultanalysis":
                        startNewActivity(FaultAnalysisActivity.class);
                        break;
                    case "experiment":
                        startNewActivity(ExperimentManagerActivity.class);
                        break;

                }

            }
        });


        mBaseObserver = new BaseObserver<ApplyInfoEntity>() {
            @Override
            public void onNext(ApplyInfoEntity applyInfoEntity) {
                try {
                    // Only the response code "0000" copies the server counts. Any other code
                    // resets all three tiles to "0" and posts zero counts.
                    if ("0000".equals(applyInfoEntity.getCode())) {
                        mAttvService.setText(applyInfoEntity.getNoDealServiceNum(), "服务");
                        mAttvDeliver.setText(applyInfoEntity.getNoDeliveryNum(), "交付");
                        mAttvNotification.setText(applyInfoEntity.getNoReadNoticeNum(), "通知");
                        // The same notice count goes out as two sticky event types. Example: "12"
                        // becomes UnReadCountEvent(12) and UnReadCountBadgeEvent(12). A
                        // non-numeric value makes parseInt throw, and the catch below swallows it.
                        // In that case the tile text is already set but neither event is posted.
                        EventBus.getDefault().postSticky(new UnReadCountEvent(Integer.parseInt(applyInfoEntity.getNoReadNoticeNum())));
                        EventBus.getDefault().postSticky(new UnReadCountBadgeEvent(Integer.parseInt(applyInfoEntity.getNoReadNoticeNum())));
                    } else {
                        mAttvService.setText("0", "服务");
                        mAttvDeliver.setText("0", "交付");
                        mAttvNotification.setText("0", "通知");
                        EventBus.getDefault().postSticky(new UnReadCountEvent(0));
                        EventBus.getDefault().postSticky(new UnReadCountBadgeEvent(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure a toast shows the message from ErrorHelper, and the tiles keep their
                // previous values.
                ToastUtil.show(AppOrgFragment.this.getContext(), ErrorHelper.getMessage(e));
            }
        };

    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnReadCountEvent event) {
        // Removing the sticky event after handling it stops EventBus from delivering it again at
        // the next register in onStart.
        EventBus.getDefault().removeStickyEvent(event);
        mAttvNotification.setText(event.getUnReadCount() + "", "通知");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairing register in onStart with unregister in onStop means events only arrive while the
        // fragment is started. Sticky events posted while it is stopped are delivered when it
        // registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mBaseObserver != null) {
            // The counts are refreshed every time the fragment resumes, not only on first display.
            RxRequest.request(HttpUtil.getInstance().getApplyInfo(mPreferenceUtils.getStringParam("uuid")), mBaseObserver);
        }

        // cancel pending sign-in photo uploads and delete them from the database
        Observable.just("signin")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(String s) throws Exception {
                        if (AppDatabase.getInstance().isOpen()) {
                            List<AttachmentListBean> photoList = AppDatabase.getInstance().photoDao().getPhotoList(s);
                            if (photoList != null) {
                                for (AttachmentListBean a : photoList) {
                                    EventBus.getDefault().post(new UploadTaskCancelEvent(a));
                                }
                            }
                            AppDatabase.getInstance().photoDao().deleteByType(s);
                        }
                        return Observable.just(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationRefreshListEvent event) {
        // The sticky copy is removed whether or not isRefresh is set; only a true flag sends a new
        // request.
        EventBus.getDefault().removeStickyEvent(event);

        if (event.isRefresh()) {
            if (mBaseObserver != null) {
                RxRequest.request(HttpUtil.getInstance().getApplyInfo(mPreferenceUtils.getStringParam("uuid")), mBaseObserver);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaseObserver != null) {
            // Stops the shared observer once the fragment is destroyed.
            mBaseObserver.cancel();
        }
    }

    /**
     * The type chooses the activity, and the picked equipmentType travels in the "equipmentType"
     * extra. A type other than the two cases starts nothing.
     */
    private void start(String type, String equipmentType) {
        Intent i = null;
        switch (type) {
            case "equipmentmonitor":
                i = new Intent(getContext(), EquipmentMonitoringActivity.class);
                i.putExtra("equipmentType", equipmentType);
                startActivity(i);
                break;
            case "appanalysis":
                i = new Intent(getContext(), AppAnalysisActivity.class);
                i.putExtra("equipmentType", equipmentType);
                startActivity(i);
                break;
        }
    }


    /**
     * The menu type travels to PopDialogFragment in the "type" argument. Its callback returns that
     * type and the chosen equipment type, which start uses to launch the screen before the dialog
     * is dismissed. commitAllowingStateLoss lets the transaction commit even after the fragment's
     * state has been saved, where a plain commit would throw.
     */
    private void popUpMyOverflow(String type) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        final PopDialogFragment dialogFragment = new PopDialogFragment();
        dialogFragment.setArguments(arguments);
        dialogFragment.setOnClickListener(new PopDialogFragment.OnClickListener() {
            @Override
            public void onClick(String type, String equipmentType) {
                start(type, equipmentType);
                dialogFragment.dismissAllowingStateLoss();
            }
        });
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(dialogFragment, "PopDialogFragment");
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Shows a menu entry's name and chooses its icon by id. An id without a case sets no image
     * here.
     */
    class AppListViewHolder extends BaseViewHolder<AliasMenu> {
        /**
         * These lookups run as field initialisers, which execute after the super constructor has
         * inflated item_app_list_cl, so the views already exist.
         */
        private TextView mName = $(R.id.tv_name);
        private ImageView mImageView = $(R.id.iv_image);

        public AppListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_app_list_cl);
        }

        @Override
        public void setData(AliasMenu aliasMenu) {
            mName.setText(aliasMenu.getName());

            switch (aliasMenu.getId()) {
                case "project":
                    mImageView.setImageResource(R.drawable.ic_app_project_manager);
                    break;
                case "device":
                    mImageView.setImageResource(R.drawable.ic_app_device_manager);
                    break;
                case "after":
                    mImageView.setImageResource(R.drawable.ic_app_order_manager);
                    break;
                case "vendor":
                    mImageView.setImageResource(R.drawable.ic_app_factory_manager);
                    break;
                case "arearesource":
                    mImageView.setImageResource(R.drawable.ic_app_area_res);
                    break;
                case "equipmentmonitor":
                    mImageView.setImageResource(R.drawable.ic_app_equipment_monitoring);
                    break;
                case "manufacturerevaluation":
                    mImageView.setImageResource(R.drawable.ic_app_factory_evaluation);
                    break;
                case "appanalysis":
                    mImageView.setImageResource(R.drawable.ic_app_application_analysis);
                    break;
                case "faultanalysis":
                    mImageView.setImageResource(R.drawable.ic_app_failure_analysis);
                    break;
                case "experiment":
                    mImageView.setImageResource(R.drawable.ic_app_experiment_manager);
                    break;

            }
        }
    }

    /**
     * Has a single view type, so OnCreateViewHolder returns an AppListViewHolder for every
     * position.
     */
    private class AppAdapter extends RecyclerArrayAdapter<AliasMenu> {

        AppAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppListViewHolder(parent);
        }
    }


    /**
     * Shows a one-button MyDialog titled "提示" under the tag "myDialog". Only the right button does
     * anything: it dismisses the dialog.
     */
    private void tipDialog(String message) {
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(MyDialog.newInstance("提示", message, "好的", "dialog.style.third", new MyDialog.OnclickListener() {
            @Override
            public void rightClick(MyDialog myDialog) {
                myDialog.dismissAllowingStateLoss();
            }

            @Override
            public void dismiss() {
            }

            @Override
            public void leftClick(MyDialog myDialog) {
            }

        }), "myDialog");
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both click streams are passed to addAllDisposable. The scan stream drops repeat clicks
        // within 1 second, then requests CAMERA and emits whether it was granted. The sign stream
        // drops repeats within 300 ms.
        addAllDisposable(
                RxView.clicks(mIvAppTopScan)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .compose(new RxPermissions(getChildFragmentManager()).ensure(Manifest.permission.CAMERA))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startNewActivity(NormalCaptureActivity.class);
                                } else {
                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_camera_denied, "扫一扫"));
                                }
                            }
                        }),
                RxView.clicks(mIvAppTopSign)
                        .throttleFirst(300, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Without the "sign" preference a tip is shown. A "PUB" userType
                                // always opens DemographicActivity. Any other user opens
                                // SignActivity only when "signOpt" is true, and
                                // DemographicActivity otherwise.
                                if (!mPreferenceUtils.getBooleanParam("sign", false)) {
                                    tipDialog("您没有签到权限");
                                } else {
                                    if ("PUB".equals(mPreferenceUtils.getStringParam("userType", ""))) {
                                        startNewActivity(DemographicActivity.class);
                                    } else {
                                        if (mPreferenceUtils.getBooleanParam("signOpt")) {
                                            startNewActivity(SignActivity.class);
                                        } else {
                                            startNewActivity(DemographicActivity.class);
                                        }
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Every launch from this fragment uses a plain Intent with no extras, except the two picker
     * targets handled in start.
     */
    private void startNewActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

}
