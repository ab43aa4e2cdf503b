/*
 * Shows one school's detail screen: it loads the school record through the presenter, fills the
 * text fields and builds a collapsible tree of engineers and classrooms. onCreate registers for
 * events and creates the presenter, onActivityCreated sends the first request, and onSuccess
 * renders each reply, including reloads triggered by an AddClassroomEvent. Taps on the phone
 * number, on an engineer row, or on the location first ask for a runtime permission before dialing
 * or opening the map. Classroom and load-more taps share one static flag that blocks repeat taps
 * for 500 ms, and the arguments "clsSchoolId" and "projectType" feed every request and navigation.
 */
package com.evveno.osp.n.manage.project.school.detail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.media.node.model.TreeNode;
import com.evveno.components.media.node.view.AndroidTreeView;
import com.evveno.components.widgets.MyDialog;
import com.evveno.components.widgets.MyScrollView;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.BaseContract;
import com.evveno.osp.n.common.BasePresenterImpl;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.map.NavMapActivity;
import com.evveno.osp.n.manage.implement.entities.AddClassroomEvent;
import com.evveno.osp.n.manage.project.common.bean.TreeClassroomItem;
import com.evveno.osp.n.manage.project.common.bean.TreeEngineerItem;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableClassroomHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableEngineerHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableHeaderHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableLoadMoreHolder;
import com.evveno.osp.n.manage.project.entities.ProjectDetailBean;
import com.evveno.osp.n.manage.project.entities.SchoolDetailBean;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * <p>实现功能：学校详情
 */

