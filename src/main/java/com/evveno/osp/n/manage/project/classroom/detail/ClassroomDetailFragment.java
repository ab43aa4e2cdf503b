/*
 * Shows one classroom's detail page. In onActivityCreated it posts the classroom id to
 * "classroom/viewclassroom.do", and onSuccess parses the reply into ClassroomDetailBean, fills the
 * text fields and builds two trees: one for overall and per-link progress, one for engineers.
 * Tapping the contact phone or an engineer row asks for CALL_PHONE and then confirms the call in a
 * dialog. Tapping the location asks for coarse location and opens a map screen, while the device
 * row and the progress rows start other screens keyed by the "clsClassroomId" argument. EventBus
 * refresh and material events repeat the same request, so the page reloads in place.
 */
package com.evveno.osp.n.manage.project.classroom.detail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.BaseContract;
import com.evveno.osp.n.common.BasePresenterImpl;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.map.NavMapActivity;
import com.evveno.osp.n.manage.implement.entities.ImplRefreshEvent;
import com.evveno.osp.n.manage.implement.event.MaterialCountAddEvent;
import com.evveno.osp.n.manage.implement.event.MaterialCountModifyEvent;
import com.evveno.osp.n.manage.implement.event.MaterialUnbindEvent;
import com.evveno.osp.n.manage.project.common.bean.TreeEngineerItem;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableEngineerHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableHeaderHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableTotalProgressDetailHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableTotalProgressHolder;
import com.evveno.osp.n.manage.project.entities.ClassroomDetailBean;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 项目 - 教室 - 详情界面
 */

public class ClassroomDetailFragment extends BaseFragment implements BaseContract.View, SelectableEngineerHolder.OnItemClickListener {

    /**
     * Static, so one flag is shared by every instance of this fragment. A progress-row click sets
     * it false and a Handler sets it back 500 ms later, so a second tap inside that window, even
     * on another row, starts nothing.
     */
    private static volatile boolean isClickable = true;

    @BindView(R.id.tv_classroom_name)
    TextView mTvClassroomName;
    @BindView(R.id.tv_classroom_type)
    TextView mTvClassroomType;
    @BindView(R.id.tv_classroom_code)
    TextView mTvClassroomCode;

