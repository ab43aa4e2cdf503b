/*
 * Edits the times and resolution text of one maintenance order and saves them through a presenter.
 * doAfterSuperOnCreate fills every field from Intent extras. onCreate wires throttled click
 * streams that either open a date-time picker or, once camera and storage permission is granted,
 * open the photo manager for one of two photo kinds. EventBus photo add and delete events refresh
 * the matching photo count. The toolbar save item sends only the task, door-visit and solving
 * times plus the description, and a successful save posts FixDetailSaveEvent and closes the
 * screen.
 */
package com.evveno.osp.n.manage.after;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.bean.PhotoAddEvent;
import com.evveno.osp.n.common.bean.PhotoDeleteEvent;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.after.contract.AfterContract;
import com.evveno.osp.n.manage.after.contract.AfterSavePresenterImpl;
import com.evveno.rx.permissions.RxPermissions;
import com.evveno.timepicker.TimePicker;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 故障工单管理-编辑
 */
public class FixDetailEditActivity extends ToolbarActivity implements AfterContract.SaveView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_customer_calls_date)
    TextView mTvCustomerCallsDate;
    @BindView(R.id.tv_labor_process_date)
    TextView mTvLaborProcessDate;
    @BindView(R.id.tv_task_date)
    TextView mTvTaskDate;
    @BindView(R.id.tv_door_maintenance_date)
    TextView mTvDoorMaintenanceDate;
    @BindView(R.id.tv_solving_date)
    TextView mTvSolvingDate;
    @BindView(R.id.tv_return_visit_date)
    TextView mTvReturnVisitDate;
    @BindView(R.id.tv_problem_solved_desc)
    EditText mTvProblemSolvedDesc;
    @BindView(R.id.tv_attach_num)
    TextView mTvAttachNum;
    @BindView(R.id.tv_attach_num_customer)
    TextView mTvAttachNumCustomer;

    /**
     * Created in doAfterSuperOnCreate with this activity as its SaveView, so the presenter's
     * results come back through onSaveSuccess or onError.
     */
    private AfterContract.SavePresenter mPresenter;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);

        // Throttling to the first click per 300 ms keeps a quick double tap from sending two save
        // requests; addDisposable keeps the subscription with the activity's other subscriptions.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_save))
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveData();
                    }
                }));

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows the first menu item only when the stored userType is exactly "ORG"; a missing value
     * defaults to "" and so hides it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        //只有管理人员才能显示
        menu.getItem(0).setVisible("ORG".equals(mPreferenceUtils.getStringParam("userType", "")));
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the update request map. Every key is always present because empty text is sent as "",
     * and the customer-call, labor-process and return-visit dates are shown on screen but never
     * sent. uuid comes from preferences and orderId from the "maintenanceOrderId" extra, which is
     * null if that extra was not passed.
     */
    private void saveData() {
        KeyboardUtils.closeKeyboard(mTvProblemSolvedDesc, FixDetailEditActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        params.put("orderDoor", TextUtils.isEmpty(mTvDoorMaintenanceDate.getText()) ? "" : mTvDoorMaintenanceDate.getText().toString());
        params.put("orderSolve", TextUtils.isEmpty(mTvSolvingDate.getText()) ? "" : mTvSolvingDate.getText().toString());
        params.put("orderTask", TextUtils.isEmpty(mTvTaskDate.getText()) ? "" : mTvTaskDate.getText().toString());
        params.put("problemSolvedDesc", TextUtils.isEmpty(mTvProblemSolvedDesc.getText()) ? "" : mTvProblemSolvedDesc.getText().toString());
        params.put("orderId", getIntent().getStringExtra("maintenanceOrderId"));
        // No result is returned here; the presenter answers later through onSaveSuccess or
        // onError.
        mPresenter.updateMaintenanceTime(params);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("编辑工单");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_fix_detail_edit;
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();

        // Must be assigned before any save click, because saveData uses it without a null check.
        mPresenter = new AfterSavePresenterImpl(this);

        // Each field shows the extra under its own key, so the caller must use these exact key
        // names or the field stays empty.
        mTvCustomerCallsDate.setText(getIntent().getCharSequenceExtra("CustomerCallsDate"));
        mTvLaborProcessDate.setText(getIntent().getCharSequenceExtra("LaborProcessDate"));
        mTvTaskDate.setText(getIntent().getCharSequenceExtra("TaskDate"));
        mTvDoorMaintenanceDate.setText(getIntent().getCharSequenceExtra("DoorMaintenanceDate"));
        mTvSolvingDate.setText(getIntent().getCharSequenceExtra("SolvingDate"));
        mTvReturnVisitDate.setText(getIntent().getCharSequenceExtra("ReturnVisitDate"));
        mTvProblemSolvedDesc.setText(getIntent().getCharSequenceExtra("ProblemSolvedDesc"));
        // Both photo counts start from the extras and are later overwritten by the sizes carried
        // in PhotoAddEvent and PhotoDeleteEvent.
        mTvAttachNum.setText(getIntent().getCharSequenceExtra("AttachNum"));
        mTvAttachNumCustomer.setText(getIntent().getCharSequenceExtra("AttachNumCustomer"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // only between these two calls.
        EventBus.getDefault().register(this);

        // 故障照片查看
        addAllDisposable(
                RxView.clicks(mTvAttachNum)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .compose(new RxPermissions(getSupportFragmentManager()).ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .subscribe(new Consumer<Boolean>() {
                            // isGranted is the result of the ensure step, which asks for CAMERA
                            // and WRITE_EXTERNAL_STORAGE on each throttled click. If it is true,
                            // the photo manager opens for this order with type "image"; if not, a
                            // dialog explains that the permission was denied.
                            @Override
                            public void accept(@NonNull Boolean isGranted) throws Exception {
                                if (isGranted) {
                                    try {
                                        Intent intent = new Intent(FixDetailEditActivity.this, PhotoManagerActivity.class);
                                        intent.putExtra("relationShipId", getIntent().getStringExtra("maintenanceOrderId"));
                                        intent.putExtra("type", "image");
                                        startActivity(intent);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    RxPermissions.showDialog(FixDetailEditActivity.this, "com.ixiaokuo", getString(R.string.permission_camera_and_storage_denied, "查看/编辑图片"));
                                }
                            }
                        }),
                // 客户签字照片查看
                RxView.clicks(mTvAttachNumCustomer)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .compose(new RxPermissions(getSupportFragmentManager()).ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .subscribe(new Consumer<Boolean>() {
                            // Follows the same flow as the fault-photo stream and differs only in
                            // the type "CUCTOMER_SIGN". The event handlers below test that same
                            // string to send counts to mTvAttachNumCustomer.
                            @Override
                            public void accept(@NonNull Boolean isGranted) throws Exception {
                                if (isGranted) {
                                    try {
                                        Intent intent = new Intent(FixDetailEditActivity.this, PhotoManagerActivity.class);
                                        intent.putExtra("relationShipId", getIntent().getStringExtra("maintenanceOrderId"));
                                        intent.putExtra("type", "CUCTOMER_SIGN");
                                        startActivity(intent);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    RxPermissions.showDialog(FixDetailEditActivity.this, "com.ixiaokuo", getString(R.string.permission_camera_and_storage_denied, "查看/编辑图片"));
                                }
                            }
                        }),
                // 解决日期
                RxView.clicks(mTvSolvingDate)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                // Each date stream passes its own view, so the picker writes its
                                // result back into the field that was tapped.
                                getDateByWheelPicker(mTvSolvingDate);
                            }
                        }),
                // 上门日期
                RxView.clicks(mTvDoorMaintenanceDate)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                getDateByWheelPicker(mTvDoorMaintenanceDate);
                            }
                        }),
                // 任务日期
                RxView.clicks(mTvTaskDate)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(@NonNull Object o) throws Exception {
                                getDateByWheelPicker(mTvTaskDate);
                            }
                        })
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取日期的WheelPicker
     */
    private void getDateByWheelPicker(final TextView dateView) {
        Bundle bundle = new Bundle();
        // The picker type value is passed through as it is, and each call creates a new picker
        // fragment.
        bundle.putInt("ARG_PARAM_TYPE", 31);
        TimePicker timePickerView = TimePicker.newIntance(bundle);
        timePickerView.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long millis) {
                // The chosen millis are formatted as "yyyy-MM-dd HH:mm", and saveData later sends
                // that text unchanged.
                dateView.setText(TimeUtils.millis2String(millis, "yyyy-MM-dd HH:mm"));
            }
        });
        // commitAllowingStateLoss lets the picker be added even after the activity's state has
        // been saved, where commit would throw IllegalStateException.
        getSupportFragmentManager().beginTransaction().add(timePickerView, "timePicker").commitAllowingStateLoss();
    }

    @Override
    public void onError(String message) {
        // Shows the presenter's message as a toast and leaves the screen open, so the user can
        // correct the input and save again.
        ToastUtil.show(this, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoDeleteEvent photoDeleteEvent) {
        // Any type other than "CUCTOMER_SIGN", including null or empty, updates the fault-photo
        // count. For example, a delete event with type "image" and size 2 sets mTvAttachNum to
        // "2".
        if (!TextUtils.isEmpty(photoDeleteEvent.getType()) && "CUCTOMER_SIGN".equals(photoDeleteEvent.getType())) {
            mTvAttachNumCustomer.setText(String.valueOf(photoDeleteEvent.getSize()));
        } else {
            mTvAttachNum.setText(String.valueOf(photoDeleteEvent.getSize()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoAddEvent photoAddEvent) {
        // Uses the same routing as the delete handler, so an add and a delete of the same type
        // always update the same field.
        if (!TextUtils.isEmpty(photoAddEvent.getType()) && "CUCTOMER_SIGN".equals(photoAddEvent.getType())) {
            mTvAttachNumCustomer.setText(String.valueOf(photoAddEvent.getSize()));
        } else {
            mTvAttachNum.setText(String.valueOf(photoAddEvent.getSize()));
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveSuccess() {
        // Posts the save event before finish so that registered subscribers can refresh from the
        // saved order, then shows a toast and closes the screen.
        EventBus.getDefault().post(new FixDetailSaveEvent(true));
        ToastUtil.show(this, "保存成功");
        finish();
    }

}
