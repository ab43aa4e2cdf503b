/*
 * Robolectric tests for the vendor list and the area resource list and their detail screens. The
 * lists are LoadMoreFragments: rows are read as beans through Steps.rows, searched through
 * Steps.search, and filtered by calling the area dialog's confirm listener directly. Detail
 * screens are CommonActivity instances picked by the "tag" extra, and calls show a MyDialog
 * carrying the phone number. Vendor tests log in as org001 and area tests as area001, after setUp
 * has started the Backend and granted CALL_PHONE; tearDown stops it.
 */
package com.evveno.osp.n.manage.resource;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.components.widgets.MyDialog;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.MultiFilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.resource.entities.IntergratorsBean;
import com.evveno.osp.n.manage.resource.entities.SupplierBean;
import com.evveno.osp.n.manage.resource.intergrators.IntergratorsListFragment;
import com.evveno.osp.n.manage.resource.intergrators.detail.IntergratorsDetailFragment;
import com.evveno.osp.n.manage.resource.supplier.SupplierListFragment;
import com.evveno.osp.n.manage.resource.supplier.detail.SupplierDetailFragment;
import com.evveno.osp.n.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.evveno.osp.n.manage.after.Steps.rows;
import static com.evveno.osp.n.manage.after.Steps.search;
import static com.evveno.osp.n.testing.Screens.find;
import static com.evveno.osp.n.testing.Screens.follow;
import static com.evveno.osp.n.testing.Screens.row;
import static com.evveno.osp.n.testing.Screens.tapMenu;
import static com.evveno.osp.n.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * R1–R4: vendors and area resources, their search and filter, their detail and the call dialog,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NEApplication.class)
public class ResourceJobsTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // CALL_PHONE is granted up front because the detail tests tap call buttons.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    /**
     * Collects the vendor names in adapter order, so that list equality also checks the order the
     * server returned.
     */
    private static List<String> vendors(IntergratorsListFragment list) {
        List<String> names = new ArrayList<>();
        for (IntergratorsBean.SupplierListBean v : rows(list)) {
            names.add(v.getName());
        }
        return names;
    }

    /**
     * The same collection for area resources, in adapter order.
     */
    private static List<String> resources(SupplierListFragment list) {
        List<String> names = new ArrayList<>();
        for (SupplierBean.ResourceListBean v : rows(list)) {
            names.add(v.getName());
        }
        return names;
    }

    /** Confirms the area dialog the list's filter item opened with an area and a state. */
    private static void filter(LoadMoreFragment<?> list, String tag, String areaId, String state) {
        // The dialog is looked up in the list's child fragment manager by tag, so the filter menu
        // item must have been tapped first, or this finds nothing and the next line fails.
        MultiFilterAreaDialog dialog = (MultiFilterAreaDialog) list.getChildFragmentManager().findFragmentByTag(tag);
        // The private listener is read by reflection and its onConfirmClick is called with an
        // empty area list, so the area pickers are skipped. The list receives the area id and
        // state as if confirmed.
        ReflectionHelpers.<MultiFilterAreaDialog.OnClickListener>getField(dialog, "mOnClickListener")
                .onConfirmClick(new ArrayList<AreaBean.ListBean>(), areaId, state);
    }

    @Test
    public void vendorsAreSearchedFilteredAndOpened() throws Exception {
        Backend.loginAs("org001", "org001pw");
        VendorManagerActivity activity = Robolectric.buildActivity(VendorManagerActivity.class).setup().get();
        assertEquals("厂商", text(activity, R.id.toolbar_title));
        IntergratorsListFragment list = find(activity, IntergratorsListFragment.class);
        // Three vendors are expected unfiltered; the size is awaited because rows arrive
        // asynchronously.
        Backend.idleUntil(() -> rows(list).size() == 3);
        // Reads the qualification text from the first row's view, not from the bean.
        assertEquals("一级资质", text(row(list.getRecyclerView().getRecyclerView(), 0), R.id.tv_intergrators_qualification));

        search(list, "宁波");
        Backend.idleUntil(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("宁波华信系统集成有限公司"), vendors(list));
        // The search text is cleared and the "name" parameter is removed before filtering, so the
        // filter's two expected rows are checked without a name term.
        search(list, "");
        list.removeParam("name");

        tapMenu(activity, R.id.action_filter);
        // Filters by the area id with an empty state.
        filter(list, "OrderAreaDialog", "330100", "");
        Backend.idleUntil(() -> rows(list).size() == 2);
        assertEquals(Arrays.asList("杭州智教科技有限公司", "滨江数码科技有限公司"), vendors(list));

        row(list.getRecyclerView().getRecyclerView(), 0).performClick();
        // follow opens the CommonActivity that the row click started; its fragment must have
        // received the tapped vendor's id as "supplierId".
        CommonActivity detail = follow(activity, CommonActivity.class);
        assertEquals("厂商详情", text(detail, R.id.toolbar_title));
        assertEquals("sp1", find(detail, IntergratorsDetailFragment.class).getArguments().getString("supplierId"));
    }

    @Test
    public void vendorDetailShowsContactsProjectsAndCalls() throws Exception {
        Backend.loginAs("org001", "org001pw");
        // The vendor detail is opened directly by tag and id, as the list row would open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("tag", "IntergratorsDetail").putExtra("title", "厂商详情").putExtra("supplierId", "sp1");
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        IntergratorsDetailFragment detail = find(activity, IntergratorsDetailFragment.class);
        View v = detail.getView();
        // An empty name means the detail has not loaded yet, so the wait is on the name being
        // non-empty.
        Backend.idleUntil(() -> !text(v, R.id.tv_name).isEmpty());
        assertEquals("杭州智教科技有限公司", text(v, R.id.tv_name));
        assertEquals("系统集成商", text(v, R.id.tv_category_code));
        assertEquals("13800000006", text(v, R.id.tv_second_contact_phone));
        // The second contact has a phone, so its call button shows. The third is INVISIBLE, not
        // GONE, so it keeps its place in the layout.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_second_call).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.tv_third_call).getVisibility());
        ViewGroup projects = v.findViewById(R.id.container);
        // Cooperation projects are added to the container after a separate load; the wait is for
        // the first project id view.
        Backend.idleUntil(() -> projects.findViewById(R.id.tv_project_id) != null);
        assertEquals("历史合作项目", text(projects, R.id.tv_title));

        v.findViewById(R.id.tv_second_call).performClick();
        Backend.idleUntil(() -> find(activity, MyDialog.class) != null);
        // The call dialog gets the phone number as its "title" argument.
        assertEquals("13800000006", find(activity, MyDialog.class).getArguments().getString("title"));

        // a vendor the server doesn't know
        intent.putExtra("supplierId", "sp9");
        // The same Intent, now with an id the server does not know, builds a second activity; the
        // failure shows only as a toast.
        Robolectric.buildActivity(CommonActivity.class, intent).setup();
        Backend.idleUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void areaResourcesAreFilteredByTypeAndOpened() throws Exception {
        Backend.loginAs("area001", "area001pw");
        AreaResourceActivity activity = Robolectric.buildActivity(AreaResourceActivity.class).setup().get();
        assertEquals("区域资源", text(activity, R.id.toolbar_title));
        SupplierListFragment list = find(activity, SupplierListFragment.class);
        Backend.idleUntil(() -> rows(list).size() == 3);

        tapMenu(activity, R.id.action_filter);
        // Filters by the state "餐饮", so one resource remains.
        filter(list, "SupplierAreaDialog", "-1", "餐饮");
        Backend.idleUntil(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("江南快餐"), resources(list));
        assertEquals("餐饮", text(row(list.getRecyclerView().getRecyclerView(), 0), R.id.tv_resource_type));

        row(list.getRecyclerView().getRecyclerView(), 0).performClick();
        CommonActivity detail = follow(activity, CommonActivity.class);
        assertEquals("区域资源详情", text(detail, R.id.toolbar_title));
        // The area resource detail receives the id under "regionalResourceId".
        assertEquals("rr2", find(detail, SupplierDetailFragment.class).getArguments().getString("regionalResourceId"));
    }

    @Test
    public void areaResourceDetailShowsItsContactAndCalls() throws Exception {
        Backend.loginAs("area001", "area001pw");
        // Opened directly with tag "SupplierDetail" and resource id rr1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("tag", "SupplierDetail").putExtra("title", "区域资源详情").putExtra("regionalResourceId", "rr1");
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        View v = find(activity, SupplierDetailFragment.class).getView();
        Backend.idleUntil(() -> !text(v, R.id.tv_name).isEmpty());
        assertEquals("材料", text(v, R.id.tv_type));
        assertEquals("冯经理", text(v, R.id.tv_contact));
        // Only the end of the area text is checked.
        assertTrue(text(v, R.id.tv_area).endsWith("西湖区"));
        ViewGroup projects = v.findViewById(R.id.container);
        Backend.idleUntil(() -> projects.findViewById(R.id.tv_project_id) != null);
        assertEquals("XM2024001", text(projects, R.id.tv_project_id));

        // Here the phone text itself is the call control, unlike the vendor detail's separate call
        // button.
        v.findViewById(R.id.tv_phone_num).performClick();
        Backend.idleUntil(() -> find(activity, MyDialog.class) != null);
        assertEquals("13800000012", find(activity, MyDialog.class).getArguments().getString("title"));
    }
}
