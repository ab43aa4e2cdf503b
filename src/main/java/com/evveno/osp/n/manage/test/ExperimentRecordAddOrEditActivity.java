/*
 * Screen for adding a new experiment record or editing an existing one, selected by the
 * isCurrentAdd flag, which is read from the launching intent or from the saved state. Add mode
 * starts from a plan whose fields are copied into a RecordDetailDataBean; edit mode receives an
 * existing bean and its record id. In add mode the presenter supplies a new record id through
 * onGetExperimentIdSuccess, and in both modes it sends the save request and calls back the success
 * or fail method. Photo counts start from the bean and change through photo add and delete events
 * on the EventBus. Save goes through only with a location and nonzero counts; success posts
 * refresh events and closes the screen.
 */
package com.evveno.osp.n.manage.test;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.common.bean.PhotoAddEvent;
import com.evveno.osp.n.common.bean.PhotoDeleteEvent;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.test.entities.event.CatalogListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.event.PlanListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.event.RecordDetailRefreshEvent;
import com.evveno.osp.n.manage.test.entities.event.RecordListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.request.RecordAddRequestParam;
import com.evveno.osp.n.manage.test.entities.request.RecordEditRequestParam;
import com.evveno.osp.n.manage.test.entities.response.PlanListBean;
import com.evveno.osp.n.manage.test.entities.response.RecordDetailDataBean;
import com.evveno.osp.n.manage.test.presenter.RecordAddOrEditPresenter;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 教研活动管理员工作台_实验记录_实验记录添加编辑
 */
public class ExperimentRecordAddOrEditActivity extends ToolbarActivity {

    /**
     * Keys shared by the launch intent and the saved instance state, so
     * getDataFromIntentOrSavedInstance reads the same names in both branches.
     */
    private static final String EXPERIMENT_EXTRA = "experimentRecordId";
    private static final String RECORD_DETAIL_BEAN_EXTRA = "recordDetailBean";
    private static final String IS_CURRENT_ADD_EXTRA = "isCurrentAdd";

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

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
    @BindView(R.id.tv_test_result_num)
    TextView tvTestResultNum;
    @BindView(R.id.tv_class_photo_number)
    TextView tvClassPhotoNumber;
    /**
     * Assigned only in onCreateOptionsMenu and null until the menu is inflated, which is why
     * setViewStateByFlag checks it first.
     */
    MenuItem saveMenuItem;//保存按钮
    /**
     * Decides whether onSaveClick sends addRecord or editRecord, and whether an id returned by the
     * presenter replaces experimentRecordId.
     */
    private boolean isCurrentAdd = true;//是否是添加实验记录
    private RecordAddOrEditPresenter presenter;
    /**
     * In add mode this is filled by the presenter callback; in edit mode it comes from the intent.
     * It is the relationship id passed to the photo screens and is sent in both request params.
     */
    private String experimentRecordId;
    private RecordDetailDataBean recordDetailBean;//信息数据

    /**
     * @param context 上下文
     * @param planBean 实验计划信息
     */
    public static void toRecordAddActivity(Context context, PlanListBean planBean){
        // No record id extra is put here, so initHttp sees an empty id in add mode and asks the
        // presenter for one.
        Intent intent = new Intent(context,ExperimentRecordAddOrEditActivity.class);
        intent.putExtra(RECORD_DETAIL_BEAN_EXTRA,converPlanBeanToRecord(planBean));
        intent.putExtra(IS_CURRENT_ADD_EXTRA,true);
        context.startActivity(intent);
    }

    /**
     * Edit mode carries the existing bean and its record id, so no new id is requested.
     */
    public static void toRecordEditActivity(Context context,RecordDetailDataBean detailBean,String experimentRecordId){
        Intent intent = new Intent(context,ExperimentRecordAddOrEditActivity.class);
        intent.putExtra(RECORD_DETAIL_BEAN_EXTRA,detailBean);
        intent.putExtra(IS_CURRENT_ADD_EXTRA,false);
        intent.putExtra(EXPERIMENT_EXTRA,experimentRecordId);
        context.startActivity(intent);
    }

