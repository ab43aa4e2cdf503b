/*
 * Loads one maintenance work order by the "maintenanceOrderId" intent extra through the save
 * presenter, then bindData fills read-only text fields, an engineer tree, a delivery tree and a
 * small AMap preview from the returned entity. Taps on counts open photo, contact or
 * problem-equipment screens, and the contact field and engineer rows place phone calls once
 * CALL_PHONE is granted. A map tap opens a track screen or a navigation screen, chosen by whether
 * the detail carried an engineer position. EventBus links this screen to others: photo add and
 * delete events update the count labels, and a successful save event triggers a fresh fetch that
 * runs bindData again.
 */
package com.evveno.osp.n.manage.after;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.media.node.model.TreeNode;
import com.evveno.components.media.node.view.AndroidTreeView;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.bean.PhotoAddEvent;
import com.evveno.osp.n.common.bean.PhotoDeleteEvent;
import com.evveno.osp.n.common.map.NavMapActivity;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.after.common.viewholders.SelectableDeliveryHolder;
import com.evveno.osp.n.manage.after.contract.AfterContract;
import com.evveno.osp.n.manage.after.contract.AfterSavePresenterImpl;
import com.evveno.osp.n.manage.after.entities.OrderDetailEntity;
import com.evveno.osp.n.manage.after.entities.TreeDeliveryItem;
import com.evveno.osp.n.manage.after.track.TrackActivity;
import com.evveno.osp.n.manage.project.common.bean.TreeEngineerItem;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableEngineerHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableHeaderHolder;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 故障维护详情
 */