public class SchoolDetailFragment extends BaseFragment implements BaseContract.View,
        SelectableEngineerHolder.OnItemClickListener {
    /**
     * 防止重复点击
     */
    private static volatile boolean isClickable = true;

    @BindView(R.id.tv_project_relationship)
    TextView mTvProjectRelationship;
    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
    @BindView(R.id.tv_project_type)
    TextView mTvProjectType;
    @BindView(R.id.tv_school_contact)
    TextView mTvSchoolContact;
    @BindView(R.id.tv_school_contact_phone)
    TextView mTvSchoolContactPhone;
    @BindView(R.id.tv_school_addr)
    TextView mTvSchoolAddr;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_project_code)
    TextView mTvProjectCode;
    @BindView(R.id.tv_project_manager)
    TextView mTvProjectManager;
    @BindView(R.id.tv_project_area)
    TextView mTvProjectArea;
    @BindView(R.id.tv_total_progress)
    TextView mTvTotalProgress;
    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.view_location_line)
    View mViewLocationLine;
    @BindView(R.id.view_location)
    View mViewLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;


    /**
     * 单行时右对齐，多行时左对齐
     */
    private View.OnLayoutChangeListener mTvProjectRelationshipListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvProjectRelationship.getLineCount() == 1) {
                mTvProjectRelationship.setGravity(Gravity.END);
            } else {
                mTvProjectRelationship.setGravity(Gravity.START);
            }

        }
    };

    /**
     * Same rule as the relationship listener: one line is right-aligned, and a wrapped project
     * name switches to left alignment on the next layout pass.
     */
    private View.OnLayoutChangeListener mTvProjectNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvProjectName.getLineCount() == 1) {
                mTvProjectName.setGravity(Gravity.END);
            } else {
                mTvProjectName.setGravity(Gravity.START);
            }
        }
    };

    /**
     * Aligns the school name the same way, checking the line count again on each layout change, so
     * a longer name set by a reload can switch alignment.
     */
    private View.OnLayoutChangeListener mTvSchoolNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvSchoolName.getLineCount() == 1) {
                mTvSchoolName.setGravity(Gravity.END);
            } else {
                mTvSchoolName.setGravity(Gravity.START);
            }

        }
    };

    /**
     * Created in onCreate and unbound in onDestroyView, so requests must only be sent between
     * those two calls.
     */
    private BaseContract.Presenter mPresenter;
    /**
     * Latitude, longitude and address start empty and are overwritten by each successful load;
     * startNavMapActivity falls back to fixed coordinates while either coordinate is still empty.
     */
    private String latitude = "";
    private String longitude = "";
    private String schoolAddress = "";
    /**
     * Holds the number between the permission request and its callback, because permissionsGranted
     * takes no argument and reads this field.
     */
    private String mPhoneNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The add menu is shown only for an "ORG" user whose stored "projectAddPlace" flag is
        // true; a missing userType defaults to "" and hides it.
        setHasOptionsMenu(("ORG".equals(mPreferenceUtils.getStringParam("userType", ""))
                && mPreferenceUtils.getBooleanParam("projectAddPlace", false)));
        // A "RECEIVE" project always hides the menu, overriding the check above; a missing
        // projectType defaults to "NORMAL" and leaves it unchanged.
        if (getArguments() != null && "RECEIVE".equals(getArguments().getString("projectType", "NORMAL"))) {
            setHasOptionsMenu(false);
        }
        // Paired with unregister in onDestroy, so refresh events reach this fragment for its whole
        // life, not just while the view exists.
        EventBus.getDefault().register(this);
        mPresenter = new BasePresenterImpl(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_add, menu);
        // throttleFirst keeps only the first tap in each 500 ms window, so a double tap opens one
        // add-classroom screen.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_add))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (getView() != null && getContext() != null) {
                            KeyboardUtils.closeKeyboard(getView(), getContext());
                        }

                        // Without arguments or a non-empty school id there is no school to add a
                        // classroom to, so the tap does nothing.
                        if (getArguments() == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(getArguments().getString("clsSchoolId"))) {
                            return;
                        }
                        CommonActivity.startAddClassroomActivity(getContext(), getArguments().getString("clsSchoolId", ""));
                    }
                }));
    }

    @Subscribe
    public void onMessageEvent(AddClassroomEvent event) {
        // Reloads with mMap, the same map that was passed on the first load, so the refreshed
        // detail is for the same school; onSuccess clears the old tree before adding the new one.
        if (event.isRefresh()) {
            mPresenter.postRequest("schoolmanager/getschooldetail.do", mMap);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets a 22-unit icon on the left and an arrow on the right of the location text, leaving
        // top and bottom empty.
        mTvLocation.setCompoundDrawables(
                CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_sign_in_p, 22), null,
                CompoundDrawablesUtil.getCompoundDrawables(getContext(), R.drawable.ic_right_arrow, 22), null);
        mTvProjectRelationship.addOnLayoutChangeListener(mTvProjectRelationshipListener);
        mTvProjectName.addOnLayoutChangeListener(mTvProjectNameListener);
        mTvSchoolName.addOnLayoutChangeListener(mTvSchoolNameListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the same listener instances that onViewCreated added, so the views no longer
        // hold the fragment once the view is torn down.
        mTvProjectRelationship.removeOnLayoutChangeListener(mTvProjectRelationshipListener);
        mTvProjectName.removeOnLayoutChangeListener(mTvProjectNameListener);
        mTvSchoolName.removeOnLayoutChangeListener(mTvSchoolNameListener);
        mPresenter.unbindView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The detail request is sent only when a school id argument exists; without it the screen
        // keeps its empty layout but the listeners below are still set.
        if (getArguments() != null && getArguments().getString("clsSchoolId") != null) {
            addParams("clsSchoolId", getArguments().getString("clsSchoolId", ""));
            mPresenter.postRequest("schoolmanager/getschooldetail.do", mMap);
        }
        initListener();


        mTvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The placeholder text means no address has been set, so the long click returns
                // false and no copy popup appears.
                String address = "选择定位";
                if (address.equals(mTvLocation.getText().toString())) {
                    return false;
                }
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvLocation.getText(), mTvLocation);
                return true;
            }
        });

        // Each of these long-click handlers passes the view's own text and the view to the host
        // activity's popup and returns true to consume the event; the cast assumes the host is a
        // ToolbarActivity.
        mTvProjectName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvProjectName.getText(), mTvProjectName);
                return true;
            }
        });

        mTvProjectCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvProjectCode.getText(), mTvProjectCode);
                return true;
            }
        });

        mTvSchoolContact.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvSchoolContact.getText(), mTvSchoolContact);
                return true;
            }
        });

        mTvSchoolContactPhone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvSchoolContactPhone.getText(), mTvSchoolContactPhone);
                return true;
            }
        });

        mTvSchoolName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvSchoolName.getText(), mTvSchoolName);
                return true;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_school_detail;
    }

    @Override
    public void onSuccess(@NonNull JSONObject jsonObject) {
        // Clears the previous tree first; otherwise each reload from a refresh event would stack
        // another tree under the old one.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }
        hideProgressDialog();
        SchoolDetailBean bean = GsonUtils.json2Bean(jsonObject.toString(), SchoolDetailBean.class);
        if (bean != null) {
            // The position object is read before the null checks below, and its address decides
            // whether the location row is shown.
            latitude = bean.getPosition().getLatitude();
            longitude = bean.getPosition().getLongitude();
            schoolAddress = bean.getPosition().getSchoolAddress();
            // An empty address hides the row and both divider views; a non-empty one shows all
            // three again, so a later reload can reverse an earlier hide.
            if (TextUtils.isEmpty(schoolAddress)) {
                mLlLocation.setVisibility(View.GONE);
                mViewLocation.setVisibility(View.GONE);
                mViewLocationLine.setVisibility(View.GONE);
            } else {
                mLlLocation.setVisibility(View.VISIBLE);
                mViewLocation.setVisibility(View.VISIBLE);
                mViewLocationLine.setVisibility(View.VISIBLE);
                mTvLocation.setText(schoolAddress);
            }
            mTvProjectRelationship.setText(bean.getOrgName());
            mTvSchoolName.setText(bean.getSchoolName());
            mTvProjectType.setText(bean.getProjectTypeName());
            mTvSchoolContact.setText(bean.getContact());
            mTvSchoolContactPhone.setText(bean.getPhone());
            mTvSchoolAddr.setText(bean.getSchoolAddress());

            mTvProjectName.setText(bean.getProjectName());
            mTvProjectCode.setText(bean.getProjectCode());
            mTvProjectManager.setText(bean.getManagerName());
            mTvProjectArea.setText(bean.getAreaName());
            // The progress value is formatted through a string resource, so any unit or symbol
            // comes from that resource and not from the value.
            mTvTotalProgress.setText(getString(R.string.string_process, bean.getSchoolProcess()));

            bindContainerData(bean);
        }
    }

    /**
     * Builds a root with two header nodes, engineers then classrooms, and places the finished tree
     * view into the container.
     */
    private void bindContainerData(SchoolDetailBean bean) {
        TreeNode root = TreeNode.root();
        // The header shows the server's engineer count, not the size of the list, so the two can
        // differ.
        TreeHeaderItem knowledgeItem = new TreeHeaderItem("工程师", bean.getEngineerCount());
        TreeNode knowledgeNode = new TreeNode(knowledgeItem).setViewHolder(new SelectableHeaderHolder(getContext()));
        for (ProjectDetailBean.EngineerListBean item : bean.getEngineerList()) {
            TreeEngineerItem children = new TreeEngineerItem(item.getRealName(), item.getContact());
            // Each engineer row gets this fragment as its listener, and a tap on it reaches
            // onItemClicked with that engineer's contact.
            knowledgeNode.addChild(new TreeNode(children).setViewHolder(new SelectableEngineerHolder(getContext(), this)));
        }
        root.addChild(knowledgeNode);

        TreeHeaderItem classroomItem = new TreeHeaderItem("场所数", bean.getClassroomCount());
        TreeNode classNode = new TreeNode(classroomItem).setViewHolder(new SelectableHeaderHolder(getContext()));
        // Stays 0 when the count string is not a number, which suppresses the load-more node; for
        // example "abc" gives 0, "12" gives 12.
        int classroomCount = 0;
        try {
            classroomCount = Integer.valueOf(bean.getClassroomCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        for (ProjectDetailBean.ClassroomListBean item : bean.getClassroomList()) {
            TreeClassroomItem children = new TreeClassroomItem(item.getRoomName(), item.getSchoolName(),
                    item.getAreaName(), item.getClassroomProcess() + "%",item.getClassroomId());
            TreeNode node = new TreeNode(children).setViewHolder(new SelectableClassroomHolder(getContext()));
            node.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    // isClickable is static and volatile, so this lock is shared by every instance
                    // and by the load-more node; a second tap within 500 ms is ignored.
                    if (isClickable) {
                        isClickable = false;
                        startClassroomDetail((TreeClassroomItem) value);
                        // The handler is created on the thread delivering the click, which is the
                        // main thread, so the flag is reset on it after 500 ms whether or not
                        // navigation happened.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickable = true;
                            }
                        }, 500);
                    }
                }
            });
            classNode.addChild(node);
        }
        // The load-more node is added only when the declared count exceeds 10: a count of 12 adds
        // it, a count of 10 does not, whatever the list size.
        if (classroomCount > 10) {
            // The plain string is only a value for the node; the load-more holder draws the row
            // and the click goes to startProjectClassroomList.
            TreeNode treeNode = new TreeNode("TreeNode").setViewHolder(new SelectableLoadMoreHolder(getContext()));
            treeNode.setClickListener(new TreeNode.TreeNodeClickListener() {
                @Override
                public void onClick(TreeNode node, Object value) {
                    if (isClickable) {
                        isClickable = false;
                        startProjectClassroomList();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickable = true;
                            }
                        }, 500);
                    }
                }
            });
            classNode.addChild(treeNode);
        }
        root.addChild(classNode);
        AndroidTreeView tView = new AndroidTreeView(getContext(), root);
        // Selection mode is turned on for the tree, and the tree's view is added only after both
        // headers are attached to the root.
        tView.setDefaultAnimation(true);
        tView.setSelectionModeEnabled(true);
        mContainer.addView(tView.getView());
    }

    private void startProjectClassroomList() {
        if (getArguments() != null) {
            // An empty school id stops navigation, and missing arguments do too; projectType
            // defaults to "NORMAL" as elsewhere.
            if (TextUtils.isEmpty(getArguments().getString("clsSchoolId", ""))) {
                return;
            }
            CommonActivity.startProjectClassroomList(getContext(), "", getArguments().getString("projectType",
                    "NORMAL"), getArguments().getString("clsSchoolId", ""));
        }
    }

    private void startClassroomDetail(TreeClassroomItem item) {
        // A classroom with no id cannot be opened, so the tap is ignored even though it already
        // took the shared click lock.
        if (item == null || TextUtils.isEmpty(item.getClassroomId())) {
            return;
        }
        if (getArguments() != null) {
            CommonActivity.startClassroomDetail(getContext(),
                    item.getClassroomId(), getArguments().getString("projectType",
                            "NORMAL"));
        }
    }

    @Override
    public void onError(@NonNull String error) {
        hideProgressDialog();
        // Shows the presenter's error text as a toast; any old tree and fields stay as they were,
        // because only onSuccess clears the container.
        ToastUtil.show(getContext(), error);
    }

    protected void permissionsGranted() {
        // Reached only after CALL_PHONE was granted; it uses the number saved just before the
        // permission request.
        callPhone(mPhoneNum);
    }

    private void startNavMapActivity() {
        // The school name must be set, which happens only after a successful load, so the map
        // cannot open before data arrives.
        if (TextUtils.isEmpty(mTvSchoolName.getText())) {
            return;
        }
        Intent intent = new Intent(getContext(), NavMapActivity.class);
        intent.putExtra("title", mTvSchoolName.getText().toString());
        intent.putExtra("schoolAddress", schoolAddress);
        // The fallback replaces both coordinates together whenever either is empty, so a real
        // latitude is never paired with a fallback longitude.
        intent.putExtra("latitude", TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ? "39.908692" : latitude);
        intent.putExtra("longitude", TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ? "116.397477" : longitude);
        // Starts the map for a result with request code 1000, passing the school name as the title
        // and the stored address.
        intent.putExtra("flag", true);
        startActivityForResult(intent,1000);
    }

    private void hideProgressDialog() {
    }

    /**
     * 初始化监听器
     */
    private void initListener() {

        // Both click streams use a 500 ms throttle and are registered together so they share the
        // fragment's disposal.
        addAllDisposable(
                RxView.clicks(mTvSchoolContactPhone)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // An empty phone text stops the tap before any permission request,
                                // so no prompt is shown when there is nothing to dial.
                                if (TextUtils.isEmpty(mTvSchoolContactPhone.getText())) {
                                    return;
                                }
                                // The number is copied into the field before the request because
                                // the grant callback runs later and reads the field, not this
                                // local text.
                                mPhoneNum = mTvSchoolContactPhone.getText().toString();
                                new RxPermissions(getChildFragmentManager())
                                        .request(Manifest.permission.CALL_PHONE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                                                if (aBoolean) {
                                                    permissionsGranted();
                                                } else {
                                                    // A refusal shows an explanatory dialog instead of
                                                    // dialing; the same handling is repeated for
                                                    // engineer taps in onItemClicked.
                                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_phone_denied));
                                                }
                                            }
                                        });
                            }
                        }),
                RxView.clicks(mTvLocation)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The permission is requested before the address is checked, so a
                                // tap on an empty location still prompts for access.
                                new RxPermissions(getChildFragmentManager())
                                        .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                                                if (aBoolean) {
                                                    // Only after the grant does an empty address stop
                                                    // navigation; a blank address never reaches the map.
                                                    if (TextUtils.isEmpty(schoolAddress)) {
                                                        return;
                                                    }
                                                    startNavMapActivity();
                                                } else {
                                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_location_denied));
                                                }
                                            }
                                        });
                            }
                        })
        );
    }

    private void callPhone(final String mobile) {
        // An empty number returns before any dialog is created, so no transaction is started.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        final FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The right button dismisses the dialog and then dials; a false return from
        // AppUtils.callPhone shows a failure toast instead.
        MyDialog myDialog = MyDialog.newInstance(mobile, null, "呼叫", "取消", "dialog.style.four", new MyDialog.OnclickListener() {
            @Override
            public void rightClick(MyDialog dialog) {
                dialog.dismissAllowingStateLoss();
                if (!AppUtils.callPhone(getContext(), mobile)) {
                    ToastUtil.show(getContext(),"获取拨号权限失败");
                }
            }

            @Override
            public void leftClick(MyDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void dismiss() {

            }
        });
        // Each dialog is tagged with a random UUID, so repeated taps add separate dialogs without
        // tag clashes.
        fragmentTransaction.add(myDialog, UUID.randomUUID().toString());
        // Committing with state loss allowed avoids an exception if the permission callback runs
        // after the fragment's state was saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onItemClicked(String phone) {
        // Engineer rows call this with their contact, and the number is stored first so
        // permissionsGranted dials that engineer and not the school contact.
        mPhoneNum = phone;
        new RxPermissions(getChildFragmentManager())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            permissionsGranted();
                        } else {
                            RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_phone_denied));
                        }
                    }
                });
    }
}