    public static RecordDetailDataBean converPlanBeanToRecord(PlanListBean planBean){
        RecordDetailDataBean recordDetailDataBean = new RecordDetailDataBean();
        recordDetailDataBean.setBaseClasslevelId(planBean.getBaseClasslevelId());
        recordDetailDataBean.setClassLevelName(planBean.getClassLevelName());
        // Concatenating with an empty string turns the classroom into text, e.g. 3 becomes "3".
        recordDetailDataBean.setClassroom(planBean.getClassroom()+"");
        recordDetailDataBean.setCourseTeacherId(planBean.getCourseTeacherId());
        recordDetailDataBean.setCourseTeacher(planBean.getTeacherName());
        recordDetailDataBean.setExperimentPlanId(planBean.getExperimentPlanId());
        // The plan's date and time strings are copied unchanged into the fields shown as test date
        // and test time.
        recordDetailDataBean.setRecordDayStr(planBean.getExperimentYYYYMMDD());
        recordDetailDataBean.setStartTimeStr(planBean.getExperimentHHMM());
        return recordDetailDataBean;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the two @Subscribe photo handlers update the counts; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is released and dropped so that no later callback reaches the closed
        // screen through it.
        if(presenter!=null){
            presenter.destory();
            presenter=null;
        }
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        super.getDataFromIntentOrSavedInstance(savedInstanceState);
        // After recreation the saved state wins over the intent, so an id already received from
        // the presenter is kept and initHttp does not request another. When reading the intent, a
        // missing flag defaults to false, which means edit mode.
        if(savedInstanceState !=null){
            isCurrentAdd =savedInstanceState.getBoolean(IS_CURRENT_ADD_EXTRA);
            experimentRecordId = savedInstanceState.getString(EXPERIMENT_EXTRA);
            recordDetailBean = (RecordDetailDataBean) savedInstanceState.getSerializable(RECORD_DETAIL_BEAN_EXTRA);
        }else {
            isCurrentAdd = getIntent().getBooleanExtra(IS_CURRENT_ADD_EXTRA,false);
            experimentRecordId = getIntent().getStringExtra(EXPERIMENT_EXTRA);
            recordDetailBean = (RecordDetailDataBean) getIntent().getSerializableExtra(RECORD_DETAIL_BEAN_EXTRA);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The record id is saved along with the flag so that an id obtained in add mode survives
        // recreation.
        outState.putBoolean(IS_CURRENT_ADD_EXTRA, isCurrentAdd);
        outState.putString(EXPERIMENT_EXTRA,experimentRecordId);
        outState.putSerializable(RECORD_DETAIL_BEAN_EXTRA,recordDetailBean);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("实验记录");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        // initHttp runs before initView, so the presenter exists before any save click can reach
        // it.
        super.doAfterSuperOnCreate();
        initHttp();
        initView();
    }

    /**
     * 设置页面初始状态显示
     */
    private void initView() {
        //输入框限延:当输入的文字大于一行时改为居左，否则居右
        addRemarkInputLinesChangeListener();

        //添加结果照片数量和班级照片数量跳转点击监听
        addResultAndPhotoContainerListener();
        //重置实验记录信息
        setViewDataByInfoBeforeRecordBean();
        //设置页面状态
        setViewStateByFlag();
    }

    /**
     * 实例化HTTP数据请求对象
     */
    private void initHttp(){
        presenter = new RecordAddOrEditPresenter(this);
        // The empty-id check stops a second request when a restored state already holds an id.
        if(isCurrentAdd && TextUtils.isEmpty(experimentRecordId)) {//如果是添加且尚无id，请求一个新的实验记录id
            requestUUIDForExperimentRecordId();
        }
    }

    /**
     * 获取本次操作需要用到的唯一标识
     */
    private void requestUUIDForExperimentRecordId() {
        // The id request needs no fields beyond the base parameters.
        BaseRequestParm baseRequestParm = new BaseRequestParm();
        presenter.getAddRecordUUID(baseRequestParm);
    }

    public void onGetExperimentIdSuccess(String id){
        // In edit mode a returned id is ignored so that the existing record id stays in use.
        if(isCurrentAdd) {//只有添加时才使用新请求的实验记录id
            experimentRecordId = id;
        }
    }

    /**
     * 根据标记设置View的可用不可用状态
     */
    private void setViewStateByFlag(){
        // This runs twice: from initView, where the menu may not exist yet and the method returns
        // early, and again from onCreateOptionsMenu. In both modes it shows save and enables both
        // text fields.
        if(saveMenuItem==null){
            return;
        }
        saveMenuItem.setVisible(true);
        etTestLocation.setEnabled(true);
        etRemark.setEnabled(true);
    }

    /**
     * 重置实验记录信息
     */
    private void setViewDataByInfoBeforeRecordBean(){
        // Counts default to "0". A present bean replaces them with its arNum and acNum, which
        // gives empty text if those are null. Either way the photo checks then treat the count as
        // no photos.
        tvTestResultNum.setText("0");
        tvClassPhotoNumber.setText("0");

        if (recordDetailBean != null) {
            tvTeacherName.setText(recordDetailBean.getCourseTeacher());
            tvTestDate.setText(recordDetailBean.getRecordDayStr());
            tvTestTime.setText(recordDetailBean.getStartTimeStr());
            // Class text is the level name, then the classroom, then "班", e.g. level text plus "2"
            // plus "班".
            tvTestClass.setText(recordDetailBean.getClassLevelName()+recordDetailBean.getClassroom()+"班");
            etTestLocation.setText(recordDetailBean.getPlace());
            etRemark.setText(recordDetailBean.getRemark());
            // The cursor moves to the end of the remark, and the null check avoids calling
            // length() on a missing remark.
            if(recordDetailBean.getRemark()!=null){
                etRemark.setSelection(recordDetailBean.getRemark().length());
            }
            tvTestResultNum.setText(recordDetailBean.getArNum());
            tvClassPhotoNumber.setText(recordDetailBean.getAcNum());
        }

    }

    /**
     * 输入框限延:当输入的文字大于一行时改为居左，否则居右
     */
    private void addRemarkInputLinesChangeListener() {
        //添加监听 输入多于一行自动居左 少于一行自动居右
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than two lines are right-aligned and longer text is left-aligned,
                // re-evaluated after every edit.
                if (etRemark.getLineCount() < 2) {
                    etRemark.setGravity(Gravity.RIGHT);
                } else {
                    etRemark.setGravity(Gravity.LEFT);
                }
            }
        });
        //监听 设置初始化时的情况
        etRemark.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself so it runs only on the first draw, when the remark
                // set from the bean has been laid out and getLineCount is meaningful. Returning
                // false cancels that draw pass, so the next frame uses the new gravity.
                etRemark.getViewTreeObserver().removeOnPreDrawListener(this);
                if (etRemark.getLineCount() < 2) {
                    etRemark.setGravity(Gravity.RIGHT);
                } else {
                    etRemark.setGravity(Gravity.LEFT);
                }
                return false;
            }
        });
    }

    /**
     * 添加结果照片数量和班级照片数量跳转点击监听
     */
    private void addResultAndPhotoContainerListener() {
        //添加结果照片数量跳转
        addAllDisposable(
                RxView.clicks(tvTestResultNum).throttleFirst(1, TimeUnit.SECONDS)
                    .compose(new RxPermissions(getSupportFragmentManager()).ensure(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean granted) throws Exception {
                            // Clicks are throttled to one per second and pass through a camera and
                            // storage permission request, whose result arrives here as granted.
                            if(granted) {
                                try {
                                    Intent intent = new Intent(ExperimentRecordAddOrEditActivity.this, PhotoManagerActivity.class);
                                    // The type "EXPERIMENT_RECORD" is the same string the
                                    // onMessageEvent handlers match to update tvTestResultNum.
                                    intent.putExtra("relationShipId", experimentRecordId);
                                    intent.putExtra("type", "EXPERIMENT_RECORD");
                                    intent.putExtra("readOnly", false);
                                    startActivityWithCoordinate(intent);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // When permission is refused, a dialog explains that it is needed
                                // to view or edit pictures instead of opening the photo screen.
                                RxPermissions.showDialog(ExperimentRecordAddOrEditActivity.this, "com.ixiaokuo",
                                        getString(R.string.permission_camera_and_storage_denied, "查看/编辑图片"));
                            }
                        }
                    }),

                //添加班级照片数量跳转
                RxView.clicks(tvClassPhotoNumber).throttleFirst(1, TimeUnit.SECONDS)
                    .compose(new RxPermissions(getSupportFragmentManager()).ensure(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean granted) throws Exception {
                            if(granted) {
                                try {
                                    Intent intent = new Intent(ExperimentRecordAddOrEditActivity.this, PhotoManagerActivity.class);
                                    intent.putExtra("relationShipId", experimentRecordId);
                                    // The handlers route any type other than "EXPERIMENT_RECORD"
                                    // to the class photo count, so "CLASS_PICTURES" updates
                                    // tvClassPhotoNumber.
                                    intent.putExtra("type", "CLASS_PICTURES");
                                    intent.putExtra("readOnly", false);
                                    startActivityWithCoordinate(intent);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                RxPermissions.showDialog(ExperimentRecordAddOrEditActivity.this, "com.ixiaokuo",
                                        getString(R.string.permission_camera_and_storage_denied, "查看/编辑图片"));
                            }
                        }
                    })
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        saveMenuItem = menu.findItem(R.id.action_save);
        // Repeated here because this is the first moment the save item exists.
        setViewStateByFlag();
        // Throttling to 500 ms lets rapid taps trigger only one save request.
        addDisposable(RxMenuItem.clicks(saveMenuItem).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSaveClick();
                    }
                }));
        return super.onCreateOptionsMenu(menu);
    }

    private void onSaveClick() {
        // When validation fails, a toast is shown and no request is sent.
        if(checkUserActionAllComplete()) {
            if(isCurrentAdd) {
                presenter.addRecord(getAddRequestParam());
            }else {
                presenter.editRecord(getEditRequestParam());
            }
        }
    }

    /**
     * 验证保存输入的所有有效性
     * @return true 数据输入均有效
     */
    private boolean checkUserActionAllComplete() {
        // Checks run in the order location, result photos, class photos, and only the first
        // failure's message is shown.
        if(!isInputValid()) {
            ToastUtil.show(this, "请填写完整的实验信息");
            return false;
        }
        if(!hasUploadResultPhotos()) {
            ToastUtil.show(this, "请上传实验结果");
            return false;
        }
        if(!hasUploadClassPhotos()) {
            ToastUtil.show(this, "请上传上课照片");
            return false;
        }

        return true;
    }

    /**
     * 判断用户输入的有效性
     * @return true 数据输入全部有效
     */
    private boolean isInputValid() {
        // Only the location is required and the remark may be empty. The text is not trimmed, so
        // spaces alone pass.
        return !TextUtils.isEmpty(etTestLocation.getText().toString());
    }

    private boolean hasUploadResultPhotos() {
        String photosNumber = tvTestResultNum.getText().toString();
        // The count text shown on screen is the source of truth, e.g. "3" passes while "0" or ""
        // fails.
        return !TextUtils.isEmpty(photosNumber) && !"0".equals(photosNumber);
    }

    private boolean hasUploadClassPhotos() {
        String photosNumber = tvClassPhotoNumber.getText().toString();
        return !TextUtils.isEmpty(photosNumber) && !"0".equals(photosNumber);
    }

    /**
     * 获取添加实验记录请求参数
     * @return 实验记录添加请求参数
     */
    private RecordAddRequestParam getAddRequestParam() {
        RecordAddRequestParam requestParam = new RecordAddRequestParam();
        // The bean is applied first, so the id, place and remark set after it take precedence for
        // any field it also fills.
        requestParam.setDataByRecordDetailBean(recordDetailBean);
        requestParam.setExperimentRecordId(experimentRecordId);
        requestParam.setPlace(etTestLocation.getText().toString());
        requestParam.setRemark(etRemark.getText().toString());

        return requestParam;
    }

    /**
     * 实验记录添加成功
     */
    public void onAddRecordSuccess() {
        // Add posts the catalog, record list and plan list refresh events and then closes the
        // screen.
        ToastUtil.show(this, "添加成功");
        //刷新上一个目录页
        EventBus.getDefault().post(new CatalogListRefreshEvent());
        //刷新实验记录页面列表
        EventBus.getDefault().post(new RecordListRefreshEvent());
        //刷新实验计划列表
        EventBus.getDefault().post(new PlanListRefreshEvent());

        finish();
    }

    /**
     * 实验记录添加失败
     */
    public void onAddRecordFail(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 获取编辑实验记录请求参数
     * @return 实验记录编辑请求参数
     */
    private RecordEditRequestParam getEditRequestParam() {
        RecordEditRequestParam requestParam = new RecordEditRequestParam();
        // The edit request carries only the id, the two typed fields and type "edit"; the bean's
        // other fields are not sent.
        requestParam.setExperimentRecordId(experimentRecordId);
        requestParam.setPlace(etTestLocation.getText().toString());
        requestParam.setRemark(etRemark.getText().toString());
        requestParam.setType("edit");
        return requestParam;
    }

    /**
     * 实验记录编辑成功
     */
    public void onEditRecordSuccess() {
        // Unlike add, edit also posts RecordDetailRefreshEvent so the detail screen reloads before
        // the lists.
        ToastUtil.show(this, "保存成功");
        //刷新本页面详情页面
        EventBus.getDefault().post(new RecordDetailRefreshEvent());
        //刷新上一个目录页
        EventBus.getDefault().post(new CatalogListRefreshEvent());
        //刷新实验记录页面列表
        EventBus.getDefault().post(new RecordListRefreshEvent());
        //刷新实验计划列表
        EventBus.getDefault().post(new PlanListRefreshEvent());

        finish();
    }

    /**
     * 实验记录编辑失败
     */
    public void onEditRecordFail(String msg) {
        ToastUtil.show(this, msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoDeleteEvent event) {
        // Events with an empty type are ignored. The event size becomes the count text, e.g. size
        // 2 shows "2", which the photo checks then read.
        if (!TextUtils.isEmpty(event.getType())) {
            if ("EXPERIMENT_RECORD".equals(event.getType())) {
                tvTestResultNum.setText(String.valueOf(event.getSize()));
            } else {
                tvClassPhotoNumber.setText(String.valueOf(event.getSize()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoAddEvent event) {
        // Adding photos updates the counts in the same way as deleting them.
        if (!TextUtils.isEmpty(event.getType())) {
            if ("EXPERIMENT_RECORD".equals(event.getType())) {
                tvTestResultNum.setText(String.valueOf(event.getSize()));
            } else {
                tvClassPhotoNumber.setText(String.valueOf(event.getSize()));
            }
        }
    }

    @Override
    protected int getLayoutView() {
        // The layout must contain every view id that the binding class looks up.
        return R.layout.activity_experiment_record_add_edit;
    }
}
