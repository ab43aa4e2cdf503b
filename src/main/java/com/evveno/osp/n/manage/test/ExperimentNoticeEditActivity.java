/*
 * Edits an existing experiment notice by reusing the add-notice screen it extends. The list passes
 * the shared response and the chosen NoticeLetterListBean as intent extras. The bean is read from
 * the intent on first creation or from the saved state afterwards, and is saved again in
 * onSaveInstanceState. On create the form is filled from the bean, and once the grade list arrives
 * the grade and class indices are recomputed. Submitting builds an EditNoticeRequestParam from the
 * form fields and the bean's plan id.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evveno.lib.utils.TimeUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.request.EditNoticeRequestParam;
import com.evveno.osp.n.manage.test.entities.response.GradeAndClassInfoBean;
import com.evveno.osp.n.manage.test.entities.response.NoticeLetterListBean;
import com.evveno.osp.n.manage.test.entities.response.NoticeletterListResponse;
import com.evveno.osp.n.manage.test.presenter.EditNoticePresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ExperimentNoticeEditActivity extends ExperimentNoticeAddActivity {

    /**
     * The notice being edited. It is set in getDataFromIntentOrSavedInstance, and the form, index
     * and submit code read it without null checks.
     */
    private NoticeLetterListBean letterListBean;

    /**
     * noticeLetterData is read back in getDataFromIntentOrSavedInstance; noticeCommonData is not
     * read in this class. Both objects travel as serializable extras.
     */
    public static void toEditNoticeActivity(Context context, NoticeletterListResponse response,
                                            NoticeLetterListBean bean) {
        Intent intent = new Intent(context, ExperimentNoticeEditActivity.class);
        intent.putExtra("noticeCommonData", response);
        intent.putExtra("noticeLetterData", bean);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        // Lets the parent read its own data first, then takes the bean from the intent on first
        // creation or, after recreation, from the bundle written in onSaveInstanceState.
        super.getDataFromIntentOrSavedInstance(savedInstanceState);
        if (savedInstanceState == null) {
            letterListBean = (NoticeLetterListBean) getIntent().getSerializableExtra("noticeLetterData");
        } else {
            letterListBean = (NoticeLetterListBean) savedInstanceState.getSerializable("noticeLetterData");
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_add_notice;
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        initData();
        initView();
    }

    private void initData() {
        try {
            // Classroom numbers are 1-based and the index is 0-based, so classroom "3" gives index
            // 2; a classroom that does not parse leaves the index as it was.
            currentSelectClassIndex = Integer.parseInt((letterListBean.getClassroom())) - 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        setViewDataByIntentData();
    }

    private void setViewDataByIntentData() {
        mTvExperimentDate.setText(letterListBean.getDate());
        // The time is stored as a range such as "08:30-09:15"; the part before the first dash,
        // "08:30", is the start time shown and parsed here.
        String[] beginTimeAndEndTime = letterListBean
                .getTime().split("-");
        if (beginTimeAndEndTime != null) {
            String startTime = beginTimeAndEndTime[0];
            mTvTimeBegin.setText(startTime);// 设置上次的开始时间
            // Only a clock time is stored, so it is prefixed with today's date before parsing with
            // the yyyy-MM-dd HH:mm pattern; a start time that does not parse falls back to the
            // current moment.
            String nowDatetitle = TimeUtils.date2String(new Date(),
                    "yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date startTimeDate;
            try {
                startTimeDate = sdf.parse(nowDatetitle + " " + startTime);
            } catch (ParseException e) {
                startTimeDate = new Date();
                e.printStackTrace();
            }
            // The inherited lastStartTime receives that start moment in epoch milliseconds.
            lastStartTime = TimeUtils.date2Millis(startTimeDate);
        }

        mTvExperimentGrade.setText(letterListBean.getClassLevelName());
        // The class label is the classroom number followed by the class suffix character.
        mTvExperimentClass.setText(letterListBean.getClassroom() + "班");
        // Appending an empty string turns the counts into text for the edit fields.
        mEtExperimentGroupCount.setText(letterListBean.getGroupNum() + "");
        mEtExperimentPersonCount.setText(letterListBean.getPersonNum() + "");
    }

    @Override
    protected void initHttp() {
        super.initHttp();
        // Assigned after the parent's setup, so the inherited presenter field ends up holding an
        // EditNoticePresenter.
        presenter = new EditNoticePresenter(this);
    }

    @Override
    public void onRequestBySectionSuccess(List<GradeAndClassInfoBean> gradeAndClassList) {
        super.onRequestBySectionSuccess(gradeAndClassList);
        // The grade names are only available once this callback delivers the list, so the grade
        // index is looked up by the notice's grade name here rather than in initData. The class
        // index is recomputed at the same time.
        caculteCurrentGradeIndex(letterListBean.getClassLevelName());
        caculteCurrentClassIndex();

    }

    @Override
    protected BaseRequestParm getSubmitNoticeRequestParam() {
        EditNoticeRequestParam requestParam = new EditNoticeRequestParam();
        // The grade picked on this form is sent; the notice's own grade only while none is known.
        requestParam.setBaseClasslevelId(currentSelectGradeIndex > -1
                ? gradeDataList.get(currentSelectGradeIndex).getBaseClasslevelId() : letterListBean.getBaseClasslevelId());
        requestParam.setExperimentPlanId(letterListBean.getPlanId());
        // The index is incremented before the empty string is appended, so index 2 is sent as "3".
        requestParam.setClassroom(currentSelectClassIndex + 1 + "");
        String experimentDate = mTvExperimentDate.getText().toString();
        // Only the text of the begin-time field is sent as the time, not a range.
        String experimentStartTime = mTvTimeBegin.getText().toString();
        String groupCount = mEtExperimentGroupCount.getText().toString();
        String personCount = mEtExperimentPersonCount.getText().toString();

        requestParam.setDate(experimentDate);
        requestParam.setGroupNum(groupCount);
        requestParam.setPersonNum(personCount);
        requestParam.setTime(experimentStartTime);
        return requestParam;
    }

    /**
     * 根据服务器返回的年级名计算当前年级在年级列表中的位置,该方法的前提条件是获取了最新的gradeList
     */
    private void caculteCurrentGradeIndex(String gradeName) {
        // indexOf gives -1 when the name is not in the list. getSubmitNoticeRequestParam then
        // falls back to the notice's own grade id.
        currentSelectGradeIndex = getGradeNames().indexOf(gradeName);
    }

    /**
     * 根据服务器返回的班级号计算当前在班级列表中的位置
     */
    private void caculteCurrentClassIndex() {
        try {
            // Unlike initData, a classroom that does not parse resets the index to -1 instead of
            // keeping the old value.
            currentSelectClassIndex = Integer.parseInt(letterListBean.getClassroom()) - 1;
        } catch (Exception e) {
            currentSelectClassIndex = -1;
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the edited notice across recreation under the key read in
        // getDataFromIntentOrSavedInstance.
        outState.putSerializable("noticeLetterData", letterListBean);
    }
}
