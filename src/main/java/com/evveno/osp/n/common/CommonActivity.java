/*
 * Hosts one of many screens inside a single activity. A launcher builds an Intent with a "tag"
 * extra, a "title" extra and screen-specific extras. onCreate maps the tag to a new fragment,
 * copies the relevant extras into its arguments bundle and adds it to the content frame, while
 * initToolbar shows the title. The static start methods send a subset of the tags, and each tag
 * string must match a case label exactly, because a mismatch leaves the content frame empty. The
 * generated CommonActivity_ViewBinding fills the three view fields from the layout that
 * getLayoutView names.
 */
package com.evveno.osp.n.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.after.LogisticsInformation;
import com.evveno.osp.n.manage.after.common.DeliveryDeviceListFragment;
import com.evveno.osp.n.manage.after.common.DeliveryListFragment;
import com.evveno.osp.n.manage.after.contact.ContactListFragment;
import com.evveno.osp.n.manage.after.problem.ProblemEquipmentFragment;
import com.evveno.osp.n.manage.appanalysis.equipment.BBTEquipmentFragment;
import com.evveno.osp.n.manage.device.material.DeviceMaterialListFragment;
import com.evveno.osp.n.manage.device.project.DeviceProjectListFragment;
import com.evveno.osp.n.manage.implement.binding.AddMaterialFragment;
import com.evveno.osp.n.manage.implement.binding.BillOfMaterialListFragment;
import com.evveno.osp.n.manage.implement.binding.DeviceBindListFragment;
import com.evveno.osp.n.manage.implement.binding.MaterialCountFragment;
import com.evveno.osp.n.manage.implement.implement.ImplementationDetailEditFragment;
import com.evveno.osp.n.manage.implement.implement.ImplementationDetailFragment;
import com.evveno.osp.n.manage.implement.survey.AddClassroomFragment;
import com.evveno.osp.n.manage.project.classroom.detail.ClassroomDetailFragment;
import com.evveno.osp.n.manage.project.classroom.history.HistoryLogListFragment;
import com.evveno.osp.n.manage.project.detaillist.ProjectClassroomListFragment;
import com.evveno.osp.n.manage.project.detaillist.ProjectSchoolListFragment;
import com.evveno.osp.n.manage.project.project.detail.ProjectDetailFragment;
import com.evveno.osp.n.manage.project.project.detail.ProjectLocalFilePreviewFragment;
import com.evveno.osp.n.manage.project.school.detail.SchoolDetailFragment;
import com.evveno.osp.n.manage.resource.intergrators.detail.IntergratorsDetailFragment;
import com.evveno.osp.n.manage.resource.supplier.detail.SupplierDetailFragment;
import com.evveno.osp.n.scan.device.DeviceDetailFragment;
import com.evveno.osp.n.scan.device.DeviceDetailNotInStoreFragment;
import com.evveno.osp.n.scan.device.myrecord.MyRecordFragment;
import com.evveno.osp.n.scan.device.newequipment.EquipmentMaintenanceFragment;
import com.evveno.osp.n.scan.device.newequipment.RecordNewEquipmentFragment;

/**
 * 通用activity
 */

public class CommonActivity extends ToolbarActivity {

    /**
     * Filled by the binding class from R.id.toolbar_title; initToolbar writes the Intent's "title"
     * extra here.
     */
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;//标题

    /**
     * Passed to the base toolbar setup in initToolbar.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Frame that onCreate adds the chosen fragment to, through the same R.id.content id.
     */
    @BindView(R.id.content)
    FrameLayout mContent;//内容

