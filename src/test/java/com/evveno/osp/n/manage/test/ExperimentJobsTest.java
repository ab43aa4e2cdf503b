/*
 * Robolectric tests of experiment management as school001, who teaches plans pl1 and pl2. The
 * tests walk the manager's three tabs (catalogue, plans, records), the notice and record forms,
 * and the detail screens. Screens open in a chain: a tap starts an Intent, openNext checks its
 * target class and builds it through Screens.open, and root lays a screen out at 1080 by 3840
 * before any text or row is searched. Filters, wheel pickers and time pickers are driven through
 * their dialogs. Changes are checked against server lists fetched synchronously by list, and
 * tearDown closes the opened screens before the Backend stops.
 */
package com.evveno.osp.n.manage.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.components.widgets.IosSearchView;

import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseRequestView;
import com.evveno.osp.n.common.bean.PhotoAddEvent;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.test.entities.request.CatalogDetailRequetParam;
import com.evveno.osp.n.manage.test.entities.response.CatalogDetailBean;
import com.evveno.osp.n.manage.test.entities.response.RecordDetailDataBean;
import com.evveno.osp.n.manage.test.presenter.CatalogDetailPresenter;
import com.evveno.osp.n.sign.ListPickerDialog;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.evveno.osp.n.testing.Screens.click;
import static com.evveno.osp.n.testing.Screens.idle;
import static com.evveno.osp.n.testing.Screens.tapMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T1-T10: experiment management as a school manager (school001, the teacher of plans pl1 and pl2;
 * pl1 already has record r1) reaches it from the application grid, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NEApplication.class)
