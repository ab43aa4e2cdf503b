/*
 * Shows one experiment record read-only. The record id comes from the saved state or the launching
 * intent, and a presenter request fetches the record's details. The success callback stores the
 * returned bean and fills the text fields. Two read-only photo grids keyed by the same id are
 * added below the fields. The edit action hands the loaded bean and id to
 * ExperimentRecordAddOrEditActivity. A RecordDetailRefreshEvent on the event bus repeats the
 * request, so the screen is registered with the bus from onCreate until onDestroy.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.photo.PhotoGridFragment;
import com.evveno.osp.n.manage.test.entities.event.RecordDetailRefreshEvent;
import com.evveno.osp.n.manage.test.entities.request.GetExperimentDetailRequestParam;
import com.evveno.osp.n.manage.test.entities.response.RecordDetailDataBean;
import com.evveno.osp.n.manage.test.presenter.RecordDetailPresenter;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实验记录详情页
 */

public class ExperimentRecordDetailActivity extends ToolbarActivity {
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_test_date)
    TextView tvTestDate;
    @BindView(R.id.tv_test_time)
    TextView tvTestTime;
    @BindView(R.id.tv_test_class)
    TextView tvTestClass;
    @BindView(R.id.et_test_location)
    EditText etTestLocation;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Null until initHttp runs, and set back to null in onDestroy after destory() is called.
     */
    private RecordDetailPresenter presenter;
    /**
     * Null until the first successful detail response; until then the edit action passes null and
     * the field fill does nothing.
     */
    private RecordDetailDataBean recordDetailBean;
    /**
     * Kept across recreation under the same "experimentRecordId" key that the launching intent
     * uses.
     */
    private String experimentRecordId;

    /**
     * Puts the record id into the "experimentRecordId" extra, which
     * getDataFromIntentOrSavedInstance reads back.
     */
    public static void toRecordDetailActivity(Context context, String experimentRecordId) {
        Intent intent = new Intent(context, ExperimentRecordDetailActivity.class);
        intent.putExtra("experimentRecordId", experimentRecordId);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        MenuItem miEdit = menu.findItem(R.id.action_edit);
        // throttleFirst lets the first click through and drops any further clicks for the next 500
        // ms, so a double tap opens the edit screen once.
        addDisposable(RxMenuItem.clicks(miEdit).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onEditClick();
                    }
                }));
        return super.onCreateOptionsMenu(menu);
    }

    private void onEditClick() {
        // If the detail request has not succeeded yet, recordDetailBean is still null here.
        ExperimentRecordAddOrEditActivity.toRecordEditActivity(this, recordDetailBean, experimentRecordId);
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        super.getDataFromIntentOrSavedInstance(savedInstanceState);
        // A saved bundle wins over the intent, because after recreation it holds the id written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            experimentRecordId = savedInstanceState.getString("experimentRecordId");
        } else {
            experimentRecordId = getIntent().getStringExtra("experimentRecordId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("experimentRecordId", experimentRecordId);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // The request starts before the views are set up. initView's own fill call only writes the
        // fields if a bean is already present; otherwise onRequestDetailDataSuccess fills them
        // when the response arrives.
        initHttp();
        initView();
    }

    private void initView() {
        setViewState();
        addPhotoFragments();
        setViewDataByInfoBeforeRecordBean();
    }

    private void initHttp() {
        presenter = new RecordDetailPresenter(this);
        requestDetailData();
    }

    private void requestDetailData() {
        GetExperimentDetailRequestParam param = new GetExperimentDetailRequestParam();
        param.setExperimentRecordId(experimentRecordId);
        presenter.getRecordDetail(param);
    }

    /**
     * 获取实验记录详情成功返回bean
     */
    public void onRequestDetailDataSuccess(RecordDetailDataBean bean) {
        // The bean is kept so the edit action can pass the latest data on, and each refresh
        // response replaces it.
        this.recordDetailBean = bean;
        setViewDataByInfoBeforeRecordBean();
    }

    /**
     * 获取实验记录详情失败
     */
    public void onRequestDetailDataFail(String message) {
        ToastUtil.show(this, message);
    }

    private void setViewState() {
        // Both editable fields are disabled so this screen only displays them; changes are made on
        // the edit screen.
        etTestLocation.setEnabled(false);
        etRemark.setEnabled(false);
    }


    /**
     * Does nothing while no bean has arrived, so it can be called from initView and from the
     * success callback.
     */
    private void setViewDataByInfoBeforeRecordBean() {
        if (recordDetailBean != null) {
            tvTeacherName.setText(recordDetailBean.getCourseTeacher());
            tvTestDate.setText(recordDetailBean.getRecordDayStr());
            tvTestTime.setText(recordDetailBean.getStartTimeStr());
            // The class label is level name, then classroom, then "班". For example, level name
            // "初二" and classroom "3" give "初二3班".
            tvTestClass.setText(recordDetailBean.getClassLevelName() + recordDetailBean.getClassroom() + "班");
            etTestLocation.setText(recordDetailBean.getPlace());
            etRemark.setText(recordDetailBean.getRemark());
            // Moves the cursor to the end of the remark; the null check avoids calling length() on
            // a missing remark.
            if (recordDetailBean.getRemark() != null)
                etRemark.setSelection(recordDetailBean.getRemark().length());
        }
    }

    /**
     * Both grids get the record id as "relationShipId" and the readOnly and recordDetail flags.
     * They differ only in "type", "EXPERIMENT_RECORD" or "CLASS_PICTURES", and in their container.
     */
    private void addPhotoFragments() {
        PhotoGridFragment resultPhotoGridFragment = new PhotoGridFragment();
        Bundle bundle = new Bundle();
        bundle.putString("relationShipId", experimentRecordId);
        bundle.putString("type", "EXPERIMENT_RECORD");
        bundle.putBoolean("readOnly", true);
        bundle.putBoolean("recordDetail", true);
        resultPhotoGridFragment.setArguments(bundle);
        ActivityUtils.addFragment(getSupportFragmentManager(), resultPhotoGridFragment, R.id.resultPictureContainer, "");

        PhotoGridFragment classPhotoGridFragment = new PhotoGridFragment();
        Bundle bundleClass = new Bundle();
        bundleClass.putString("relationShipId", experimentRecordId);
        bundleClass.putString("type", "CLASS_PICTURES");
        bundleClass.putBoolean("readOnly", true);
        bundleClass.putBoolean("recordDetail", true);
        classPhotoGridFragment.setArguments(bundleClass);
        ActivityUtils.addFragment(getSupportFragmentManager(), classPhotoGridFragment, R.id.onClassPictureContainer, "");
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("实验记录");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_experiment_record_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so refresh events reach this screen only while
        // it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy that happens before initHttp created the presenter.
        if (presenter != null) {
            presenter.destory();
            presenter = null;
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordDetailRefreshEvent event) {
        requestDetailData();
    }

}