    /**
     * This layout must contain toolbar_title, toolbar and content, because the binding class
     * requires all three views and fails if one is missing.
     */
    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag extra is required: a switch on a null String throws NullPointerException, so an
        // Intent without "tag" crashes here.
        String tag = getIntent().getStringExtra("tag");
        // Stays null when the tag matches no case, and then nothing is added below.
        Fragment fragment = null;
        // One bundle serves every case. Each case fills only the keys for its screen, and a
        // missing string extra is stored as a null entry rather than left out.
        Bundle bundle = new Bundle();
        switch (tag) {
            // Sent by startClassroomDeviceActivity, whose method name differs from this tag;
            // forwards the classroom id and project type.
            case "BillOfMaterialListFragment"://物料清单
                fragment = new BillOfMaterialListFragment();
                bundle.putString("classroomId", getIntent().getStringExtra("classroomId"));
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));
                fragment.setArguments(bundle);
                break;
            // Sent by startAddMaterialActivity with the same two keys as the bill of materials
            // case above.
            case "AddMaterialFragment"://添加物料
                fragment = new AddMaterialFragment();
                bundle.putString("classroomId", getIntent().getStringExtra("classroomId"));
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));
                fragment.setArguments(bundle);
                break;
            // Sent by startMaterialCountActivity. count is forwarded as the String the caller put,
            // and nothing here parses it as a number.
            case "MaterialCountFragment"://设置已领取数量
                fragment = new MaterialCountFragment();
                bundle.putString("count", getIntent().getStringExtra("count"));
                bundle.putString("classroomId", getIntent().getStringExtra("classroomId"));//课室id
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));//项目类型
                bundle.putString("materielId", getIntent().getStringExtra("materielId"));//物料id
                fragment.setArguments(bundle);
                break;
            // Sent by startDeviceBindActivity. isEdit defaults to true, so an Intent lacking the
            // flag opens this list with editing allowed; the starter in this class always sets it
            // explicitly.
            case "DeviceBindListFragment"://设备绑定列表
                fragment = new DeviceBindListFragment();
                bundle.putString("classroomId", getIntent().getStringExtra("classroomId"));//课室id
                bundle.putString("materielId", getIntent().getStringExtra("materielId"));//物料id
                bundle.putString("materielTotal", getIntent().getStringExtra("materielTotal"));//物料总数
                bundle.putString("deviceName", getIntent().getStringExtra("deviceName"));//物料名字
                bundle.putBoolean("isEdit", getIntent().getBooleanExtra("isEdit", true));//是否允许编辑
                fragment.setArguments(bundle);
                break;
            // This class has no starter for this tag. Unlike the bind list above, isEdit defaults
            // to false here, so the same missing flag means editing is not allowed.
            case "DeliveryDeviceListFragment":
                fragment = new DeliveryDeviceListFragment();
                bundle.putString("materielId", getIntent().getStringExtra("materielId"));//物料id
                bundle.putString("equipmentDeliveryId", getIntent().getStringExtra("equipmentDeliveryId"));
                bundle.putString("maintenanceOrderId", getIntent().getStringExtra("maintenanceOrderId"));
                bundle.putString("deviceName", getIntent().getStringExtra("deviceName"));//物料名字
                bundle.putBoolean("isEdit", getIntent().getBooleanExtra("isEdit", false));//是否允许编辑
                fragment.setArguments(bundle);
                break;
            // The tag is "DeliveryList", not the fragment's class name, so a launcher must use
            // this exact string.
            case "DeliveryList":
                fragment = new DeliveryListFragment();
                bundle.putString("maintenanceOrderId", getIntent().getStringExtra("maintenanceOrderId"));
                bundle.putString("equipmentDeliveryId", getIntent().getStringExtra("equipmentDeliveryId"));
                fragment.setArguments(bundle);
                break;
            // Sent by startDebugActivity. schoolName is read and written with the CharSequence
            // getter and setter, matching how the starter stores it, and title goes both to the
            // toolbar and into the fragment's arguments.
            case "ImplementationDetailFragment"://调试
                fragment = new ImplementationDetailFragment();
                bundle.putCharSequence("schoolName", getIntent().getCharSequenceExtra("schoolName"));//学校名
                bundle.putString("title", getIntent().getStringExtra("title"));//项目名
                bundle.putString("linkConfigId", getIntent().getStringExtra("linkConfigId"));//联调id
                bundle.putString("classroomId", getIntent().getStringExtra("classroomId"));//课室id
                fragment.setArguments(bundle);
                break;
            // Sent by startDebugEditActivity with the same four keys as the
            // ImplementationDetailFragment case; only the fragment class differs.
            case "ImplementationDetailEditFragment"://调试编辑
                fragment = new ImplementationDetailEditFragment();
                bundle.putCharSequence("schoolName", getIntent().getCharSequenceExtra("schoolName"));//学校名
                bundle.putString("title", getIntent().getStringExtra("title"));//项目名
                bundle.putString("linkConfigId", getIntent().getStringExtra("linkConfigId"));//联调id
                bundle.putString("classroomId", getIntent().getStringExtra("classroomId"));//课室id
                fragment.setArguments(bundle);
                break;
            // Sent by startHistoryLogActivity; only the classroom id is forwarded.
            case "HistoryLogList"://历史记录
                fragment = new HistoryLogListFragment();
                bundle.putString("classroomId", getIntent().getStringExtra("classroomId"));//课室id
                fragment.setArguments(bundle);
                break;
            // Sent by startProjectDetailActivity with the project id and type.
            case "ProjectDetail"://项目详情
                fragment = new ProjectDetailFragment();
                bundle.putString("projectId", getIntent().getStringExtra("projectId"));
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));
                fragment.setArguments(bundle);
                break;
            // Sent by startSchoolDetail. The key here is clsSchoolId, while the project classroom
            // list case uses schoolId for a place id.
            case "SchoolDetail"://地点详情
                fragment = new SchoolDetailFragment();
                bundle.putString("clsSchoolId", getIntent().getStringExtra("clsSchoolId"));
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));
                fragment.setArguments(bundle);
                break;
            // Sent by startClassroomDetail under clsClassroomId, a different key from the
            // classroomId that the material and history screens use.
            case "ClassroomDetail"://场所详情
                fragment = new ClassroomDetailFragment();
                bundle.putString("clsClassroomId", getIntent().getStringExtra("clsClassroomId"));
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));
                fragment.setArguments(bundle);
                break;
            // Sent by startAddClassroomActivity; reuses the clsSchoolId key of the place detail
            // case.
            case "AddClassroomFragment"://新增场所
                fragment = new AddClassroomFragment();
                bundle.putString("clsSchoolId", getIntent().getStringExtra("clsSchoolId"));
                fragment.setArguments(bundle);
                break;
            case "DeviceMaterialListFragment"://设备物料列表
                fragment = new DeviceMaterialListFragment();
                String id = getIntent().getStringExtra("id");
                // A null or empty id is left out of the bundle rather than stored, so for this tag
                // the key is either present with text or absent.
                if (!TextUtils.isEmpty(id)) {//设备id
                    bundle.putString("id", getIntent().getStringExtra("id"));
                }

                // isSn defaults to true here but to false in the two device detail cases, so the
                // same missing extra yields different values depending on the tag.
                bundle.putBoolean("isSn", getIntent().getBooleanExtra("isSn", true));//是否是sn码
                bundle.putBoolean("isNeeded", getIntent().getBooleanExtra("isNeeded", false));//是否是选择的回显
                bundle.putString("classroomId", getIntent().getStringExtra("classroomId"));//课室id
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));//项目类型
                // Arguments are set even when id was skipped, so this fragment always receives a
                // bundle.
                fragment.setArguments(bundle);
                break;
            case "DeviceProjectListFragment"://直接显示该设备项目信息
                fragment = new DeviceProjectListFragment();
                String id2 = getIntent().getStringExtra("id");
                if (!TextUtils.isEmpty(id2)) {//设备id
                    bundle.putString("id", getIntent().getStringExtra("id"));
                    // Here setArguments sits inside the check. With no id the fragment gets no
                    // arguments bundle at all, and Fragment.getArguments then returns null.
                    fragment.setArguments(bundle);
                }
                break;
            case "DeviceDetailFragment"://设备详情
                fragment = new DeviceDetailFragment();

                // isSn defaults to false when the extra is absent; equipmentId is forwarded as
                // given.
                bundle.putBoolean("isSn", getIntent().getBooleanExtra("isSn", false));
                bundle.putString("equipmentId", getIntent().getStringExtra("equipmentId"));
                fragment.setArguments(bundle);
                break;
            case "DeviceDetailNotInStoreFragment"://未入库设备详情
                fragment = new DeviceDetailNotInStoreFragment();

                bundle.putBoolean("isSn", getIntent().getBooleanExtra("isSn", false));
                // The Parcelable is copied across without knowing its concrete type; a missing
                // extra becomes a null entry under "data".
                bundle.putParcelable("data", getIntent().getParcelableExtra("data"));
                fragment.setArguments(bundle);
                break;
            case "LogisticsInformation"://物流信息
                // LogisticsInformation is itself the fragment class created here, keyed by
                // deliveryId.
                fragment = new LogisticsInformation();
                bundle.putString("deliveryId", getIntent().getStringExtra("deliveryId"));
                fragment.setArguments(bundle);
                break;
            case "ProjectSchoolListFragment"://项目->地点
                // Sent by startProjectSchoolList with the project id and type.
                fragment = new ProjectSchoolListFragment();
                bundle.putString("projectId", getIntent().getStringExtra("projectId"));
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));
                fragment.setArguments(bundle);
                break;
            case "ProjectClassroomListFragment"://项目->地点->场所
                // Sent by startProjectClassroomList, which adds schoolId to the project id and
                // type.
                fragment = new ProjectClassroomListFragment();
                bundle.putString("projectId", getIntent().getStringExtra("projectId"));
                bundle.putString("schoolId", getIntent().getStringExtra("schoolId"));
                bundle.putString("projectType", getIntent().getStringExtra("projectType"));
                fragment.setArguments(bundle);
                break;
            case "SupplierDetail"://供应商详情
                // Keyed by regionalResourceId, while the integrator case below uses supplierId;
                // the two keys are not interchangeable.
                fragment = new SupplierDetailFragment();
                bundle.putString("regionalResourceId", getIntent().getStringExtra("regionalResourceId"));
                fragment.setArguments(bundle);
                break;
            case "IntergratorsDetail"://集成商详情
                fragment = new IntergratorsDetailFragment();
                bundle.putString("supplierId", getIntent().getStringExtra("supplierId"));
                fragment.setArguments(bundle);
                break;
            case "EquipmentMaintenanceFragment"://设备维修
                fragment = new EquipmentMaintenanceFragment();
                bundle.putString("sn", getIntent().getStringExtra("sn"));//sn码
                bundle.putParcelable("data", getIntent().getParcelableExtra("data"));
                // isMine defaults to true when the Intent does not carry it; sn and the Parcelable
                // "data" are forwarded as given.
                bundle.putBoolean("isMine", getIntent().getBooleanExtra("isMine", true));//是否是我的
                fragment.setArguments(bundle);
                break;
            case "RecordNewEquipmentFragment"://新设备入库
                fragment = new RecordNewEquipmentFragment();
                // Only the sn code is forwarded.
                bundle.putString("sn", getIntent().getStringExtra("sn"));
                fragment.setArguments(bundle);
                break;
            case "BBTEquipmentFragment"://班班通设备
                fragment = new BBTEquipmentFragment();
                // Forwards only the equipment type string.
                bundle.putString("equipmentType", getIntent().getStringExtra("equipmentType"));
                fragment.setArguments(bundle);
                break;
            case "ContactListFragment"://联系人列表页面
                fragment = new ContactListFragment();
                // This case and the next both use the generic "id" key, so the same key carries a
                // different id depending on the tag.
                bundle.putString("id", getIntent().getStringExtra("id"));
                fragment.setArguments(bundle);
                break;
            case "ProblemEquipmentFragment"://问题设备列表页面
                fragment = new ProblemEquipmentFragment();
                bundle.putString("id", getIntent().getStringExtra("id"));
                fragment.setArguments(bundle);
                break;
            case "ProjectLocalFilePreviewFragment"://项目本地文件预览
                fragment = new ProjectLocalFilePreviewFragment();
                // url, authority and type are forwarded unchanged as strings.
                bundle.putString("url", getIntent().getStringExtra("url"));
                bundle.putString("authority", getIntent().getStringExtra("authority"));
                bundle.putString("type", getIntent().getStringExtra("type"));
                fragment.setArguments(bundle);
                break;
            case "MyRecordFragment"://我的记录
                // The only case that never calls setArguments, so the fragment is created with no
                // bundle.
                fragment = new MyRecordFragment();
                break;
        }
        // Unknown tags leave fragment null, and the screen then shows only the toolbar over an
        // empty content frame.
        if (fragment != null) {
            // The launch tag is passed to addFragment together with the R.id.content container.
            ActivityUtils.addFragment(getSupportFragmentManager(),fragment, R.id.content,tag);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // The title comes straight from the Intent. Every starter in this class sets it, but a
        // launcher that omits it leaves the title empty, because setText treats null as empty
        // text.
        mToolbarTitle.setText(getIntent().getStringExtra("title"));
    }

    /**
     * 新增场所跳转
     *
     * @param context      context
     * @param clsSchoolId 学校id
     */
    public static void startAddClassroomActivity(Context context, @NonNull String clsSchoolId) {
        // Each starter silently does nothing on a null context. @NonNull on the id is only an
        // annotation and is not checked at run time. No FLAG_ACTIVITY_NEW_TASK is added, so the
        // context is normally an Activity.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "AddClassroomFragment");
            intent.putExtra("title", "新增场所");
            intent.putExtra("clsSchoolId", clsSchoolId);
            context.startActivity(intent);
        }
    }


    /**
     * 物料清单跳转
     *
     * @param context     context
     * @param classroomId 课室id
     * @param projectType 项目类型
     */
    public static void startClassroomDeviceActivity(Context context, @NonNull String classroomId, String projectType) {
        // projectType carries no annotation and may be null; it is then forwarded as a null extra.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "BillOfMaterialListFragment");
            intent.putExtra("title", "物料清单");
            intent.putExtra("classroomId", classroomId);
            intent.putExtra("projectType", projectType);
            context.startActivity(intent);
        }
    }

    /**
     * 添加物料
     *
     * @param context     context
     * @param classroomId 课室id
     */
    public static void startAddMaterialActivity(Context context, @NonNull String classroomId, String projectType) {
        // Puts the same classroomId and projectType keys as startClassroomDeviceActivity, so both
        // screens receive identical arguments.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("title", "添加物料");
            intent.putExtra("tag", "AddMaterialFragment");
            intent.putExtra("classroomId", classroomId);
            intent.putExtra("projectType", projectType);
            context.startActivity(intent);
        }
    }


    /**
     * 设置已领物料数量
     *
     * @param count       已有物料数量
     * @param materielId  物料id
     * @param classroomId 课室id
     * @param projectType 项目类型
     */
    public static void startMaterialCountActivity(Context context, String count, String materielId, @NonNull String classroomId, String projectType) {
        // All four keys must match those read in the MaterialCountFragment case of onCreate. If a
        // key is renamed on one side only, the fragment receives null for that value.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("title", "物料数");
            intent.putExtra("tag", "MaterialCountFragment");
            intent.putExtra("count", count);
            intent.putExtra("materielId", materielId);
            intent.putExtra("classroomId", classroomId);
            intent.putExtra("projectType", projectType);//项目类型
            context.startActivity(intent);
        }
    }

    /**
     * 跳去设备清单绑定或者更改设备
     *
     * @param context       context
     * @param deviceName    设备名字
     * @param materielId    物料id
     * @param classroomId   课室id
     * @param materielTotal 物料总数
     * @param isEdit        是否能修改数据
     */
    public static void startDeviceBindActivity(Context context, String deviceName, String materielId, String materielTotal, @NonNull String classroomId, boolean isEdit) {
        // isEdit is always set here, so the true default in onCreate applies only to other
        // launchers.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("title", "设备清单");
            intent.putExtra("tag", "DeviceBindListFragment");
            intent.putExtra("deviceName", deviceName);
            intent.putExtra("materielId", materielId);
            intent.putExtra("classroomId", classroomId);
            intent.putExtra("materielTotal", materielTotal);
            intent.putExtra("isEdit", isEdit);
            context.startActivity(intent);
        }
    }

    /**
     * 启动调试详情
     *
     * @param context      context
     * @param title        标题
     * @param classroomId  课室id
     * @param linkConfigId 联调id
     * @param schoolName   学校名字
     */
    public static void startDebugActivity(Context context, String title, @NonNull String classroomId, String linkConfigId, CharSequence schoolName) {
        // title becomes both the toolbar text and the fragment's title argument; schoolName is put
        // as a CharSequence and read back the same way.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "ImplementationDetailFragment");
            intent.putExtra("title", title);
            intent.putExtra("classroomId", classroomId);
            intent.putExtra("linkConfigId", linkConfigId);
            intent.putExtra("schoolName", schoolName);
            context.startActivity(intent);
        }
    }

    /**
     * 调试编辑跳转
     *
     * @param context      context
     * @param title        标题
     * @param classroomId  课室id
     * @param linkConfigId 联调id
     * @param schoolName   学校名
     */
    public static void startDebugEditActivity(Context context, String title, @NonNull String classroomId, String linkConfigId, CharSequence schoolName) {
        // Sends the same extras as startDebugActivity; only the tag differs, which selects the
        // edit fragment.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "ImplementationDetailEditFragment");
            intent.putExtra("title", title);
            intent.putExtra("classroomId", classroomId);
            intent.putExtra("linkConfigId", linkConfigId);
            intent.putExtra("schoolName", schoolName);
            context.startActivity(intent);
        }
    }


    /**
     * 跳到历史记录界面
     *
     * @param context     context
     * @param classroomId 课室id
     */
    public static void startHistoryLogActivity(Context context, @NonNull String classroomId) {
        // Uses the tag HistoryLogList, not a class name, with a fixed title.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "HistoryLogList");
            intent.putExtra("title", "场所历史记录");
            intent.putExtra("classroomId", classroomId);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到项目详情
     *
     * @param context     context
     * @param projectId   项目id
     * @param projectType 项目类型
     */
    public static void startProjectDetailActivity(Context context, @NonNull String projectId, @NonNull String projectType) {
        // Tag ProjectDetail maps to ProjectDetailFragment in onCreate.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "ProjectDetail");
            intent.putExtra("title", "项目详情");
            intent.putExtra("projectId", projectId);
            intent.putExtra("projectType", projectType);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到项目详情 (项目->地点)
     *
     * @param context     context
     * @param projectType 项目类型
     * @param projectId   项目id
     */
    public static void startProjectSchoolList(Context context, @NonNull String projectId, @NonNull String projectType) {
        // Opens the list of places for one project; both values are copied into that fragment's
        // arguments.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "ProjectSchoolListFragment");
            intent.putExtra("title", "地点列表");
            intent.putExtra("projectId", projectId);
            intent.putExtra("projectType", projectType);
            context.startActivity(intent);
        }
    }

    /**
     * 地点详情
     *
     * @param context      context
     * @param clsSchoolId 地点id
     * @param projectType 项目类型
     */
    public static void startSchoolDetail(Context context, @NonNull String clsSchoolId, @NonNull String projectType) {
        // Tag SchoolDetail; the id goes under clsSchoolId, the key the matching case reads.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "SchoolDetail");
            intent.putExtra("title", "地点详情");
            intent.putExtra("clsSchoolId", clsSchoolId);
            intent.putExtra("projectType", projectType);
            context.startActivity(intent);
        }
    }

    /**
     * 项目(地点->场所)
     *
     * @param context     context
     * @param projectId   项目id
     * @param projectType 项目类型
     * @param schoolId    地点id
     */
    public static void startProjectClassroomList(Context context, @NonNull String projectId, @NonNull String projectType, @NonNull String schoolId) {
        // Supplies the place id under schoolId, whereas startSchoolDetail uses clsSchoolId for the
        // same kind of id.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "ProjectClassroomListFragment");
            intent.putExtra("title", "场所列表");
            intent.putExtra("projectId", projectId);
            intent.putExtra("schoolId", schoolId);
            intent.putExtra("projectType", projectType);
            context.startActivity(intent);
        }
    }

    /**
     * 场所详情
     *
     * @param context         context
     * @param clsClassroomId 场所id
     * @param projectType    项目类型
     */
    public static void startClassroomDetail(Context context, @NonNull String clsClassroomId, @NonNull String projectType) {
        // Tag ClassroomDetail; clsClassroomId must match the key that onCreate reads for this
        // case.
        if (context != null) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra("tag", "ClassroomDetail");
            intent.putExtra("title", "场所详情");
            intent.putExtra("clsClassroomId", clsClassroomId);
            intent.putExtra("projectType", projectType);
            context.startActivity(intent);
        }
    }
}