public class FixDetailActivity extends ToolbarActivity implements SelectableEngineerHolder.OnItemClickListener, AfterContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_return_visit_date)
    TextView mTvReturnVisitDate;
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
    /**
     * An EditText, unlike the other fields; isFormEdit toggles whether it accepts input and shows
     * a hint.
     */
    @BindView(R.id.tv_problem_solved_desc)
    EditText mTvProblemSolvedDesc;
    @BindView(R.id.tv_service_term)
    TextView mTvServiceTerm;
    @BindView(R.id.tv_required_tools)
    TextView mTvRequiredTools;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.container2)
    RelativeLayout mContainer2;
    /**
     * Acts as a static preview: onCreate turns off its controls and gestures, addPosition shows it
     * with one marker, and bindData hides it when no coordinate is available.
     */
    @BindView(R.id.map)
    TextureMapView mMapView;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_school_addr)
    TextView mTvSchoolAddr;
    @BindView(R.id.tv_school_area)
    TextView mTvSchoolArea;
    /**
     * Holds the customer's contact count as text; a value of "0" makes its click handler skip
     * opening the contact list.
     */
    @BindView(R.id.tv_school_contact)
    TextView mTvSchoolContact;

    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    /**
     * Holds the problem-equipment count as text; "0" makes its click handler skip opening the
     * equipment list.
     */
    @BindView(R.id.tv_problem_equipment)
    TextView mTvProblemEquipment;
    /**
     * Image attachment count; the text "0" suppresses the photo manager, and both bindData and the
     * photo add/delete events rewrite it.
     */
    @BindView(R.id.tv_attach_num)
    TextView mTvAttachNum;
    /**
     * Customer-signature photo count, refreshed by the photo events whose type is "CUCTOMER_SIGN".
     */
    @BindView(R.id.tv_attach_num_customer)
    TextView mTvAttachNumCustomer;

    @BindView(R.id.tv_classroom_name)//教室名称
            TextView mTvClassroomName;

    @BindView(R.id.tv_classroom_type)//教室类型
            TextView mTvClassroomType;

    @BindView(R.id.tv_problem_desc)//问题描述
            TextView mTvProblemDesc;

    @BindView(R.id.tv_problem_type)//问题性质
            TextView mTvProblemType;
    @BindView(R.id.tv_project_manager)//项目经理
            TextView mTvProjectManager;
    @BindView(R.id.tv_project_area)//项目地区
            TextView mTvProjectArea;
    @BindView(R.id.tv_project_name)//项目名
            TextView mTvProjectName;
    /**
     * The customer's coordinate, set only when both latitude and longitude strings are non-empty,
     * otherwise null. It serves as the track screen's end point and as the navigation target, and
     * survives recreation via onSaveInstanceState.
     */
    private LatLng mLatLng;
    /**
     * True when the last bound detail had an engineer position, which makes map taps open
     * TrackActivity rather than NavMapActivity.
     */
    private boolean isEngineerTrack;

    /**
     * 根据控件内容行数设置Gravity
     */
    private View.OnLayoutChangeListener mTvProjectNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Re-evaluated on every layout pass: a single-line project name is right-aligned
            // (END), while a wrapped name is left-aligned (START) so its lines stay readable.
            if (mTvProjectName.getLineCount() == 1) {
                mTvProjectName.setGravity(Gravity.END);
            } else {
                mTvProjectName.setGravity(Gravity.START);
            }
        }
    };

    /**
     * 故障维护提交presenter
     */
    private AfterContract.SavePresenter mPresenter;

    @Override
    protected int getLayoutView() {
        // Layout used by the base activity to build this screen.
        return R.layout.activity_fix_detail;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        // throttleFirst drops any further edit taps within 500 ms of the first, so a double tap
        // opens only one edit screen.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_edit)).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The values handed over are the already formatted texts currently on
                        // screen, not the raw timestamps from the entity.
                        Intent intent = new Intent(FixDetailActivity.this, FixDetailEditActivity.class);
                        //将相关控件字段传递到编辑页面进行编辑
                        intent.putExtra("CustomerCallsDate", mTvCustomerCallsDate.getText());
                        intent.putExtra("LaborProcessDate", mTvLaborProcessDate.getText());
                        intent.putExtra("TaskDate", mTvTaskDate.getText());
                        intent.putExtra("DoorMaintenanceDate", mTvDoorMaintenanceDate.getText());
                        intent.putExtra("SolvingDate", mTvSolvingDate.getText());
                        intent.putExtra("ReturnVisitDate", mTvReturnVisitDate.getText());
                        intent.putExtra("ProblemSolvedDesc", mTvProblemSolvedDesc.getText());
                        intent.putExtra("AttachNum", mTvAttachNum.getText());
                        intent.putExtra("AttachNumCustomer", mTvAttachNumCustomer.getText());
                        // Forwards the order id so the edit screen saves against the same order;
                        // its save result comes back here as a FixDetailSaveEvent.
                        intent.putExtra("maintenanceOrderId", getIntent().getStringExtra("maintenanceOrderId"));
                        startActivityWithCoordinate(intent);
                    }
                }));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The edit item shows only for userType "ORG" with the afterEditWorkOrder flag set. For
        // example, userType "ORG" with the flag false hides it. getItem(0) relies on the edit item
        // being the first entry in menu_edit.
        menu.getItem(0).setVisible("ORG".equals(mPreferenceUtils.getStringParam("userType", "")) && mPreferenceUtils.getBooleanParam("afterEditWorkOrder", false));
        // A project type other than "NORMAL", including a missing extra, hides the item regardless
        // of the preference check above.
        if (!"NORMAL".equals(getIntent().getStringExtra("projectType"))) {
            menu.getItem(0).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 是否可编辑表单
     * @param show 是否可编辑
     */
    private synchronized void isFormEdit(boolean show) {

        // When show is true each date field gets a 22-size right arrow and becomes clickable; when
        // it is false the arrow is removed and the field is disabled. The same pattern repeats for
        // the three date fields.
        mTvDoorMaintenanceDate.setCompoundDrawables(null, null, show ? CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_right_arrow, 22.0F) : null, null);
        mTvDoorMaintenanceDate.setEnabled(show);

        mTvSolvingDate.setCompoundDrawables(null, null, show ? CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_right_arrow, 22.0F) : null, null);
        mTvSolvingDate.setEnabled(show);

        mTvTaskDate.setCompoundDrawables(null, null, show ? CompoundDrawablesUtil.getCompoundDrawables(this, R.drawable.ic_right_arrow, 22.0F) : null, null);
        mTvTaskDate.setEnabled(show);

        // The hint is cleared when editing is off, so an empty read-only description shows
        // nothing.
        mTvProblemSolvedDesc.setEnabled(show);
        mTvProblemSolvedDesc.setHint(show ? "请输入问题描述..." : "");
    }

    @Override
    protected void initToolbar() {
        // The toolbar title comes from the caller's "title" extra rather than from a fixed
        // resource.
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        // Registration happens before the first fetch, so a save or photo event posted while the
        // request is in flight is still received.
        EventBus.getDefault().register(this);
        mPresenter = new AfterSavePresenterImpl(this);
        // Paired with removeOnLayoutChangeListener in onDestroy.
        mTvProjectName.addOnLayoutChangeListener(mTvProjectNameListener);
        // Without an order id no request is made and the fields stay empty.
        if (getIntent() != null && getIntent().getStringExtra("maintenanceOrderId") != null) {
            mPresenter.getWorkOrderDetail(getIntent().getStringExtra("maintenanceOrderId"), mPreferenceUtils.getStringParam("uuid"));
        }
        // A long press on any of these four fields passes that field's current text and view to
        // initiatePopupWindow.
        addAllDisposable(
                RxView.longClicks(mTvProjectName).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initiatePopupWindow(mTvProjectName.getText(), mTvProjectName);
                    }
                }),
                RxView.longClicks(mTvContact).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initiatePopupWindow(mTvContact.getText(), mTvContact);
                    }
                }),
                RxView.longClicks(mTvSchoolName).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initiatePopupWindow(mTvSchoolName.getText(), mTvSchoolName);
                    }
                }),
                RxView.longClicks(mTvSchoolAddr).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initiatePopupWindow(mTvSchoolAddr.getText(), mTvSchoolAddr);
                    }
                })
        );
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the coordinate and track flag so that map taps after recreation keep their
        // routing until the next bindData.
        if (savedInstanceState != null) {
            mLatLng = savedInstanceState.getParcelable("coordinate");
            isEngineerTrack = savedInstanceState.getBoolean("isEngineerTrack", false);
        }
        // Each attachment click is throttled to one per second and must first pass CAMERA and
        // WRITE_EXTERNAL_STORAGE checks; ensure emits one Boolean per click.
        addAllDisposable(
                RxView.clicks(mTvAttachNum).throttleFirst(1L, TimeUnit.SECONDS)
                        .compose(new RxPermissions(getSupportFragmentManager()).ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                // Only a granted result opens the photo manager; a denial shows
                                // the explanation dialog instead.
                                if (aBoolean) {
                                    String data = TextUtils.isEmpty(mTvAttachNum.getText()) ? "" : mTvAttachNum.getText().toString();
                                    // Empty text becomes "" rather than "0", so the manager still
                                    // opens when no count has been bound yet.
                                    if ("0".equals(data)) {
                                        return;
                                    }

                                    try {
                                        Intent photoManager = new Intent(FixDetailActivity.this, PhotoManagerActivity.class);
                                        photoManager.putExtra("relationShipId", getIntent().getStringExtra("maintenanceOrderId"));
                                        // "image" selects the general attachments; the manager is
                                        // opened read-only.
                                        photoManager.putExtra("type", "image");
                                        photoManager.putExtra("readOnly", true);
                                        startActivityWithCoordinate(photoManager);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // The permission string is filled with the action description
                                    // so the dialog names what was blocked.
                                    RxPermissions.showDialog(FixDetailActivity.this, "com.ixiaokuo", FixDetailActivity.this.getString(R.string.permission_camera_and_storage_denied, "查看/编辑图片"));
                                }
                            }
                        }),

                RxView.clicks(mTvAttachNumCustomer).throttleFirst(1L, TimeUnit.SECONDS)
                        .compose(new RxPermissions(getSupportFragmentManager()).ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    String data = TextUtils.isEmpty(mTvAttachNumCustomer.getText()) ? "" : mTvAttachNumCustomer.getText().toString();
                                    if ("0".equals(data)) {
                                        return;
                                    }

                                    try {
                                        Intent photoManager = new Intent(FixDetailActivity.this, PhotoManagerActivity.class);
                                        photoManager.putExtra("relationShipId", getIntent().getStringExtra("maintenanceOrderId"));
                                        // This type string is the same one the photo event
                                        // handlers compare against to decide which count label to
                                        // update.
                                        photoManager.putExtra("type", "CUCTOMER_SIGN");
                                        photoManager.putExtra("readOnly", true);

                                        startActivityWithCoordinate(photoManager);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    RxPermissions.showDialog(FixDetailActivity.this, "com.ixiaokuo", FixDetailActivity.this.getString(R.string.permission_camera_and_storage_denied, "查看/编辑图片"));
                                }
                            }
                        }),

                RxView.clicks(mTvSchoolContact).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        String temp = mTvSchoolContact.getText().toString();
                        // Opens the contact list only when the bound count is not "0".
                        if (!"0".equals(temp)) {
                            startToContactList();
                        }
                    }
                }),

                RxView.clicks(mTvProblemEquipment).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {

                        String temp = mTvProblemEquipment.getText().toString();
                        if (!"0".equals(temp)) {
                            startToProblemEquipmentList();
                        }
                    }
                }),
                RxView.clicks(mTvContact).throttleFirst(1L, TimeUnit.SECONDS).compose(new RxPermissions(getSupportFragmentManager()).ensure(Manifest.permission.CALL_PHONE))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                // The number dialled is the project phone bound into this field;
                                // an empty field does nothing even when permission is granted.
                                if (aBoolean) {
                                    if (!TextUtils.isEmpty(mTvContact.getText())) {
                                        callPhone(mTvContact.getText().toString());
                                    }
                                } else {
                                    RxPermissions.showDialog(FixDetailActivity.this, "com.ixiaokuo", getString(R.string.permission_phone_denied));
                                }
                            }
                        })
        );

        // AMap's map view needs the activity lifecycle forwarded to it; onResume, onPause,
        // onSaveInstanceState and onDestroy below continue this.
        mMapView.onCreate(savedInstanceState);
        // Fetches the map and its settings only once, so a second pass does not replace listeners
        // already attached.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // Hides the scale, zoom buttons and compass so the small preview shows only the map and
        // marker.
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);

        // With scroll and zoom gestures off the preview cannot be panned, but taps still reach the
        // map and marker listeners.
        mUiSettings.setScrollGesturesEnabled(false);
        mUiSettings.setZoomGesturesEnabled(false);
    }

    /**
     * Assigned in onCreate and used by addPosition, which bindData calls only after onCreate has
     * run.
     */
    private AMap aMap;
    private UiSettings mUiSettings;

    private void addPosition(LatLng latLng) {
        mMapView.setVisibility(View.VISIBLE);
        // Centres on the point at two levels below the map's maximum zoom with no tilt or
        // rotation; for example, a maximum of 19 gives zoom 17.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, aMap.getMaxZoomLevel() - 2, 0, 0)));
        // Removes markers from any earlier bind, so a refetch after a save leaves exactly one
        // marker.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(
                latLng).icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_map_current)));

        // A tap anywhere on the preview behaves like a tap on the marker.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                startActivityToMap();
            }
        });

        // Uses the shared marker listener below, which routes to the same map screen.
        aMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * 标点监听
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            startActivityToMap();
            // Returning true consumes the click, so AMap's default marker handling does not run.
            return true;
        }
    };

    /**
     * 进入到轨迹页面或导航地图页面
     */
    private void startActivityToMap() {
        // Location permission is requested on each tap; a denial shows the explanation dialog and
        // opens nothing.
        addDisposable(new RxPermissions(getSupportFragmentManager()).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The track screen receives the order id plus the customer coordinate
                            // as its end point; otherwise the navigation screen targets the
                            // customer directly.
                            if (isEngineerTrack) {
                                Intent intent = new Intent(FixDetailActivity.this, TrackActivity.class);
                                intent.putExtra("maintenanceOrderId", getIntent().getStringExtra("maintenanceOrderId"));
                                // mLatLng may be null here when the detail had an engineer
                                // position but no customer coordinate.
                                intent.putExtra("endPoint", mLatLng);
                                startActivityWithCoordinate(intent);
                            } else {
                                // This branch dereferences mLatLng; bindData reaches
                                // isEngineerTrack = false through addPosition only after setting
                                // mLatLng from the same customer coordinates.
                                startNavMapActivity(mTvSchoolName.getText().toString(), mTvSchoolAddr.getText().toString(), String.valueOf(mLatLng.latitude), String.valueOf(mLatLng.longitude));
                            }
                        } else {
                            RxPermissions.showDialog(FixDetailActivity.this, "com.ixiaokuo", getString(R.string.permission_location_denied));
                        }
                    }
                }));
    }

    /**
     * 进行导航页的跳转
     *
     * @param title         目标标题
     * @param schoolAddress 目标地址
     * @param latitude      目标纬度
     * @param longitude     目标经度
     */
    private void startNavMapActivity(String title, String schoolAddress, String latitude, String longitude) {
        Intent navMapActivity = new Intent(this, NavMapActivity.class);
        navMapActivity.putExtra("title", title);
        navMapActivity.putExtra("schoolAddress", schoolAddress);
        // When either coordinate string is empty both fall back to the fixed pair below, so
        // latitude and longitude are always taken from the same source.
        navMapActivity.putExtra("latitude", !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) ? latitude : "39.908692");
        navMapActivity.putExtra("longitude", !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) ? longitude : "116.397477");
        navMapActivity.putExtra("flag", true);
        // Started for a result under request code 1000, with this activity passed along to the
        // helper.
        startActivityWithCoordinateForResult(navMapActivity, 1000, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map resumes rendering with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map pauses rendering with the activity.
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before the super call so these keys sit in the same bundle as the map's own
        // saved state.
        outState.putParcelable("coordinate", mLatLng);
        outState.putBoolean("isEngineerTrack", isEngineerTrack);
        super.onSaveInstanceState(outState);
        // Lets the map store its own state in the same bundle that onCreate later hands back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy: the listener, the map, the EventBus registration
        // and the presenter binding are each released so none of them calls back into a destroyed
        // activity.
        mTvProjectName.removeOnLayoutChangeListener(mTvProjectNameListener);
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
        // Detaches this view from the presenter created in doAfterSuperOnCreate.
        mPresenter.unbindView();
        super.onDestroy();
    }

    /**
     * 跳转到通用页面，传递id，显示该id联系人列表
     */
    private void startToContactList() {
        Intent intent = new Intent(this, CommonActivity.class);
        intent.putExtra("title", "联系人列表");
        // The generic host screen uses "id" with the "tag" fragment name below to load this
        // order's contacts.
        intent.putExtra("id", getIntent().getStringExtra("maintenanceOrderId"));
        intent.putExtra("tag", "ContactListFragment");
        startActivityWithCoordinate(intent);
    }

    /**
     * 跳转到通用页面，传递id，显示该id问题设备列表
     */
    private void startToProblemEquipmentList() {
        Intent intent = new Intent(this, CommonActivity.class);
        intent.putExtra("title", "问题设备列表");
        intent.putExtra("id", getIntent().getStringExtra("maintenanceOrderId"));
        // The same host screen as the contact list, switched by this fragment tag.
        intent.putExtra("tag", "ProblemEquipmentFragment");
        startActivityWithCoordinate(intent);
    }


    /**
     * 拨打电话
     */
    private void callPhone(final String num) {
        // Guards the engineer-row path, which may pass an empty contact.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        MyDialog.newInstance(num, null, "呼叫", "取消", "dialog.style.four", new MyDialog.OnclickListener() {
            @Override
            public void leftClick(MyDialog myDialog) {
                // The left "取消" button only closes the dialog.
                myDialog.dismissAllowingStateLoss();
            }

            @SuppressLint("MissingPermission")
            @Override
            public void rightClick(MyDialog myDialog) {
                myDialog.dismissAllowingStateLoss();
                // ACTION_CALL dials immediately rather than opening the dialer; callers reach this
                // only after CALL_PHONE is granted.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                // Skips the call when no activity can handle the intent, which would otherwise
                // throw ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }

            @Override
            public void dismiss() {

            }
        }).show(getSupportFragmentManager(), "Call");
    }

    /**
     * 删除或增加图片后，更新对应的图片数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoDeleteEvent event) {
        // Delivered on the main thread, so the label can be set directly. "CUCTOMER_SIGN" updates
        // the signature count and any other type updates the image count; the new value is the
        // size the event reports, not an increment.
        if ("CUCTOMER_SIGN".equals(event.getType())) {
            mTvAttachNumCustomer.setText(String.valueOf(event.getSize()));
        } else {
            mTvAttachNum.setText(String.valueOf(event.getSize()));
        }
    }

    /**
     * 删除或增加图片后，更新对应的图片数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PhotoAddEvent event) {
        // Same routing as the delete handler: the event carries the resulting size, so the label
        // is overwritten.
        if ("CUCTOMER_SIGN".equals(event.getType())) {
            mTvAttachNumCustomer.setText(String.valueOf(event.getSize()));
        } else {
            mTvAttachNum.setText(String.valueOf(event.getSize()));
        }
    }

    /**
     * 当保存成功时，收到该消息，进行重新获取最新数据并进行绑定
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FixDetailSaveEvent event) {
        // Only a successful save with a known order id triggers a refetch, whose result arrives
        // again through bindData.
        if (event.isSuccess() && getIntent() != null && getIntent().getStringExtra("maintenanceOrderId") != null) {

            mPresenter.getWorkOrderDetail(getIntent().getStringExtra("maintenanceOrderId"), mPreferenceUtils.getStringParam("uuid"));
        }
    }

    /**
     * 请求权限后调用进行拨打电话，
     *
     * @param phoneNum 号码
     */
    @Override
    public void onItemClicked(final String phoneNum) {
        // Called by SelectableEngineerHolder rows, which receive this activity as their listener
        // in initEngineer. A granted permission goes on to the confirm dialog in callPhone.
        addDisposable(new RxPermissions(getSupportFragmentManager())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            callPhone(phoneNum);
                        } else {
                            RxPermissions.showDialog(FixDetailActivity.this, "com.ixiaokuo", getString(R.string.permission_phone_denied));
                        }
                    }
                }));
    }

    /**
     * 绑定数据
     *
     * @param data 数据实体 {@link OrderDetailEntity}
     */
    @Override
    public void bindData(OrderDetailEntity data) {
        // Called for every result, including a null one.
        hideProgressDialog();
        // A null entity leaves all fields as they were but still runs isFormEdit(false) below.
        if (data != null) {
            try {
                if (data.getProject() != null) {
                    //项目信息
                    mTvProjectName.setText(data.getProject().getProjectName());
                    mTvProjectArea.setText(data.getProject().getProjectPath());
                    mTvProjectManager.setText(data.getProject().getManagerName());
                    mTvContact.setText(data.getProject().getPhone());
                }

                if (data.getCustomer() != null) {
                    //学校信息
                    mTvSchoolName.setText(data.getCustomer().getSchoolName());
                    mTvSchoolArea.setText(data.getCustomer().getSchoolPath());
                    mTvSchoolAddr.setText(data.getCustomer().getAddress());
                    // The count becomes text such as "0" or "3"; the click handler compares
                    // against "0" to decide whether to open the list.
                    mTvSchoolContact.setText(String.valueOf(data.getCustomer().getContactCounts()));
                    mTvProblemType.setText(data.getCustomer().getProblemType());
                    mTvProblemDesc.setText(data.getCustomer().getProblemDesc());
                }

                if (data.getClassroomInfo() != null) {
                    //问题教室
                    mTvClassroomName.setText(data.getClassroomInfo().getClassroomName());
                    mTvClassroomType.setText(data.getClassroomInfo().getClassroomType());
                    mTvProblemEquipment.setText(String.valueOf(data.getClassroomInfo().getProblemECounts()));//问题设备
                }

                // Each timestamp goes through getDate, so a missing or non-numeric value shows as
                // an empty field instead of failing the bind.
                if (data.getCustomerService() != null) {
                    //客服信息
                    mTvCustomerCallsDate.setText(getDate(data.getCustomerService().getCustomerCallsTime()));
                    mTvLaborProcessDate.setText(getDate(data.getCustomerService().getLaborProcessTime()));
                    mTvTaskDate.setText(getDate(data.getCustomerService().getTaskTime()));
                    mTvDoorMaintenanceDate.setText(getDate(data.getCustomerService().getDoorMaintenance()));
                    mTvSolvingDate.setText(getDate(data.getCustomerService().getSolvingTime()));
                    mTvReturnVisitDate.setText(getDate(data.getCustomerService().getReturnVisit()));
                }

                // Also filled when the section objects above are null.
                mTvProblemSolvedDesc.setText(data.getProblemSolvedDesc());//问题解决方案及描述
                mTvAttachNum.setText(String.valueOf(data.getAttachNum()));//附件
                mTvRemark.setText(data.getRemark());//备注
                mTvServiceTerm.setText(getDate(data.getServiceTerm()));//服务期间

                mTvRequiredTools.setText(data.getTool());//所需工具
                mTvAttachNumCustomer.setText(data.getRecPhotoNum());//客户签字

                // Both trees are rebuilt from scratch on every bind; a null list leaves the
                // previous tree in its container.
                initEngineer(data.getEngineerList());//前往路线工程师
                initDelivery(data.getEquipmentList());//快递信息

                // The customer coordinate is stored separately from the map position, so the track
                // screen still gets the customer as its end point when the map centres on the
                // engineer.
                if (data.getCustomer() != null && !TextUtils.isEmpty(data.getCustomer().getLatitude()) && !TextUtils.isEmpty(data.getCustomer().getLongitude())) {
                    mLatLng = new LatLng(Double.parseDouble(data.getCustomer().getLatitude()), Double.parseDouble(data.getCustomer().getLongitude()));
                } else {
                    mLatLng = null;
                }

                // The engineer position wins over the customer coordinate; for example, when both
                // are present the marker shows the engineer and taps open the track screen.
                if (data.getPosition() != null && !TextUtils.isEmpty(data.getPosition().getLatitude()) && !TextUtils.isEmpty(data.getPosition().getLongitude())) {
                    isEngineerTrack = true;
                    addPosition(new LatLng(Double.parseDouble(data.getPosition().getLatitude()), Double.parseDouble(data.getPosition().getLongitude())));
                } else if (data.getCustomer() != null && !TextUtils.isEmpty(data.getCustomer().getLatitude()) && !TextUtils.isEmpty(data.getCustomer().getLongitude())) {
                    isEngineerTrack = false;
                    addPosition(new LatLng(Double.parseDouble(data.getCustomer().getLatitude()), Double.parseDouble(data.getCustomer().getLongitude())));
                } else {
                    // No usable coordinate hides the map, and isEngineerTrack keeps its previous
                    // value.
                    mMapView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure, such as a non-numeric coordinate or delivery time, skips the
                // remaining steps of this bind, including the map setup.
                e.printStackTrace();
            }
        }
        // Outside the try, so the form always ends up in its read-only state after a bind.
        isFormEdit(false);
    }

    /**
     * 初始化快递信息
     *
     * @param printListBean 快递相关数据
     */
    private void initDelivery(List<OrderDetailEntity.EquipmentListBean> printListBean) {
        // A null list keeps whatever delivery tree was shown before.
        if (printListBean == null) {
            return;
        }
        // Clears the old tree so a refetch does not stack a second copy.
        mContainer2.removeAllViews();

        TreeNode root = TreeNode.root();
        // Numbers the headers from 1; three deliveries give "快递信息1", "快递信息2" and "快递信息3", each
        // with one delivery child node.
        int temp = 1;
        for (OrderDetailEntity.EquipmentListBean entity : printListBean) {

            TreeNode parent = new TreeNode(new TreeHeaderItem("快递信息" + temp++, "")).setViewHolder(new SelectableHeaderHolder(this));
            // deliveryTime must be a numeric millisecond string; Long.parseLong throws on anything
            // else, and the exception reaches bindData's catch.
            TreeDeliveryItem item = new TreeDeliveryItem(entity.getName(), String.valueOf(entity.getEquipNum()), entity.getEquipmentDeliveryId(), entity.getExpressCompany(), TimeUtils.millis2String(Long.parseLong(entity.getDeliveryTime()), "yyyy-MM-dd"), entity.getExpressOrder());
            item.setId(getIntent().getStringExtra("maintenanceOrderId"));
            parent.addChild(new TreeNode(item).setViewHolder(new SelectableDeliveryHolder(this)));
            root.addChild(parent);
        }

        // Overwrites mTreeView, which initEngineer also assigns; since bindData calls this second,
        // the field ends up on the delivery tree unless this method returned early.
        mTreeView = new AndroidTreeView(this, root);
        mTreeView.setDefaultAnimation(true);
        mTreeView.setSelectionModeEnabled(true);
        mContainer2.addView(mTreeView.getView());
    }

    /**
     * Shared by initEngineer and initDelivery; it holds whichever tree was built last.
     */
    private AndroidTreeView mTreeView;

    /**
     * 初始化工程师信息
     *
     * @param engineerListBean 工程师信息
     */
    private void initEngineer(List<OrderDetailEntity.EngineerListBean> engineerListBean) {
        if (engineerListBean == null) {
            return;
        }

        mContainer.removeAllViews();

        TreeNode root = TreeNode.root();
        // parent stays the root, so every engineer becomes a direct child of it and the tree is a
        // flat list.
        TreeNode parent = root;
        TreeNode child;
        for (OrderDetailEntity.EngineerListBean dataListBean : engineerListBean) {
            // This activity is passed as the row click listener, which routes row taps to
            // onItemClicked.
            child = new TreeNode(new TreeEngineerItem(dataListBean.getRealName(), dataListBean.getContact())).setViewHolder(new SelectableEngineerHolder(this, this));
            parent.addChild(child);
        }

        mTreeView = new AndroidTreeView(this, root);
        // Turns off node collapsing in the tree, unlike the delivery tree, which enables animation
        // and selection mode instead.
        mTreeView.setCollapseNode(false);
        mContainer.addView(mTreeView.getView());


    }

    /**
     * 时间的格式化
     *
     * @param date 时间字符串
     * @return 替换后的时间字符串
     */
    private String getDate(String date) {
        // Empty or null input gives "" without attempting a parse.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Expects epoch milliseconds as a decimal string; a value such as "abc" fails to
            // parse, is logged, and yields "".
            return TimeUtils.millis2String(Long.parseLong(date), "yyyy-MM-dd HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onError(String error) {
        hideProgressDialog();
        // Shows the presenter's error text as a toast; the fields keep their previous values.
        ToastUtil.show(this, error);
    }

    /**
     * 隐藏dialog
     */
    private void hideProgressDialog(){

    }
}