public class ExperimentJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("school001", "school001pw");
    }

    @After
    public void tearDown() {
        // Screens opened through Screens.open are closed before the Backend is stopped.
        Screens.closeAll();
        Backend.stop();
    }

    @Test
    public void t1CatalogueListsExperimentsAndFiltersBySectionAndSubject() throws Exception {
        Activity manager = openManager();
        assertEquals("实验管理", text(manager, R.id.toolbar_title));
        ExperimentCatalogListFragment catalogue = tab(manager, ExperimentCatalogListFragment.class);
        // Four experiments are expected before filtering; count reads the adapter, not the screen.
        Backend.idleUntil(() -> count(catalogue) == 4);

        DialogFragment dialog = openFilter(manager, catalogue, "TestCatalogMultiFilterDialog");
        // Each name is picked in its own group: the section, then "全部" in the middle group, then
        // the subject.
        choose(dialog, "初中", "全部", "物理");
        // the chosen names label the groups
        assertTrue(shows(dialog, "物理") && shows(dialog, "初中"));
        // The filter takes effect only on confirm, and the list then reloads to one experiment.
        click(dialog.getDialog().findViewById(R.id.btn_confirm));
        Backend.idleUntil(() -> count(catalogue) == 1);
        assertTrue(shows(catalogue.getView(), "探究凸透镜成像规律"));
    }

    @Test
    public void t2CatalogueRowOpensTheDetailWithItsEquipment() throws Exception {
        ExperimentCatalogListFragment catalogue = tab(openManager(), ExperimentCatalogListFragment.class);
        Backend.idleUntil(() -> shows(catalogue.getView(), "观察植物细胞"));
        // Tapping the row opens the catalogue detail, which loads its text and its equipment
        // separately, so both are awaited.
        tapRow(catalogue.getView(), "观察植物细胞");
        Activity detail = openNext(ExperimentCatalogDetailActivity.class);
        Backend.idleUntil(() -> shows(detail, "学会使用显微镜观察细胞") && shows(detail, "显微镜"));
        assertTrue(shows(detail, "载玻片"));
        assertTrue(shows(detail, "洋葱、清水"));
    }

    @Test
    public void t2CatalogueDetailOfAnExperimentTheServerLacksIsAFailure() throws Exception {
        final List<String> answers = new ArrayList<>();
        // The presenter is driven without any screen: the view records "success" or the failure
        // message, so the answer can be compared as a string.
        CatalogDetailPresenter presenter = new CatalogDetailPresenter(new BaseRequestView<CatalogDetailBean>() {
            @Override
            public void setViewDataOnRequestSuccess(CatalogDetailBean data) {
                answers.add("success");
            }

            @Override
            public void setViewOnRequestFail(String err) {
                answers.add(err);
            }
        });
        CatalogDetailRequetParam param = new CatalogDetailRequetParam();
        param.setExperimentDetailId("no-such-experiment");
        presenter.postRequest(param);
        // The server call is asynchronous, so the test waits for the first answer before checking
        // it.
        Backend.idleUntil(() -> !answers.isEmpty());
        assertEquals("实验不存在", answers.get(0));
    }

    @Test
    public void t3NoticeIsAddedForAGradeAndClassOfTheExperiment() throws Exception {
        ExperimentCatalogListFragment catalogue = tab(openManager(), ExperimentCatalogListFragment.class);
        Backend.idleUntil(() -> shows(catalogue.getView(), "测量物体的质量"));
        // The row's fill button, not the row, opens the notice form for that experiment.
        click(rowView(catalogue.getView(), "测量物体的质量").findViewById(R.id.tvFillRecord));
        ExperimentNoticeAddActivity add = openNext(ExperimentNoticeAddActivity.class);
        // The form is idled after opening so its views are in place before the save is tried.
        idle();

        // nothing is sent while a field is empty
        tapMenu(add, R.id.action_save);
        assertEquals("请填写完整实验信息", ShadowToast.getTextOfLatestToast());

        // The date and start time are accepted as the pickers offer them, so the saved date is
        // whatever the form then shows, checked at the end.
        click(add.findViewById(R.id.tvExperimentDate));
        confirmTimePicker();
        click(add.findViewById(R.id.tvTimeBegin));
        confirmTimePicker();
        click(add.findViewById(R.id.tvExperimentClass));
        // The class field refuses to open before a grade is chosen, and says so in a toast.
        assertEquals("请先选择年级", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tvExperimentGrade));
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // One row below the middle picks the second grade, confirmed by the text.
        tapWheelRow(1);
        obtain();
        assertEquals("四年级", text(add, R.id.tvExperimentGrade));
        click(add.findViewById(R.id.tvExperimentClass));
        tapWheelRow(1);
        obtain();
        assertEquals("2班", text(add, R.id.tvExperimentClass));
        ((TextView) add.findViewById(R.id.edtExperimentPersonCount)).setText("42");
        ((TextView) add.findViewById(R.id.etExperimentGroupCount)).setText("7");
        tapMenu(add, R.id.action_save);
        // A finishing activity means the save went through; on failure the form stays open.
        Backend.idleUntil(add::isFinishing);

        // The new notice is taken as the last row of ex2's plan list, so this expects the server
        // to append it.
        JsonObject plan = last(list("/experiment/plan-list.do", "experimentDetailId", "ex2"));
        assertEquals("g2", plan.get("baseClasslevelId").getAsString());
        // The form shows "2班", but the server stores only the number.
        assertEquals("2", plan.get("classroom").getAsString());
        assertEquals("42", plan.get("personNum").getAsString());
        assertEquals(text(add, R.id.tvExperimentDate), plan.get("date").getAsString());
        // the catalogue reloads: one notice of the experiment waits for its record
        Backend.idleUntil(() -> "1".equals(text(rowView(catalogue.getView(), "测量物体的质量"), R.id.tvWaitToFinishCount)));
    }

    @Test
    public void t4NoticesOfAnExperimentAreEditedAndDeleted() throws Exception {
        ExperimentCatalogListFragment catalogue = tab(openManager(), ExperimentCatalogListFragment.class);
        Backend.idleUntil(() -> shows(catalogue.getView(), "观察植物细胞"));
        click(rowView(catalogue.getView(), "观察植物细胞").findViewById(R.id.tvSeeRecord));
        Activity notices = openNext(ExperimentNoticeLetterListActivity.class);
        Backend.idleUntil(() -> shows(notices, "2026-09-10") && shows(notices, "2026-09-12"));
        assertTrue(shows(notices, "陈老师"));

        // The edit icon of the 2026-09-10 notice opens the edit form filled with that notice's
        // values.
        click(rowView(notices, "2026-09-10").findViewById(R.id.ivEdit));
        ExperimentNoticeEditActivity edit = openNext(ExperimentNoticeEditActivity.class);
        idle();
        assertEquals("8", text(edit, R.id.etExperimentGroupCount));
        ((TextView) edit.findViewById(R.id.etExperimentGroupCount)).setText("6");
        // another grade is picked on the wheel
        click(edit.findViewById(R.id.tvExperimentGrade));
        // The wait checks the dialog type as well, so only the grade picker counts and no earlier
        // dialog does.
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ListPickerDialog
                && ShadowDialog.getLatestDialog().isShowing());
        tapWheelRow(1);
        obtain();
        assertEquals("四年级", text(edit, R.id.tvExperimentGrade));
        tapMenu(edit, R.id.action_save);
        Backend.idleUntil(edit::isFinishing);
        // The notice list reloads behind the closed form; the new group count in the row shows it.
        Backend.idleUntil(() -> "6".equals(text(rowView(notices, "2026-09-10"), R.id.tvExperimentGroupCount)));
        // The edited notice is pl1 on the server, which must hold both changed fields.
        JsonObject edited = find(list("/experiment/plan-list.do", "experimentDetailId", "ex1"), "pl1");
        assertEquals("6", edited.get("groupNum").getAsString());
        assertEquals("g2", edited.get("baseClasslevelId").getAsString());

        click(rowView(notices, "2026-09-12").findViewById(R.id.ivDelete));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After the positive button of the confirmation, the row disappears and the server list
        // for ex1 shrinks to one plan.
        Backend.idleUntil(() -> !shows(notices, "2026-09-12"));
        assertEquals(1, list("/experiment/plan-list.do", "experimentDetailId", "ex1").size());
    }

    @Test
    public void t5PlansAreOwnOrTheWholeSchoolsAndFiltered() throws Exception {
        Activity manager = openManager();
        ExperimentPlanListFragment plans = tab(manager, ExperimentPlanListFragment.class);
        // The plans tab is shown before waiting, and its first load lists the teacher's own plans.
        showTab(manager, 1);
        Backend.idleUntil(() -> shows(plans.getView(), "探究凸透镜成像规律"));
        // pl3 is another teacher's
        assertEquals(2, count(plans));

        // The whole-school choice adds pl3, so the count rises from two to three.
        click(plans.getView().findViewById(R.id.rb_see_all_school));
        Backend.idleUntil(() -> count(plans) == 3);

        TextView search = (TextView) ((IosSearchView) plans.getView().findViewById(R.id.isv_search)).getSearchView();
        search.setText("植物");
        // The search is submitted through the editor action, and the search and filter then
        // combine: two plans match the text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.idleUntil(() -> count(plans) == 2);
        assertFalse(shows(plans.getView(), "探究凸透镜成像规律"));

        DialogFragment dialog = openFilter(manager, plans, "ExperimentPlanMultiFilterDialog");
        choose(dialog, "初中");
        click(dialog.getDialog().findViewById(R.id.btn_confirm));
        // With the "初中" filter on top of the search, nothing matches.
        Backend.idleUntil(() -> count(plans) == 0);
        // clearing the search ("取消") keeps the filter
        search.setText("");
        // Clicking the search button with empty text clears only the search, so the filter alone
        // leaves one plan.
        click(plans.getView().findViewById(R.id.search_btn_tv));
        Backend.idleUntil(() -> count(plans) == 1);
        assertTrue(shows(plans.getView(), "探究凸透镜成像规律"));
    }

    @Test
    public void t6PlanRowShowsTheEquipmentItNeeds() throws Exception {
        Activity manager = openManager();
        ExperimentPlanListFragment plans = tab(manager, ExperimentPlanListFragment.class);
        showTab(manager, 1);
        Backend.idleUntil(() -> shows(plans.getView(), "观察植物细胞"));
        // The plan row's device button opens the device list for that plan's experiment.
        click(rowView(plans.getView(), "观察植物细胞").findViewById(R.id.tvSeeDevice));
        Activity devices = openNext(ExperimentDeviceListActivity.class);
        Backend.idleUntil(() -> shows(devices, "显微镜") && shows(devices, "载玻片"));
        assertTrue(shows(devices, "洋葱、清水"));
    }

    @Test
    public void t7RecordIsFilledWithResultAndClassPhotos() throws Exception {
        Activity manager = openManager();
        ExperimentPlanListFragment plans = tab(manager, ExperimentPlanListFragment.class);
        showTab(manager, 1);
        Backend.idleUntil(() -> shows(plans.getView(), "探究凸透镜成像规律"));
        // pl1 has its record already, pl2 not yet
        assertEquals(View.GONE, rowView(plans.getView(), "观察植物细胞").findViewById(R.id.tvFillRecord).getVisibility());
        // Only a plan without a record offers the fill button; the form comes pre-filled with the
        // plan's class and date.
        click(rowView(plans.getView(), "探究凸透镜成像规律").findViewById(R.id.tvFillRecord));
        ExperimentRecordAddOrEditActivity add = openNext(ExperimentRecordAddOrEditActivity.class);
        assertEquals("初二3班", text(add, R.id.tv_test_class));
        assertEquals("2026-10-15", text(add, R.id.tv_test_date));

        ((TextView) add.findViewById(R.id.et_test_location)).setText("物理实验室");
        tapMenu(add, R.id.action_save);
        // Result photos are checked before class photos: the save is refused first for the
        // results.
        assertEquals("请上传实验结果", ShadowToast.getTextOfLatestToast());
        // what the photo screens report after their uploads
        EventBus.getDefault().post(new PhotoAddEvent(2, "EXPERIMENT_RECORD"));
        // With result photos reported by the event, the next refusal is about class photos.
        tapMenu(add, R.id.action_save);
        assertEquals("请上传上课照片", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new PhotoAddEvent(1, "CLASS_PICTURES"));
        // The result count shown comes from the event's count of 2.
        assertEquals("2", text(add, R.id.tv_test_result_num));
        tapMenu(add, R.id.action_save);
        Backend.idleUntil(add::isFinishing);

        // The saved record is looked up by its plan in the teacher's own record list and must have
        // an id assigned.
        JsonObject record = find(list("/experiment/getRecordList.do", "oneselfFlag", "true"), "pl2");
        assertEquals("物理实验室", record.get("place").getAsString());
        assertFalse(record.get("experimentRecordId").getAsString().isEmpty());
    }

    @Test
    public void t8RecordsAreListedBySchoolYearAndFiltered() throws Exception {
        Activity manager = openManager();
        ExperimentRecordListFragment records = tab(manager, ExperimentRecordListFragment.class);
        showTab(manager, 2);
        Backend.idleUntil(() -> shows(records.getView(), "观察植物细胞") && shows(records.getView(), "2026-2027学年"));
        // The records tab shows the current school year with r1 as its only record.
        assertTrue(shows(records.getView(), "共1条"));
        // r1's experiment must be done, and its row says so as the plan row does
        ImageView tag = rowView(records.getView(), "观察植物细胞").findViewById(R.id.ivMustOrPickTag);
        // The row's tag image is compared by the resource it was created from.
        assertEquals(R.drawable.ic_test_list_must_study, shadowOf(tag.getDrawable()).getCreatedFromResId());

        // the first year of the picker has no records, the second has r1
        click(records.getView().findViewById(R.id.tvYear));
        // Taking the picker's entry without turning the wheel picks the first year, which has no
        // records.
        obtain();
        Backend.idleUntil(() -> shows(records.getView(), "共0条"));
        assertTrue(shows(records.getView(), "2025-2026学年"));
        click(records.getView().findViewById(R.id.tvYear));
        // One row down selects the second year, which holds r1 again.
        tapWheelRow(1);
        obtain();
        Backend.idleUntil(() -> shows(records.getView(), "共1条"));

        DialogFragment dialog = openFilter(manager, records, "ExperimentRecordMultiFilterDialog");
        choose(dialog, "初中");
        click(dialog.getDialog().findViewById(R.id.btn_confirm));
        // The section filter excludes r1, so the count drops to zero while the year stays.
        Backend.idleUntil(() -> shows(records.getView(), "共0条"));
        assertFalse(shows(records.getView(), "观察植物细胞"));
    }

    @Test
    public void t9RecordDetailShowsItsFieldsAndPhotos() throws Exception {
        Activity detail = openRecordDetail();
        assertTrue(shows(detail, "实验顺利完成"));
        assertTrue(shows(detail, "三年级1班"));
        RecyclerView results = detail.findViewById(R.id.resultPictureContainer).findViewById(R.id.recyclerView);
        RecyclerView classes = detail.findViewById(R.id.onClassPictureContainer).findViewById(R.id.recyclerView);
        // Both photo lists load after the detail text, so their adapters are awaited to hold one
        // photo each.
        Backend.idleUntil(() -> results.getAdapter().getItemCount() == 1 && classes.getAdapter().getItemCount() == 1);
    }

    @Test
    public void t10ReceivedRecordIsEditedFromItsDetail() throws Exception {
        Activity detail = openRecordDetail();
        // The edit item opens the record form pre-filled from the detail.
        tapMenu(detail, R.id.action_edit);
        ExperimentRecordAddOrEditActivity edit = openNext(ExperimentRecordAddOrEditActivity.class);
        // result photos and class photos of r1, one each
        assertEquals("1", text(edit, R.id.tv_test_result_num));
        assertEquals("1", text(edit, R.id.tv_class_photo_number));
        assertEquals("科学实验室", text(edit, R.id.et_test_location));
        ((TextView) edit.findViewById(R.id.et_test_location)).setText("二号实验室");
        tapMenu(edit, R.id.action_save);
        // The form closes on a successful save, and the detail behind it reloads with the new
        // place.
        Backend.idleUntil(edit::isFinishing);
        // the detail behind reloads
        Backend.idleUntil(() -> shows(detail, "二号实验室"));
    }

    @Test
    public void refusedSaveKeepsTheFormAndShowsTheServerMessage() throws Exception {
        // a record that is gone from the server by the time it is saved
        RecordDetailDataBean bean = new RecordDetailDataBean();
        // The photo counts are set to one each, so the form's photo checks pass and the save
        // reaches the server.
        bean.setArNum("1");
        bean.setAcNum("1");
        // A record id the server does not know is edited, so the server refuses the save.
        ExperimentRecordAddOrEditActivity.toRecordEditActivity(openManager(), bean, "gone");
        ExperimentRecordAddOrEditActivity edit = openNext(ExperimentRecordAddOrEditActivity.class);
        ((TextView) edit.findViewById(R.id.et_test_location)).setText("科学实验室");
        tapMenu(edit, R.id.action_save);
        Backend.idleUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused save leaves the form open with what was typed.
        assertFalse(edit.isFinishing());
        assertEquals("科学实验室", text(edit, R.id.et_test_location));
    }

    // ---------------------------------------------------------------- helpers

    /** The module as the application grid's "experiment" tile opens it. */
    private Activity openManager() {
        // Opened with a plain Intent to ExperimentManagerActivity and no extras.
        return Screens.open(ExperimentManagerActivity.class, new Intent(NEApplication.getInstance(), ExperimentManagerActivity.class));
    }

    /**
     * Opens the records tab and taps r1's experiment. It returns the detail only once its place
     * text shows, so callers can read loaded fields.
     */
    private Activity openRecordDetail() throws Exception {
        Activity manager = openManager();
        ExperimentRecordListFragment records = tab(manager, ExperimentRecordListFragment.class);
        showTab(manager, 2);
        Backend.idleUntil(() -> shows(records.getView(), "观察植物细胞"));
        tapRow(records.getView(), "观察植物细胞");
        Activity detail = openNext(ExperimentRecordDetailActivity.class);
        Backend.idleUntil(() -> shows(detail, "科学实验室"));
        return detail;
    }

    private static <T extends Activity> T openNext(Class<T> type) {
        // getNextStartedActivity consumes the Intent, so consecutive calls read the started
        // activities in order.
        Intent intent = shadowOf(NEApplication.getInstance()).getNextStartedActivity();
        // A tap that started a different screen fails here rather than when the wrong activity is
        // built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Screens.open(type, intent);
    }

    private static <T extends Fragment> T tab(Activity manager, Class<T> type) {
        // The tabs live as children of the fragment tagged "testmanager", so each tab is searched
        // in that fragment's child manager.
        Fragment tabs = ((android.support.v4.app.FragmentActivity) manager).getSupportFragmentManager()
                .findFragmentByTag("testmanager");
        T tab = Screens.find(tabs.getChildFragmentManager(), type);
        if (tab == null) {
            throw new AssertionError("no tab " + type.getSimpleName());
        }
        return tab;
    }

    private static int count(LoadMoreFragment<?> list) {
        // getCount is the number of data rows the adapter holds; it is read from the adapter, so
        // rows not laid out still count.
        return ((RecyclerArrayAdapter<?>) list.getRecyclerView().getRecyclerView().getAdapter()).getCount();
    }

    private static void showTab(Activity manager, int position) {
        ((ViewPager) manager.findViewById(R.id.pager)).setCurrentItem(position);
        // Idling lets the pager attach the new page and start its load.
        idle();
    }

    /** Taps the toolbar's filter item while the list's tab shows; returns the dialog it opens. */
    private static DialogFragment openFilter(Activity manager, Fragment list, String tag) throws Exception {
        tapMenu(manager, R.id.action_filter);
        // The dialog is added to the list fragment's child manager, not the activity's, so the
        // filter item must be tapped while that list's tab shows.
        DialogFragment dialog = (DialogFragment) list.getChildFragmentManager().findFragmentByTag(tag);
        assertNotNull(dialog);
        // "全部" showing means the dialog's first group has loaded.
        Backend.idleUntil(() -> shows(dialog, "全部"));
        return dialog;
    }

    /** Taps the entries in turn; each tap moves the dialog on to the next group, which it loads. */
    private static void choose(DialogFragment dialog, String... names) throws Exception {
        for (String name : names) {
            // Each name is awaited before it is tapped, because the group it belongs to loads only
            // after the previous tap.
            Backend.idleUntil(() -> rowOf(root(dialog), name) != null);
            rowOf(root(dialog), name).performClick();
        }
        idle();
    }

    /**
     * Accepts the date or time picker as it opens, with its preset value, through the
     * AlertDialog's positive button.
     */
    private static void confirmTimePicker() {
        idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the wheel of the picker dialog that shows, the given number of rows below its middle. */
    private static void tapWheelRow(int rows) {
        idle();
        // The wheel is the first child of the picker dialog's container.
        View wheel = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.main_dialog_container)).getChildAt(0);
        // seven rows show, the chosen one in the middle
        wheel.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The wheel is measured at a fixed 1080 width and is free in height, then laid out, so
        // touch positions map onto its rows.
        int height = wheel.getMeasuredHeight();
        wheel.layout(0, 0, 1080, height);
        // With seven rows showing, each row is a seventh of the height. For a 700 high wheel and
        // rows 1, y is 350 + 100 = 450, the centre of the row below the middle.
        float y = height / 2f + rows * height / 7f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same time and place, at x 540 in the middle of the width, make a
        // tap on that row.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 540, y, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 540, y, 0));
    }

    /** Takes the wheel picker's current entry (the first one unless the wheel was turned). */
    private static void obtain() {
        idle();
        // btn_obtain takes the wheel's current entry into the form; the idles before and after let
        // the dialog show and the field update.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_obtain));
        idle();
    }

    private static View root(Object screen) {
        // An Activity gives its window's decor view, a DialogFragment its dialog's decor view;
        // anything else must already be a View or the cast fails.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                : screen instanceof DialogFragment ? ((DialogFragment) screen).getDialog().getWindow().getDecorView()
                : (View) screen;
        // The view is measured and laid out at 1080 by 3840 on each call, because a RecyclerView
        // creates its row views only during layout; without it rows would not be found.
        root.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(3840, EXACTLY));
        root.layout(0, 0, 1080, 3840);
        return root;
    }

    private static boolean shows(Object screen, String text) {
        // Matches any shown text that contains the string, so "共1条" also matches inside longer
        // text.
        return Screens.find(root(screen), shown -> shown.contains(text)) != null;
    }

    private static String text(Object screen, int id) {
        // The id must belong to a TextView on the laid-out screen; otherwise this throws instead
        // of returning.
        return ((TextView) root(screen).findViewById(id)).getText().toString();
    }

    /** The list row (a direct child of a RecyclerView) that shows the text, or null. */
    private static View rowOf(View root, String text) {
        View view = Screens.find(root, shown -> shown.contains(text));
        // Climbs from the matching text until the parent is a RecyclerView. It returns null when
        // the text is missing or when the climb leaves the view tree without meeting one.
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    private static View rowView(Object screen, String text) {
        View row = rowOf(root(screen), text);
        // Unlike rowOf, a missing row fails the test with the text that was looked for.
        assertNotNull("no row " + text, row);
        return row;
    }

    private static void tapRow(Object screen, String text) {
        rowView(screen, text).performClick();
        // The looper is idled so the Intent or dialog the row click starts is in place for the
        // next step.
        idle();
    }

    /** A list path of the module as the server answers it for this session. */
    private static List<JsonObject> list(String path, String key, String value) {
        Map<String, String> params = new HashMap<>();
        // The session's uuid from the Backend's preferences is sent so the server answers for
        // school001.
        params.put("uuid", Backend.prefs().getStringParam("uuid"));
        params.put(key, value);
        // blockingFirst waits for the first answer of the request, so the rows are read on the
        // spot rather than in a later idle.
        JsonArray data = HttpUtil.getInstance().getRequest(path, params).blockingFirst().getAsJsonArray("data");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            rows.add(data.get(i).getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject find(List<JsonObject> rows, String planId) {
        for (JsonObject row : rows) {
            // Rows are matched on "experimentPlanId"; a row without that field throws here.
            if (planId.equals(row.get("experimentPlanId").getAsString())) {
                return row;
            }
        }
        throw new AssertionError("no row of plan " + planId);
    }

    private static JsonObject last(List<JsonObject> rows) {
        // On an empty list this throws, since index -1 does not exist.
        return rows.get(rows.size() - 1);
    }
}
