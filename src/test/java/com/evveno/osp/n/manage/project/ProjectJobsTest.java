/*
 * Robolectric tests that drive the project, place and site screens as the org001 account. setUp
 * starts the Backend, logs in, and grants the call, coarse location and storage permissions before
 * any activity is built. Each test then builds a screen (ProjectManagerActivity, or CommonActivity
 * through Ui.common, whose "tag" extra picks the fragment) and waits on Backend.idleUntil for
 * server text to show. It taps views by their text through Ui and checks the Intent the tap
 * starts, read with Screens.next. Where a test goes one screen further, it builds that activity
 * from the Intent itself; tearDown stops the Backend after each test.
 */
package com.evveno.osp.n.manage.project;

import static com.evveno.osp.n.manage.project.Ui.common;
import static com.evveno.osp.n.manage.project.Ui.dialog;
import static com.evveno.osp.n.manage.project.Ui.shown;
import static com.evveno.osp.n.manage.project.Ui.tap;
import static com.evveno.osp.n.testing.Screens.awaitNext;
import static com.evveno.osp.n.testing.Screens.next;
import static com.evveno.osp.n.testing.Screens.tapMenu;
import static com.evveno.osp.n.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evveno.osp.n.AppLauncher;
import com.evveno.osp.n.ChildTabFragment;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.map.NavMapActivity;
import com.evveno.osp.n.manage.project.classroom.history.HistoryLogDetailActivity;
import com.evveno.osp.n.manage.project.entities.ProjectDeliveryEvent;
import com.evveno.osp.n.manage.project.project.detail.ProjectDetailFragment;
import com.galsaro.library.dialog.rename.file.DialogRenameFile;

import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;
import com.evveno.osp.n.testing.Backend;
import com.evveno.osp.n.testing.Screens;

import io.realm.Realm;


