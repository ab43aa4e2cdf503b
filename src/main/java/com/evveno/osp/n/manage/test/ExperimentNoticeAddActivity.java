/*
 * Collects one experiment notice's date, start time, grade, class, group count and person count,
 * and submits it through AddNoticePresenter. On create it requests the grades and classes for the
 * section carried in the shared notice data, and the results come back through
 * onRequestBySectionSuccess or onRequestBySectionFail. If the grade field is tapped before that
 * data exists, a flag is set so that the success callback opens the grade dialog itself. The grade
 * and class choices are kept as list indexes, which later build the request. A save that passes
 * the emptiness check either ends in onSaveSuccess, which posts refresh events and closes the
 * screen, or in onSaveFaild.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.aigestudio.wheelpicker.WheelPicker;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.event.CatalogListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.event.NoticeListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.event.PlanListRefreshEvent;
import com.evveno.osp.n.manage.test.entities.request.AddNoticeRequestParam;
import com.evveno.osp.n.manage.test.entities.request.GradeAndClassInfoRequestParam;
import com.evveno.osp.n.manage.test.entities.response.GradeAndClassInfoBean;
import com.evveno.osp.n.manage.test.entities.response.NoticeLetterListBean;
import com.evveno.osp.n.manage.test.entities.response.NoticeletterListResponse;
import com.evveno.osp.n.manage.test.presenter.AddNoticePresenter;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.evveno.timepicker.TimePicker;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知函新建
 */

public class ExperimentNoticeAddActivity extends ToolbarActivity{
    protected String experimentDetailId;//实验id

    /**
     * Set when the user asks for grades before they are loaded, and read by both request
     * callbacks; it is cleared only when the dialog opens from loaded data.
     */
    private boolean wantToAutoShowGradeDialog = false;//是否打开年级dialog
    /**
     * Null until the section request succeeds; any non-null value, even an empty list, counts as
     * loaded in isGradeRequestSuccess.
     */
    protected List<GradeAndClassInfoBean> gradeDataList;//请求回来的年级数据
    protected NoticeletterListResponse noticeCommonDataResponse;//通知函公共信息
    /**
     * -1 means no class is chosen; otherwise it is a zero-based index, so index 2 is sent as
     * classroom "3".
     */
    protected int currentSelectClassIndex = -1;//当前选择的班级在班级列表中的索引
    /**
     * -1 means no grade is chosen, and the class dialog refuses to open while it stays -1.
     */
    protected int currentSelectGradeIndex = -1;//当前选择的年级在年级列表中的索引

    /**
     * Created in initHttp and released and nulled in onDestroy.
     */
    protected AddNoticePresenter presenter;

    /**
     * The last confirmed picker values in millis, handed back so that the pickers reopen at the
     * previous choice; both stay 0 until a pick is made.
     */
    protected long lastDate;
    protected long lastStartTime;