    @BindView(R.id.tv_school_name)
    TextView mTvSchoolName;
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

    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.view_location)
    View mViewLocation;
    @BindView(R.id.view_location_line)
    View mViewLocationLine;

    @BindView(R.id.ll_device)
    LinearLayout mLlDevice;
    @BindView(R.id.tv_device_num)
    TextView mTvDeviceNum;
    @BindView(R.id.tv_project_type)
    TextView mTvProjectType;
    @BindView(R.id.tv_project_relationship)
    TextView mTvProjectRelationship;
    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.container_progress)
    RelativeLayout mContainerProgress;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;

    /**
     * Created in onCreate with this fragment as its view. Results come back through onSuccess and
     * onError, and onDestroyView unbinds it.
     */
    private BaseContract.Presenter mPresenter;//Presenter对象
    /**
     * Number that permissionsGranted hands to callPhone. It is set by the contact-phone click or
     * by onItemClicked, in both cases before callPhone reads it.
     */
    private String mPhoneNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration lasts until the matching unregister in onDestroy, and it is what lets
        // the four @Subscribe handlers below receive events.
        EventBus.getDefault().register(this);
        // The menu is enabled only when the stored userType is "ORG" and the projectHistoryLog
        // flag is true. If either preference is absent, its default ("" or false) keeps the menu
        // hidden.
        setHasOptionsMenu("ORG".equals(mPreferenceUtils.getStringParam("userType", ""))
                && mPreferenceUtils.getBooleanParam("projectHistoryLog", false));
        mPresenter = new BasePresenterImpl(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Runs only when onCreate enabled the options menu.
        inflater.inflate(R.menu.menu_classroom_detail_history_log, menu);
        MenuItem historyLogItem = menu.findItem(R.id.action_history_log);
        // throttleFirst passes the first click in each 500 ms window and drops the rest. For
        // example, taps at 0, 200 and 600 ms open the log twice, at 0 and at 600.
        addDisposable(RxMenuItem.clicks(historyLogItem)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startHistoryLogActivity();
                    }
                }));
    }

    private void startHistoryLogActivity() {
        // Without arguments or with an empty classroom id nothing is opened; the same
        // "clsClassroomId" key feeds every screen this fragment starts.
        if (getArguments() == null) return;
        if (TextUtils.isEmpty(getArguments().getString("clsClassroomId", ""))) return;
        CommonActivity.startHistoryLogActivity(getContext(), getArguments().getString("clsClassroomId", ""));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The location text gets a pin icon on the left and an arrow on the right, while the
        // device count gets only the arrow; both use size argument 22.
        mTvLocation.setCompoundDrawables(CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                R.drawable.ic_sign_in_p, 22), null,
                CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                        R.drawable.ic_right_arrow, 22), null);
        mTvDeviceNum.setCompoundDrawables(null, null,
                CompoundDrawablesUtil.getCompoundDrawables(getContext(),
                        R.drawable.ic_right_arrow, 22), null);
        // Line count is only known after the text has been laid out, so these four listeners
        // re-check it on every layout pass. They are removed again in onDestroyView.
        mTvProjectRelationship.addOnLayoutChangeListener(mTvProjectRelationshipListener);
        mTvProjectName.addOnLayoutChangeListener(mTvProjectNameListener);
        mTvSchoolName.addOnLayoutChangeListener(mTvSchoolNameListener);
        mTvClassroomName.addOnLayoutChangeListener(mTvClassroomNameListener);
    }

    private View.OnLayoutChangeListener mTvProjectRelationshipListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {

            // One line aligns the text to the end of its row, and a wrapped value aligns to the
            // start so its lines read evenly. For example, a short project relationship sits at
            // the end, and once it wraps to two lines it moves to the start.
            if (mTvProjectRelationship.getLineCount() == 1) {
                mTvProjectRelationship.setGravity(Gravity.END);
            } else {
                mTvProjectRelationship.setGravity(Gravity.START);
            }

        }
    };

    private View.OnLayoutChangeListener mTvProjectNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {

            // Same line-count rule for the project name.
            if (mTvProjectName.getLineCount() == 1) {
                mTvProjectName.setGravity(Gravity.END);
            } else {
                mTvProjectName.setGravity(Gravity.START);
            }

        }
    };

    private View.OnLayoutChangeListener mTvSchoolNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {

            // Same line-count rule for the school name.
            if (mTvSchoolName.getLineCount() == 1) {
                mTvSchoolName.setGravity(Gravity.END);
            } else {
                mTvSchoolName.setGravity(Gravity.START);
            }

        }
    };

    private View.OnLayoutChangeListener mTvClassroomNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {

            // Same line-count rule for the classroom name.
            if (mTvClassroomName.getLineCount() == 1) {
                mTvClassroomName.setGravity(Gravity.END);
            } else {
                mTvClassroomName.setGravity(Gravity.START);
            }

        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is sent only when the arguments carry "clsClassroomId". addParams stores it
        // as "classroomId" in mMap, and the EventBus handlers reuse that same mMap for every
        // reload.
        if (getArguments() != null && getArguments().getString("clsClassroomId") != null) {
            addParams("classroomId", getArguments().getString("clsClassroomId", ""));
            mPresenter.postRequest("classroom/viewclassroom.do", mMap);
        }

        // Three throttled click streams (contact phone, location, device row) are registered
        // together through addAllDisposable.
        addAllDisposable(RxView.clicks(mTvSchoolContactPhone)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                addDisposable(new RxPermissions(getChildFragmentManager()).
                                        request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(@NonNull Boolean granted) throws Exception {
                                                // On grant, the number is read from the displayed
                                                // text, so before onSuccess has filled it the empty
                                                // check stops the call. On denial, a dialog with the
                                                // phone-denied message is shown instead.
                                                if (granted) {
                                                    if (!TextUtils.isEmpty(mTvSchoolContactPhone.getText())) {
                                                        mPhoneNum = mTvSchoolContactPhone.getText().toString();
                                                        permissionsGranted();
                                                    }
                                                } else {
                                                    RxPermissions.showDialog(getContext(), "com.ixiaokuo",
                                                            getString(R.string.permission_phone_denied));
                                                }
                                            }
                                        }));
                            }
                        }),
                RxView.clicks(mTvLocation)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Location permission is asked on each accepted tap; what happens
                                // next is decided in requestAccessCoarseLocation.
                                requestAccessCoarseLocation();
                            }
                        }),
                RxView.clicks(mLlDevice)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // The device list screen needs only the classroom id and project
                                // type from the arguments.
                                startClassroomDeviceActivity();
                            }
                        }));
        mTvLocation.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // While the text still equals the placeholder "选择定位", returning false leaves the
                // long press unconsumed and no popup appears. Any other text is passed to the host
                // activity's popup. The host must be a ToolbarActivity or the cast throws
                // ClassCastException.
                if("选择定位".equals(mTvLocation.getText().toString())){
                    return false;
                }
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvLocation.getText(),mTvLocation);
                return true;
            }
        });

        // Like the location, each remaining long press hands the field's text to the host popup,
        // but it always consumes the event, even on empty text.
        mTvProjectName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvProjectName.getText(),mTvProjectName);
                return true;
            }
        });

        mTvProjectCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvProjectCode.getText(),mTvProjectCode);
                return true;
            }
        });

        mTvSchoolContact.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvSchoolContact.getText(),mTvSchoolContact);
                return true;
            }
        });

        mTvSchoolContactPhone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvSchoolContactPhone.getText(),mTvSchoolContactPhone);
                return true;
            }
        });
        mTvSchoolName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvSchoolName.getText(),mTvSchoolName);
                return true;
            }
        });
        mTvClassroomName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvClassroomName.getText(),mTvClassroomName);
                return true;
            }
        });
        mTvClassroomCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((ToolbarActivity)getActivity()).initiatePopupWindow(mTvClassroomCode.getText(),mTvClassroomCode);
                return true;
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the layout listeners added in onViewCreated and unbinds the presenter from this
        // view.
        mTvProjectRelationship.removeOnLayoutChangeListener(mTvProjectRelationshipListener);
        mTvProjectName.removeOnLayoutChangeListener(mTvProjectNameListener);
        mTvSchoolName.removeOnLayoutChangeListener(mTvSchoolNameListener);
        mTvClassroomName.removeOnLayoutChangeListener(mTvClassroomNameListener);
        mPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_classroom_detail;
    }

    @Override
    public void onSuccess(@android.support.annotation.NonNull JSONObject result) {
        // Every load, including each EventBus-driven reload, adds a new tree to both containers.
        // Clearing them first keeps only the latest trees on screen instead of stacking copies.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }

        if(mContainerProgress.getChildCount()>0){
            mContainerProgress.removeAllViews();
        }
        hideProgressDialog();
        // If parsing yields null nothing is refilled, and the containers stay empty because they
        // were already cleared above.
        ClassroomDetailBean classroomDetailBean = GsonUtils.json2Bean(result.toString(), ClassroomDetailBean.class);
        if (classroomDetailBean != null) {
            // Coordinates and address are kept in fields because requestAccessCoarseLocation and
            // startNavMapActivity read them later.
            latitude = classroomDetailBean.getPosition().getLatitude();
            longitude = classroomDetailBean.getPosition().getLongitude();
            schoolAddress = classroomDetailBean.getPosition().getSchoolAddress();
            // With no address, the location row and both divider views are hidden. Otherwise the
            // address replaces the location text, so the placeholder check in the long-press
            // handler no longer matches.
            if (TextUtils.isEmpty(schoolAddress)){
                mLlLocation.setVisibility(View.GONE);
                mViewLocation.setVisibility(View.GONE);
                mViewLocationLine.setVisibility(View.GONE);
            } else {
                mLlLocation.setVisibility(View.VISIBLE);
                mViewLocation.setVisibility(View.VISIBLE);
                mViewLocationLine.setVisibility(View.VISIBLE);
                mTvLocation.setText(schoolAddress);
            }
            mTvProjectRelationship.setText(classroomDetailBean.getOrgName());
            mTvDeviceNum.setText(String.valueOf(classroomDetailBean.getEquipNum()));

            mTvClassroomName.setText(classroomDetailBean.getRoomName());
            mTvProjectType.setText(classroomDetailBean.getProjectTypeName());
            mTvClassroomType.setText(classroomDetailBean.getRoomType());
            mTvClassroomCode.setText(classroomDetailBean.getClassroomCode());

            mTvSchoolName.setText(classroomDetailBean.getSchoolName());
            mTvSchoolContact.setText(classroomDetailBean.getContact());
            mTvSchoolContactPhone.setText(classroomDetailBean.getPhone());
            mTvSchoolAddr.setText(classroomDetailBean.getSchoolAddress());

            mTvProjectName.setText(classroomDetailBean.getProjectName());
            mTvProjectCode.setText(classroomDetailBean.getProjectCode());
            mTvProjectManager.setText(classroomDetailBean.getManagerName());
            mTvProjectArea.setText(classroomDetailBean.getProjectArea());
            // The progress tree goes into mContainerProgress and the engineer tree into
            // mContainer.
            bindProgressData(classroomDetailBean);
            bindContainerData(classroomDetailBean);
        }
    }

    private void bindProgressData(ClassroomDetailBean classroomDetailBean) {
        // Both trees use the library's default expand animation and selection mode.
        AndroidTreeView tView = new AndroidTreeView(getContext(), getRootTreeNode(classroomDetailBean));
        tView.setDefaultAnimation(true);
        tView.setSelectionModeEnabled(true);
        mContainerProgress.addView(tView.getView());
    }

    @android.support.annotation.NonNull
    private TreeNode getRootTreeNode(ClassroomDetailBean classroomDetailBean) {
        // Structure is an invisible root, then one "整体进度" header, then one child per link config
        // entry. The header shows classroomProcess as a percentage, e.g. 80 becomes "80%".
        TreeNode root = TreeNode.root();

        TreeHeaderItem treeHeaderItem = new TreeHeaderItem("整体进度", classroomDetailBean.getClassroomProcess() + "%");
        TreeNode treeNode = new TreeNode(treeHeaderItem).setViewHolder(new SelectableTotalProgressHolder(getContext(), "#ff943d"));
        for (ClassroomDetailBean.LinkConfigListBean bean : classroomDetailBean.getLinkConfigList()) {
            treeNode.addChild(getTreeNodeProgressDebug(bean));
        }
        // Expanded only when at least one link config entry exists, so an empty list shows a
        // collapsed header with no children.
        treeNode.setExpanded(classroomDetailBean.getLinkConfigList().size() > 0);
        root.addChild(treeNode);
        return root;
    }

    @android.support.annotation.NonNull
    private TreeNode getTreeNodeProgressDebug(ClassroomDetailBean.LinkConfigListBean bean) {
        // The child header keeps linkConfigId as its id, and startDebugActivity refuses to open
        // anything when that id is empty. Progress 35 is shown as "35%".
        TreeHeaderItem treeHeaderItem = new TreeHeaderItem(bean.getLinkConfigId(), bean.getLinkConfigName(),
                bean.getProgress() + "%");
        TreeNode treeNode = new TreeNode(treeHeaderItem)
                .setViewHolder(new SelectableTotalProgressDetailHolder(getContext(), "#38ADFF"));
        treeNode.setClickListener(new TreeNode.TreeNodeClickListener() {
            @Override
            public void onClick(TreeNode node, Object value) {
                // Checks and clears the shared static flag in one step, so within 500 ms only the
                // first row tap reaches startDebugActivity.
                if (isClickable) {
                    isClickable = false;
                    startDebugActivity((TreeHeaderItem) value);
                    // The no-argument Handler binds to the calling thread's looper, so the reset
                    // runs on the same thread as the click, 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickable = true;
                        }
                    }, 500);
                }
            }
        });
        return treeNode;
    }

    /**
     * Requires arguments, a non-empty classroom id and a non-empty row id. It passes the row
     * title, the classroom id, the row id and the displayed school name.
     */
    private void startDebugActivity(TreeHeaderItem treeHeaderItem) {
        if (getArguments() == null) return;
        if (TextUtils.isEmpty(getArguments().getString("clsClassroomId", ""))) return;
        if (TextUtils.isEmpty(treeHeaderItem.getId())) return;
        CommonActivity.startDebugActivity(getContext(), treeHeaderItem.getTitle(), getArguments().getString("clsClassroomId", ""),
                treeHeaderItem.getId(), mTvSchoolName.getText());
    }

    private void bindContainerData(ClassroomDetailBean classroomDetailBean) {
        // Built the same way as the progress tree, but from the engineer header node.
        AndroidTreeView tView = new AndroidTreeView(getContext(), getEngineerRootTreeNode(classroomDetailBean));
        tView.setDefaultAnimation(true);
        tView.setSelectionModeEnabled(true);
        mContainer.addView(tView.getView());
    }

    @android.support.annotation.NonNull
    private TreeNode getEngineerRootTreeNode(ClassroomDetailBean classroomDetailBean) {
        TreeNode root = TreeNode.root();
        TreeNode engineerTreeNode = getEngineerTreeNode(classroomDetailBean);
        root.addChild(engineerTreeNode);
        return root;
    }

    private TreeNode getEngineerTreeNode(ClassroomDetailBean classroomDetailBean) {
        // The header shows getEngineerCount. Each engineer row gets this fragment as its click
        // listener, so a tap arrives in onItemClicked with that engineer's contact.
        TreeHeaderItem treeHeaderItem = new TreeHeaderItem("工程师", classroomDetailBean.getEngineerCount());
        TreeNode treeNode = new TreeNode(treeHeaderItem).setViewHolder(new SelectableHeaderHolder(getContext()));
        for (ClassroomDetailBean.EngineerListBean bean : classroomDetailBean.getEngineerList()) {
            // Each row holds the engineer's real name and contact as given by the bean.
            TreeEngineerItem engineerItem = new TreeEngineerItem(bean.getRealName(), bean.getContact());
            treeNode.addChild(new TreeNode(engineerItem).setViewHolder(new SelectableEngineerHolder(getContext(), this)));
        }
        return treeNode;
    }

    @Override
    public void onError(@android.support.annotation.NonNull String message) {
        // Errors are only toasted, so the fields and trees keep whatever the last successful load
        // put there.
        hideProgressDialog();
        ToastUtil.show(getContext(), message);
    }

    /**
     * Both the contact-phone click and engineer rows reach callPhone through here, using the
     * mPhoneNum they set before requesting permission.
     */
    protected void permissionsGranted() {
        callPhone(mPhoneNum);
    }

    private void requestAccessCoarseLocation() {
        addDisposable(new RxPermissions(getChildFragmentManager())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            // Even with permission granted, a classroom with no address opens
                            // nothing. startNavMapActivity additionally needs a displayed school
                            // name.
                            if(TextUtils.isEmpty(schoolAddress)) return;
                            startNavMapActivity();
                        } else {
                            RxPermissions.showDialog(getContext(), "com.ixiaokuo",
                                    getString(R.string.permission_location_denied));
                        }
                    }
                }));
    }

    private void startClassroomDeviceActivity() {
        if (getArguments() == null) return;
        if (TextUtils.isEmpty(getArguments().getString("clsClassroomId", ""))) return;
        // projectType falls back to "NORMAL" when the argument is absent.
        CommonActivity.startClassroomDeviceActivity(getContext(), getArguments().getString("clsClassroomId", ""),
                getArguments().getString("projectType", "NORMAL"));
    }

    /**
     * Filled by onSuccess and left empty until the first successful load.
     */
    private String latitude = "";
    private String longitude = "";
    private String schoolAddress = "";

    private void startNavMapActivity() {
        if (TextUtils.isEmpty(mTvSchoolName.getText())) return;
        Intent intent = new Intent(getContext(), NavMapActivity.class);
        intent.putExtra("title", mTvSchoolName.getText().toString());
        intent.putExtra("schoolAddress", schoolAddress);//地址
        // If either coordinate is empty, latitude and longitude both fall back to the fixed
        // defaults together, so the map never gets one real and one default value. For example,
        // latitude "30.1" with an empty longitude sends both defaults.
        intent.putExtra("latitude", TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ? "39.908692" : latitude);//纬度
        intent.putExtra("longitude", TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude) ? "116.397477" : longitude);//经度
        intent.putExtra("flag", true);
        if (getContext() != null) {
            // Started with request code 1000, and only while the fragment still has a context.
            startActivityForResult(intent, 1000);
        }
    }

    private void callPhone(final String num) {
        // An empty number shows no dialog at all.
        if (TextUtils.isEmpty(num)) return;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Each call adds a new dialog under a random UUID tag, so repeated taps never clash on one
        // tag. commitAllowingStateLoss avoids the exception that commit throws after the state has
        // been saved.
        ft.add(MyDialog.newInstance(num, null, "呼叫", "取消", "dialog.style.four", new MyDialog.OnclickListener() {
            @Override
            public void leftClick(MyDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void rightClick(MyDialog dialog) {
                // The right button dismisses the dialog, then dials through AppUtils.callPhone,
                // and a false result shows a toast.
                dialog.dismissAllowingStateLoss();
                if (!AppUtils.callPhone(getContext(), num)) {
                    ToastUtil.show(getContext(), "获取拨号权限失败");
                }
            }

            @Override
            public void dismiss() {

            }
        }), UUID.randomUUID().toString());
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onItemClicked(String phone) {
        // The phone is stored before the permission request because permissionsGranted reads
        // mPhoneNum. This path has no empty check of its own, but callPhone returns on an empty
        // number.
        mPhoneNum = phone;
        addDisposable(new RxPermissions(getChildFragmentManager())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            permissionsGranted();
                        } else {
                            RxPermissions.showDialog(getContext(), "com.ixiaokuo",
                                    getString(R.string.permission_phone_denied));
                        }
                    }
                }));
    }

    @Subscribe
    public void onMessageEvent(ImplRefreshEvent event) {
        // When the event asks for a refresh, the same request is sent again with the mMap built in
        // onActivityCreated, and onSuccess rebuilds the page.
        if (event.isRefresh()) {
            mPresenter.postRequest("classroom/viewclassroom.do", mMap);
        }
    }

    /**
     * 修改耗材
     */
    @Subscribe
    public void onMessageEvent(MaterialCountModifyEvent modifyEvent) {
        // A successful material-count change reloads the page the same way.
        if (modifyEvent.isSuccess()) {
            mPresenter.postRequest("classroom/viewclassroom.do", mMap);
        }
    }

    /**
     * 添加耗材
     */
    @Subscribe
    public void onMessageEvent(MaterialCountAddEvent addEvent) {
        // A successful material add reloads the page the same way.
        if (addEvent.isSuccess()) {
            mPresenter.postRequest("classroom/viewclassroom.do", mMap);
        }
    }

    /**
     * 删除耗材
     */
    @Subscribe
    public void onMessageEvent(MaterialUnbindEvent event) {
        // A successful material unbind reloads the page the same way.
        if (event.isSuccess()) {
            mPresenter.postRequest("classroom/viewclassroom.do", mMap);
        }
    }

    private void hideProgressDialog() {
    }

}