import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Jobs P1–P11: the project, place and site screens against the backend stand-in, as org001. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProjectJobsTest {

    /**
     * Runs before each test. The Backend is started before loginAs, and the permissions are
     * granted on the shadow application so that screens checking them for phone calls, location or
     * storage find them granted.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("org001", "org001pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * JUnit runs this after every test, passed or failed, so the Backend started in setUp is
     * always stopped.
     */
    @After
    public void tearDown() {
        Backend.stop();
    }

    /** The tab page showing in the project management screen. */
    private static View page(Activity activity) {
        // Finds the ChildTabFragment tagged "projectmanager" and returns the view of its current
        // child. The lookup is repeated on every call, so after a tab change the result is the
        // newly selected page. A missing fragment fails here with a NullPointerException.
        return ((ChildTabFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("projectmanager")).getCurrentFragment().getView();
    }

    @Test
    public void p1_projectTabListsProjects() throws Exception {
        Activity activity = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        // The first project name appearing marks the first page of the list as loaded; the
        // assertions below read the same joined text.
        Backend.idleUntil(() -> shown(activity).contains("西湖区智慧教室建设项目"));
        String text = shown(activity);
        assertTrue(text, text.contains("项目管理"));
        assertTrue(text, text.contains("滨江区班班通升级项目"));

        EditText search = page(activity).findViewById(R.id.search_view_et);
        // Setting the text alone starts nothing; the editor action below is what submits the
        // search, as the keyboard's search key would.
        search.setText("滨江");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The wait is on a name disappearing, because the matching project was already on screen
        // before the filtered answer came back.
        Backend.idleUntil(() -> !shown(activity).contains("西湖区智慧教室建设项目"));
        tap(activity, "滨江区班班通升级项目");
        // Screens.next gives the Intent the row tap started, and its extras tell the detail screen
        // which project and type to load.
        Intent detail = next(activity);
        assertEquals("ProjectDetail", detail.getStringExtra("tag"));
        assertEquals("p2", detail.getStringExtra("projectId"));
        assertEquals("MASTER", detail.getStringExtra("projectType"));
    }

    @Test
    public void p1_areaFilterNarrowsProjects() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        Backend.idleUntil(() -> texts(page(activity)).contains("海曙区录播教室共享项目"));
        assertTrue(tapMenu(activity, R.id.action_filter));
        // The dialog must both exist and show the province list before tapping, because its
        // entries arrive from the server after it opens.
        Backend.idleUntil(() -> dialog(activity) != null && texts(dialog(activity).getView()).contains("浙江省"));
        tap(dialog(activity).getView(), "浙江省");
        // The cities appear only after the province tap loads the next level, so each level is
        // awaited before it is tapped.
        Backend.idleUntil(() -> texts(dialog(activity).getView()).contains("宁波市"));
        tap(dialog(activity).getView(), "宁波市");
        // The confirm button is clicked on the dialog's own view; Ui.tap is not used here, so the
        // list reload is awaited below instead.
        dialog(activity).getView().findViewById(R.id.btn_confirm).performClick();

        Backend.idleUntil(() -> !texts(page(activity)).contains("西湖区智慧教室建设项目"));
        assertTrue(texts(page(activity)).contains("海曙区录播教室共享项目"));
    }

    @Test
    public void p2_projectDetailShowsMembersAndOpensAPlace() throws Exception {
        FragmentActivity activity = common("ProjectDetail", "projectId", "p1", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(activity).contains("地点数"));
        assertTrue(shown(activity), shown(activity).contains("XM2024001"));

        // Tapping the section title opens the engineers' entries. In the text that shown joins
        // with "|", the name and the phone then stand side by side, as the next assertion expects.
        tap(activity, "工程师");
        assertTrue(shown(activity), shown(activity).contains("王工|13800000006"));
        // The phone text's parent is taken as the engineer's row, and its arrow icon opens the
        // call dialog.
        View engineer = (View) Screens.find(activity.getWindow().getDecorView(), "13800000006"::equals).getParent();
        engineer.findViewById(R.id.iv_arrow).performClick();
        Backend.idleUntil(() -> dialog(activity) != null);
        assertTrue(texts(dialog(activity).getView()).contains("呼叫"));
        // The dialog is dismissed before the places are opened, so the dialog(activity) lookup no
        // longer returns it.
        dialog(activity).dismiss();
        tap(activity, "地点数");
        tap(activity, "西湖实验中学");
        Intent place = next(activity);
        assertEquals("SchoolDetail", place.getStringExtra("tag"));
        // The place is passed to SchoolDetail by its id under "clsSchoolId", not by the name that
        // was tapped.
        assertEquals("s2", place.getStringExtra("clsSchoolId"));
    }

    @Test
    public void p2_unknownProjectSaysSo() throws Exception {
        FragmentActivity activity = common("ProjectDetail", "projectId", "p404", "projectType", "NORMAL");
        // An unknown project id leads to a dialog instead of the detail, and its text carries the
        // server's message.
        Backend.idleUntil(() -> dialog(activity) != null);
        assertTrue(texts(dialog(activity).getView()).contains("项目不存在"));
    }

    @Test
    public void p3_documentDownloadsAndIsKeptOffline() throws Exception {
        // A one-element array, because the async success callback must set a flag that the lambda
        // cannot reassign as a local.
        boolean[] cleared = {false};
        // Every OfflineDocEntity row is deleted first, so the document starts without an offline
        // copy and the first tap asks to download it.
        Realm.getDefaultInstance().executeTransactionAsync(realm ->
                realm.where(OfflineDocEntity.class).findAll().deleteAllFromRealm(), () -> cleared[0] = true);
        Backend.idleUntil(() -> cleared[0]);
        FragmentActivity activity = common("ProjectDetail", "projectId", "p1", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(activity).contains("文件数"));
        Ui.expand(activity, "文件数");
        tap(activity, "验收报告.pdf");
        // The first tap on a document that is not kept offline shows a confirmation dialog, not a
        // viewer.
        assertNotNull(dialog(activity));
        tap(dialog(activity).getView(), "确定");

        // The download ends by writing an OfflineDocEntity for "doc2", so the test waits for that
        // row rather than for any screen text.
        Backend.idleUntil(() -> Realm.getDefaultInstance().where(OfflineDocEntity.class)
                .equalTo("documentId", "doc2").findFirst() != null);
        OfflineDocEntity doc = Realm.getDefaultInstance().where(OfflineDocEntity.class)
                .equalTo("documentId", "doc2").findFirst();
        assertEquals("西湖区智慧教室建设项目", doc.getProjectName());
        // The row's path must point at a file that exists, not just be recorded.
        assertTrue(new java.io.File(doc.getDocumentPath()).exists());

        // storage as on a phone (Backend.start dropped the provider's roots cached by earlier tests)
        AppLauncher.phoneStorage();
        // A real-time pause; unlike the looper idling in Ui.tap, this waits on the wall clock.
        Thread.sleep(350);
        // The same document is tapped again, now with an offline copy, and this time it starts an
        // ACTION_VIEW Intent typed "application/pdf".
        tap(activity, "验收报告.pdf");
        Intent open = next(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void p4_longPressRenamesADocument() throws Exception {
        FragmentActivity activity = common("ProjectDetail", "projectId", "p1", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(activity).contains("文件数"));
        Ui.expand(activity, "文件数");
        // The row is the parent of the file name's text view; a long click on it, not a tap, asks
        // for the rename.
        View row = (View) Screens.find(activity.getWindow().getDecorView(), "实施方案.docx"::equals).getParent();
        row.performLongClick();
        Intent rename = next(activity);
        // The rename Intent is run as a DialogRenameFile activity; it shows an AlertDialog, and
        // the new name is typed into that dialog's android.R.id.edit field.
        Robolectric.buildActivity(DialogRenameFile.class, rename).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("实施方案V2.docx");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The old name disappearing shows that the list reloaded after the rename was saved.
        Backend.idleUntil(() -> !shown(activity).contains("实施方案.docx"));
        // The documents node is expanded again on the reloaded tree before the new name is looked
        // for.
        Ui.expand(activity, "文件数");
        assertTrue(shown(activity), shown(activity).contains("实施方案V2.docx"));
    }

    @Test
    public void p6_projectPlacesAndAPlacesSites() throws Exception {
        // a project of more than ten places opens their list through 查看更多
        FragmentActivity detail = common("ProjectDetail", "projectId", "p3", "projectType", "RECEIVE");
        Backend.idleUntil(() -> shown(detail).contains("地点数"));
        tap(detail, "地点数");
        // the screen's tap debouncing is static, and an earlier test's re-arming post never ran
        ReflectionHelpers.setStaticField(ProjectDetailFragment.class, "isClickable", true);
        // "查看更多" appears only for a project with more than ten places, so this test uses p3 with
        // type RECEIVE.
        tap(detail, "查看更多");
        FragmentActivity places = Robolectric.buildActivity(CommonActivity.class, next(detail)).setup().get();
        Backend.idleUntil(() -> shown(places).contains("海曙中心小学"));
        assertTrue(shown(places).contains("海曙第一小学"));
        // A place of another project must be absent, so the list holds only p3's places.
        assertFalse(shown(places).contains("西湖第一小学"));

        FragmentActivity sites = common("ProjectClassroomListFragment", "projectId", "", "schoolId", "s1",
                "projectType", "NORMAL");
        // The site list is opened straight by place id s1, without going through the place screen.
        Backend.idleUntil(() -> shown(sites).contains("录播室"));
        assertTrue(shown(sites).contains("三年级一班"));
        assertFalse(shown(sites).contains("初二（3）班"));
        tap(sites, "录播室");
        // The site is passed on under "clsClassroomId".
        assertEquals("c2", next(sites).getStringExtra("clsClassroomId"));
    }

    @Test
    public void p7_p9_placeAndSiteTabs() throws Exception {
        // A sticky event stays posted for subscribers that register later, so the activity built
        // next receives it. With 2 it starts on the third tab, as the assertion after it checks.
        EventBus.getDefault().postSticky(new ProjectDeliveryEvent(2));
        Activity activity = Robolectric.buildActivity(ProjectManagerActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getSelectedTabPosition());
        // Selecting tab 1 changes the current child fragment, so the following page(activity)
        // calls read the places page.
        tabs.getTabAt(1).select();
        Backend.idleUntil(() -> texts(page(activity)).contains("海曙中心小学"));
        tap(page(activity), "海曙中心小学");
        Intent place = next(activity);
        assertEquals("s4", place.getStringExtra("clsSchoolId"));
        // The place row carries its project type on to the place screen.
        assertEquals("RECEIVE", place.getStringExtra("projectType"));

        tabs.getTabAt(2).select();
        Backend.idleUntil(() -> texts(page(activity)).contains("多媒体教室"));
        tap(page(activity), "多媒体教室");
        assertEquals("c6", next(activity).getStringExtra("clsClassroomId"));
    }

    @Test
    public void p8_placeDetailNavigatesAndAddsASite() throws Exception {
        FragmentActivity activity = common("SchoolDetail", "clsSchoolId", "s1", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(activity).contains("杭州市西湖区文一路1号"));
        assertTrue(shown(activity).contains("陈老师"));

        tap(activity, "场所数");
        tap(activity, "录播室");
        assertEquals("c2", next(activity).getStringExtra("clsClassroomId"));
        // The address view starts the map navigation, and the Intent carries the latitude as a
        // String extra.
        activity.findViewById(R.id.tv_location).performClick();
        // Screens.awaitNext is used here where the other steps use next.
        Intent nav = awaitNext(activity);
        assertEquals(NavMapActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals("30.2741", nav.getStringExtra("latitude"));

        // For a NORMAL place, tapMenu finds and taps the add item, and the Intent opens
        // AddClassroomFragment for the same place.
        assertTrue(tapMenu(activity, R.id.action_add));
        Intent add = next(activity);
        assertEquals("AddClassroomFragment", add.getStringExtra("tag"));
        assertEquals("s1", add.getStringExtra("clsSchoolId"));
    }

    @Test
    public void p8_receivedPlaceOffersNoAdding() throws Exception {
        FragmentActivity activity = common("SchoolDetail", "clsSchoolId", "s4", "projectType", "RECEIVE");
        Backend.idleUntil(() -> shown(activity).contains("海曙中心小学"));
        // tapMenu returns false here, so a RECEIVE place has no add item to tap.
        assertFalse(tapMenu(activity, R.id.action_add));
    }

    @Test
    public void p10_siteDetailOpensItsStepsAndMaterials() throws Exception {
        FragmentActivity activity = common("ClassroomDetail", "clsClassroomId", "c1", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(activity).contains("CR001"));
        assertTrue(shown(activity), shown(activity).contains("西湖第一小学"));

        // A step's name opens its implementation detail, keyed by classroom and link configuration
        // ids.
        tap(activity, "环境勘察");
        Intent step = next(activity);
        assertEquals("ImplementationDetailFragment", step.getStringExtra("tag"));
        assertEquals("c1", step.getStringExtra("classroomId"));
        assertEquals("lc1", step.getStringExtra("linkConfigId"));
        tap(activity, "设备数");
        Intent materials = next(activity);
        assertEquals("BillOfMaterialListFragment", materials.getStringExtra("tag"));
        assertEquals("c1", materials.getStringExtra("classroomId"));
    }

    @Test
    public void p11_siteHistoryLogAndItsDetail() throws Exception {
        FragmentActivity site = common("ClassroomDetail", "clsClassroomId", "c1", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(site).contains("CR001"));
        assertTrue(tapMenu(site, R.id.action_history_log));
        Intent history = next(site);
        assertEquals("HistoryLogList", history.getStringExtra("tag"));

        // The history list is a CommonActivity built from the Intent the menu item started, with
        // "HistoryLogList" as its tag.
        FragmentActivity list = Robolectric.buildActivity(CommonActivity.class, history).setup().get();
        Backend.idleUntil(() -> shown(list).contains("绑定设备"));
        tap(list, "绑定设备");
        Intent detail = next(list);
        Activity log = Robolectric.buildActivity(HistoryLogDetailActivity.class, detail).setup().get();
        // The detail shows each serial number on its own line, each followed by a newline.
        assertEquals("SN10001\nSN10002\n",
                ((TextView) log.findViewById(R.id.tv_history_log)).getText().toString());
    }

    @Test
    public void p5_orgUploadsFromTheDocumentsHeader() throws Exception {
        FragmentActivity activity = common("ProjectDetail", "projectId", "p1", "projectType", "NORMAL");
        Backend.idleUntil(() -> shown(activity).contains("文件数"));
        // Unlike Ui.expand, which taps beside the title, this clicks the header text itself, and
        // that click opens the upload screen.
        Screens.find(activity.getWindow().getDecorView(), "文件数"::equals).performClick();
        // Screens.find and performClick do not idle the main looper, so it is idled here before
        // the next Intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent upload = next(activity);
        assertEquals(PhotoManagerActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("project", upload.getStringExtra("type"));
        // The upload is tied to the project by type "project" and the project id under
        // "relationShipId".
        assertEquals("p1", upload.getStringExtra("relationShipId"));
    }
}