    @BindView(R.id.toolbar_title) TextView mToolbarTitle;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tvExperimentDate) TextView mTvExperimentDate;
    @BindView(R.id.tvTimeBegin) TextView mTvTimeBegin;
    @BindView(R.id.tvExperimentGrade) TextView mTvExperimentGrade;
    @BindView(R.id.tvExperimentClass) TextView mTvExperimentClass;
    @BindView(R.id.edtExperimentPersonCount) EditText mEtExperimentPersonCount;
    @BindView(R.id.etExperimentGroupCount) EditText mEtExperimentGroupCount;

    /**
     * Both extra keys must match those read in getDataFromIntentOrSavedInstance; the response
     * travels as a Serializable extra.
     */
    static public void toAddNoticeActivity(Context context, String experimentDetailId, NoticeletterListResponse noticeCommonDataResponse){
        Intent intent = new Intent(context, ExperimentNoticeAddActivity.class);
        intent.putExtra("experimentDetailId", experimentDetailId);
        intent.putExtra("noticeCommonData", noticeCommonDataResponse);
        context.startActivity(intent);
    }


    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        if(savedInstanceState == null){//非内存重启
            experimentDetailId = getIntent().getStringExtra("experimentDetailId");
            //获取通知函公共信息
            noticeCommonDataResponse = (NoticeletterListResponse) getIntent().getSerializableExtra("noticeCommonData");
        }else {//内存重启
            // A recreated instance reads the copies written by onSaveInstanceState under the same
            // keys, so renaming a key in only one place breaks restoration.
            experimentDetailId = savedInstanceState.getString("experimentDetailId");
            noticeCommonDataResponse = (NoticeletterListResponse) savedInstanceState.getSerializable("noticeCommonData");
        }
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();

        //请求网络
        initHttp();
    }


    /*************************************************** 数据请求 *******************************************/
    protected void initHttp(){
        //初始化 present
        presenter = new AddNoticePresenter(this);
        //自动开始请求年级，不需要手动请求年级
        getGradeAndClassBySection();
    }
    //请求年级班级
    protected void getGradeAndClassBySection(){
        presenter.getGradeAndClassBySection(getRequestParamForGrade());
    }
    //请求年级班级request param
    private GradeAndClassInfoRequestParam getRequestParamForGrade(){
        GradeAndClassInfoRequestParam requestParam = new GradeAndClassInfoRequestParam();
        // Without shared notice data, the request goes out with no section id set.
        if(noticeCommonDataResponse != null){
            requestParam.setSectionId(noticeCommonDataResponse.getSection());
        }
        return requestParam;
    }

    public void onRequestBySectionSuccess(List<GradeAndClassInfoBean> list){
        gradeDataList = list;
        // A background load only stores the list; the dialog pops up only after a tap that earlier
        // found no data.
        if(wantToAutoShowGradeDialog){
            checkToShowGradeDialog(mTvExperimentGrade);
        }
    }

    public void onRequestBySectionFail(String msg){
        // A failure of the automatic request made on create stays silent. After a tap the flag
        // stays set on failure, so a later success still opens the dialog.
        if(!TextUtils.isEmpty(msg) && wantToAutoShowGradeDialog){
            ToastUtil.show(ExperimentNoticeAddActivity.this, msg);
        }
    }

    private boolean isGradeRequestSuccess(){//年级是否请求成功(成功)
        return gradeDataList != null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        addOnMenuClickListener(menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void addOnMenuClickListener(Menu menu) {
        // throttleFirst keeps the first save tap and drops further taps for 500 ms, so a quick
        // double tap submits once.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_save))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onSaveClick();
                    }
                }));
    }

    @OnClick({R.id.tvExperimentDate, R.id.tvTimeBegin,
            R.id.tvExperimentGrade, R.id.tvExperimentClass})
    public void onViewCick(View v){
        // Grade and class open wheel list dialogs, while date and time open TimePicker fragments.
        switch (v.getId()){
            case R.id.tvExperimentDate:{//实验日期
                showDateByWheelPicker(mTvExperimentDate);
            }break;
            case R.id.tvTimeBegin:{//开始时间
                showTimeByWheelPicker(mTvTimeBegin);
            }break;
            case R.id.tvExperimentGrade:{//实验年级
                checkToShowGradeDialog(mTvExperimentGrade);
            }break;
            case R.id.tvExperimentClass:{//实验班级
                checkToShowClassDiaog(mTvExperimentClass);
            }break;
        }
    }
    //输入框获取焦点时，把光标移到文字末尾
    @OnFocusChange({R.id.edtExperimentPersonCount, R.id.etExperimentGroupCount})
    public void onViewFocusChange(View v, boolean hasFocus){
        if(hasFocus){
            switch (v.getId()){
                case R.id.edtExperimentPersonCount:{//参与人数
                    // Passing the text length to setSelection puts the cursor after the last
                    // character; for example, "30" gives position 2.
                    int length = mEtExperimentPersonCount.getText().toString().length();
                    mEtExperimentPersonCount.setSelection(length);
                }break;
                case R.id.etExperimentGroupCount:{//分组数
                    int length = mEtExperimentGroupCount.getText().toString().length();
                    mEtExperimentGroupCount.setSelection(length);
                }break;
            }
        }
    }
    //使用选择器进行日期选择
    private void showDateByWheelPicker(final TextView textView) {
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_PARAM_TYPE", 7);
        TimePicker frament = TimePicker.newIntance(bundle);
        // The picker reopens on the last confirmed date, and the shown yyyy-MM-dd text is what the
        // request later sends as the date.
        frament.setDate(lastDate);
        frament.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long currentTime) {
                lastDate = currentTime;
                String time = TimeUtils.millis2String(currentTime, "yyyy-MM-dd");
                textView.setText(time);
            }
        });
        // commitAllowingStateLoss lets the add go ahead even after state was saved, where commit
        // would throw IllegalStateException; both pickers share the tag "timePicker".
        getSupportFragmentManager().beginTransaction().add(frament, "timePicker").commitAllowingStateLoss();
    }
    private void showTimeByWheelPicker(final TextView textView) {
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_PARAM_TYPE", 24);
        TimePicker frament = TimePicker.newIntance(bundle);
        // Only the start-time view has a remembered value, so any other view would open the picker
        // at its default.
        if(textView == mTvTimeBegin){
            frament.setDate(lastStartTime);
        }
        frament.setOnClickListener(new TimePicker.OnSimpleClickListener() {
            @Override
            public void ok(long currentTime) {
                if(textView == mTvTimeBegin){
                    lastStartTime = currentTime;
                }
                // The text is stored as HH:mm, for example 14:05, and this text is sent as the
                // time.
                String time = TimeUtils.millis2String(currentTime, "HH:mm");
                textView.setText(time);
            }
        });
        getSupportFragmentManager().beginTransaction().add(frament, "timePicker").commitAllowingStateLoss();
    }
    //检查是否显示年级列表，针对加载错误的情况
    private void checkToShowGradeDialog(TextView textView){
        if(isGradeRequestSuccess()){//已经请求成功
            wantToAutoShowGradeDialog = false;
            showGradeDialog(textView);
        }else {//请求没成功
            wantToAutoShowGradeDialog = true;//可能是还在请求中没返回，或者之前失败了等待重新请求后自动弹出dialog
            // The request is issued again whether the earlier one failed or is still pending.
            showLoadingDialog();
            getGradeAndClassBySection();
        }
    }
    //显示年级dialog
    private void showGradeDialog(final TextView tvGrade){
        final List<String> names = getGradeNames();
        ListPickerDialog listPickerDialog = showPickerDialog(names);
        listPickerDialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl(){
            @Override
            public void current(int position) {
                //年级在年级数据列表中索引
                currentSelectGradeIndex = position;
                // A position outside the list blanks the grade text, while currentSelectGradeIndex
                // still keeps the raw position.
                if(names != null && names.size() > position && position > -1){
                    tvGrade.setText(names.get(position));
                }else {
                    tvGrade.setText("");
                }
                //年级改变需要判断班级是否存在
                checkCurrentGradeClass();
            }});
        listPickerDialog.show();
    }
    //检查是否显示班级列表，首先判断年级是否选择
    private void checkToShowClassDiaog(TextView textView){
        // Class names come from the grade's class count, so no class list can be built without a
        // grade.
        if(currentSelectGradeIndex == -1){
            ToastUtil.show(ExperimentNoticeAddActivity.this, "请先选择年级");
        }else {
            showClassDialog(textView);
        }
    }
    //显示班级dialog
    private void showClassDialog(final TextView tvClass){
        //判断该年级存不存在班级
        if(!isCurrentGradeHasClass()){
            ToastUtil.show(ExperimentNoticeAddActivity.this, "该年级没有设置班级!");
            return;
        }
        // Names come from the class count; for example, a count of 3 gives 1班, 2班, 3班.
        final List<String> names = getClassNamesByCurrentGrade();
        ListPickerDialog listPickerDialog = showPickerDialog(names);
        listPickerDialog.setOnDialogObtainClickListener(new ListPickerDialog.OnDialogObtainClickListenerImpl(){
            @Override
            public void current(int position) {
                //班级在该年级班级列表中的索引
                currentSelectClassIndex = position;
                //赋值
                tvClass.setText(names.get(position));
            }});
        listPickerDialog.show();
    }

    /**
     * Builds a full-size wheel that starts at the first item, inside a ListPickerDialog, but does
     * not show it; callers attach their listener and then call show().
     */
    private ListPickerDialog showPickerDialog(List<String> datas){
        WheelPicker wheelPicker = new WheelPicker(this);
        wheelPicker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        wheelPicker.setSelectedItemPosition(0);
        wheelPicker.setData(datas);
        wheelPicker.setBackgroundColor(0xffffffff);
        wheelPicker.setItemTextColor(0xffa5a5a5);
        wheelPicker.setSelectedItemTextColor(0xff000000);
        wheelPicker.setCurved(false);
        wheelPicker.setItemTextSize(getResources().getDimensionPixelSize(R.dimen.WheelItemMTextSize));
        wheelPicker.setItemSpace(getResources().getDimensionPixelSize(R.dimen.WheelItemSpace));
        ListPickerDialog listPickerDialog = new ListPickerDialog(this);
        listPickerDialog.setContentView(wheelPicker);
        return listPickerDialog;
    }
    //获取年级名List<String>
    protected List<String> getGradeNames(){
        List<String> gradeNames = new ArrayList<>();
        // Needs gradeDataList to be non-null; in this class it is reached only through
        // showGradeDialog, after isGradeRequestSuccess.
        for(GradeAndClassInfoBean infoBean : gradeDataList){
            gradeNames.add(infoBean.getName());
        }
        return gradeNames;
    }
    //检查班级情况
    private void checkCurrentGradeClass(){
        //判断该年级存不存在班级,
        if(!isCurrentGradeHasClass()){
            ToastUtil.show(ExperimentNoticeAddActivity.this, "该年级没有设置班级!");
        }
        //判断现在班级是否超过范围，超过范围情况直接清空班级
        checkCurrenClassExist();
    }
    //判断该年级存不存在班级
    private boolean isCurrentGradeHasClass(){
        List<String> classNamesThisGrade = getClassNamesByCurrentGrade();
        // An empty list covers a grade whose count is zero, and also the exceptions caught in
        // getClassNamesByCurrentGrade, such as when no grade is chosen.
        return !(classNamesThisGrade == null || classNamesThisGrade.size() == 0);
    }
    //判断现在班级是否超过范围，超过范围情况直接清空班级
    private void checkCurrenClassExist(){
        // A grade change keeps the class if its index still fits the new grade. With class index 3
        // (class 4), a new grade with 5 classes keeps it, while one with 3 classes gives 3 <= 3
        // and clears it.
        if(gradeDataList != null && gradeDataList.size() > currentSelectGradeIndex && currentSelectGradeIndex > -1){
            int classCount = gradeDataList.get(currentSelectGradeIndex).getClassCnt();
            if(classCount <= currentSelectClassIndex|| currentSelectClassIndex == -1){
                currentSelectClassIndex = -1;
                mTvExperimentClass.setText("");
            }
        }else {//搜索不到年级，则清空班级
            currentSelectClassIndex = -1;
            mTvExperimentClass.setText("");
        }
    }
    //根据当前年级，获取班级名列表
    protected List<String> getClassNamesByCurrentGrade(){
        // Any failure, such as gradeDataList being null or the index being -1, lands in the catch
        // and yields an empty list, which callers read as a grade with no classes.
        try {
            int count = gradeDataList.get(currentSelectGradeIndex).getClassCnt();
            List<String> classNames = new ArrayList<>();
            if(count > 0){
                // Numbering starts at 1, so the list index plus one is the class number sent in
                // the request.
                for(int index=1; index<=count; index++){
                    classNames.add(index+"班");
                }
            }
            return classNames;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
    //点击了保存菜单
    protected void onSaveClick(){
        //检查是否输入信息完整
        if(!isInputAllValid()){
            ToastUtil.show(ExperimentNoticeAddActivity.this, "请填写完整实验信息");
        }else {//通知函保存请求
            presenter.submitNoticeInfo(getSubmitNoticeRequestParam());
        }
    }
    //检查是否输入信息完整
    private boolean isInputAllValid(){
        String expDate = mTvExperimentDate.getText().toString();
        String expTime = mTvTimeBegin.getText().toString();
        String grade = mTvExperimentGrade.getText().toString();
        String classRoom = mTvExperimentClass.getText().toString();
        String groupCount = mEtExperimentGroupCount.getText().toString();
        String personCount = mEtExperimentPersonCount.getText().toString();
        // TextUtils.isEmpty fails only zero-length text, so a field holding only spaces counts as
        // filled.
        return  !(TextUtils.isEmpty(expDate) || TextUtils.isEmpty(expTime)
                || TextUtils.isEmpty(grade) || TextUtils.isEmpty(classRoom)
                || TextUtils.isEmpty(groupCount) || TextUtils.isEmpty(personCount));
    }
    //获取通知函add request param
    protected BaseRequestParm getSubmitNoticeRequestParam(){
        AddNoticeRequestParam requestParam = new AddNoticeRequestParam();
        // The shared fields come from the notice data passed in by the caller. Grade and class
        // come from the selected indexes, which are valid here because their texts are set only
        // together with an in-range pick.
        requestParam.setClasslevelId(noticeCommonDataResponse.getBaseClasslevelId());
        requestParam.setExperimentDetailId(experimentDetailId);
        requestParam.setSection(noticeCommonDataResponse.getSection());
        requestParam.setSubjectId(noticeCommonDataResponse.getSubjectId());
        requestParam.setYear(noticeCommonDataResponse.getYear());
        NoticeLetterListBean noticeBean = new NoticeLetterListBean();
        noticeBean.setBaseClasslevelId(gradeDataList.get(currentSelectGradeIndex).getBaseClasslevelId());
        noticeBean.setClassroom(""+(currentSelectClassIndex+1));//这里传的是班级序号，从1开始
        String date = mTvExperimentDate.getText().toString();
        String time = mTvTimeBegin.getText().toString();
        String groupNum = mEtExperimentGroupCount.getText().toString();
        String personNum = mEtExperimentPersonCount.getText().toString();
        noticeBean.setDate(date);
        // Integer.parseInt throws NumberFormatException for text that is not a whole number, so
        // both count fields must hold digits.
        noticeBean.setGroupNum(Integer.parseInt(groupNum));
        noticeBean.setPersonNum(Integer.parseInt(personNum));
        noticeBean.setTime(time);
        List<NoticeLetterListBean> noticeBeans = new ArrayList<>();
        noticeBeans.add(noticeBean);
        // The single notice is passed as a one-element list to GsonUtils.list2JsonStr, and the
        // resulting string becomes the request's json.
        requestParam.setJson(GsonUtils.list2JsonStr(noticeBeans));
        return requestParam;
    }
    //保存成功
    public void onSaveSuccess(){
        ToastUtil.show(ExperimentNoticeAddActivity.this, "保存成功");
        //更新通知函、目录、计划界面
        EventBus.getDefault().post(new NoticeListRefreshEvent());
        EventBus.getDefault().post(new CatalogListRefreshEvent());
        EventBus.getDefault().post(new PlanListRefreshEvent());
        // The three refresh events go out on the default EventBus before this screen closes.
        finish();
    }
    //保存失败
    public void onSaveFaild(String error){
        // The error text from the save request is shown as it stands.
        ToastUtil.show(ExperimentNoticeAddActivity.this, error);
    }


    /*************************************************** 生命周期 **********************************************/

    @Override
    protected int getLayoutView() {
        return R.layout.activity_add_notice;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("实验信息");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存数据，重启后重新赋值
        outState.putSerializable("noticeCommonData", noticeCommonDataResponse);
        // Uses the same keys that getDataFromIntentOrSavedInstance reads back after recreation.
        outState.putString("experimentDetailId", experimentDetailId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁p层对象
        if(presenter != null){
            // The null check covers a destroy that happens before initHttp has run.
            presenter.destory();
            presenter = null;
        }
    }
}
