/*
 * Shows one project's details. Once the activity exists, it posts the projectId argument to the
 * project detail endpoint through the presenter. onSuccess then parses the JSON into a
 * ProjectDetailBean, fills the header text views and rebuilds a tree with four sections
 * (engineers, locations, sites, documents) inside the container. Tree rows send clicks back here
 * to open list or detail screens, the photo manager, or a confirm-then-dial flow that first asks
 * for the phone permission. EventBus events trigger a re-fetch with the stored request map, show a
 * not-found dialog, or save offline document records to Realm asynchronously, and a rename
 * listener submits document renames and re-fetches on success.
 */
package com.evveno.osp.n.manage.project.project.detail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galsaro.library.dialog.rename.file.RenameFileEventManager;
import com.galsaro.library.dialog.rename.file.SimpleRenameFileEvent;
import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.media.node.model.TreeNode;
import com.evveno.components.media.node.view.AndroidTreeView;
import com.evveno.components.widgets.MyDialog;
import com.evveno.components.widgets.MyScrollView;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.lib.utils.TimeUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.BaseContract;
import com.evveno.osp.n.common.BasePresenterImpl;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.photo.PhotoManagerActivity;
import com.evveno.osp.n.manage.implement.entities.AddClassroomEvent;
import com.evveno.osp.n.manage.project.common.bean.TreeClassroomItem;
import com.evveno.osp.n.manage.project.common.bean.TreeEngineerItem;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;
import com.evveno.osp.n.manage.project.common.bean.TreeSchoolItem;
import com.evveno.osp.n.manage.project.common.bean.TreeWordItem;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableClassroomHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableEngineerHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableHeaderHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableLoadMoreHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableProjectWordHeaderHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableSchoolHolder;
import com.evveno.osp.n.manage.project.common.viewholders.SelectableWordHolder;
import com.evveno.osp.n.manage.project.entities.OfflineDocEntity;
import com.evveno.osp.n.manage.project.entities.ProjectDetailBean;
import com.evveno.osp.n.manage.project.entities.ProjectNotExistsEvent;
import com.evveno.osp.n.manage.project.entities.WordRefreshItem;
import com.evveno.rx.permissions.RxPermissions;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class ProjectDetailFragment extends BaseFragment implements
        SelectableEngineerHolder.OnItemClickListener,
        BaseContract.View,
        SelectableProjectWordHeaderHolder.OnItemClickListener {
    /**
     * Header text views bound by ButterKnife. onSuccess writes each one from the parsed bean, and
     * onViewCreated gives the name and code views long-click popups.
     */
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_project_relationship)
    TextView mTvProjectRelationship;
    @BindView(R.id.tv_project_manager)
    TextView mTvProjectManager;
    @BindView(R.id.tv_project_code)
    TextView mTvProjectCode;
    @BindView(R.id.tv_project_area)
    TextView mTvProjectArea;
    @BindView(R.id.tv_project_type)
    TextView mTvProjectType;
    @BindView(R.id.tv_total_progress)
    TextView mTvTotalProgress;
    @BindView(R.id.ll_project_relationship)
    LinearLayout mLLProjectRelationship;
    @BindView(R.id.v_project_relationship)
    View mVProjectRelationship;

    /**
     * Holds the single tree view. onSuccess and the not-found handler empty it first, so a
     * re-fetch replaces the tree instead of stacking another one below it.
     */
    @BindView(R.id.container)
    RelativeLayout mContainer;

    @BindView(R.id.scrollView)
    MyScrollView mScrollView;

    /**
     * Created in onCreate with this fragment as its view. Request results come back through
     * onSuccess and onError, and onDestroyView unbinds it.
     */
    private BaseContract.Presenter mPresenter;

    /**
     * The last parsed detail. It stays null until a response parses successfully, which is why the
     * photo click checks it before reading the area id.
     */
    private ProjectDetailBean mProjectDetailBean;

    /**
     * Number from the latest engineer click, read when the permission result arrives. A second
     * click before that result overwrites it.
     */
    private String mPhoneNum;

    /**
     * Right-aligns the relationship text while it fits on one line and switches to left alignment
     * once it wraps, so wrapped text reads from the start. It is re-evaluated on every layout
     * pass.
     */
    private View.OnLayoutChangeListener mTvProjectRelationshipListener = (view, i, i1, i2, i3, i4, i5, i6, i7) -> {
        if (mTvProjectRelationship.getLineCount() == 1) {
            mTvProjectRelationship.setGravity(Gravity.END);
        } else {
            mTvProjectRelationship.setGravity(Gravity.START);
        }
    };

    /**
     * Same alignment rule, applied to the project name.
     */
    private View.OnLayoutChangeListener mTvProjectNameListener = (view, i, i1, i2, i3, i4, i5, i6, i7) -> {
        if (mTvProjectName.getLineCount() == 1) {
            mTvProjectName.setGravity(Gravity.END);
        } else {
            mTvProjectName.setGravity(Gravity.START);
        }
    };
    /**
     * Realm writes started by offline-doc events, so onDestroy can cancel any that are not yet
     * cancelled. Entries are only ever added, so finished tasks stay in the list.
     */
    private List<RealmAsyncTask> mRealmAsyncTasks = new ArrayList<>();

    public ProjectDetailFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_project_detail;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layout listeners are added here and removed in onDestroyView, so they live exactly as
        // long as the view.
        mTvProjectRelationship.addOnLayoutChangeListener(mTvProjectRelationshipListener);
        mTvProjectName.addOnLayoutChangeListener(mTvProjectNameListener);
        // A long press on the name or the code hands its text to the host activity's popup. The
        // cast requires the host to be a ToolbarActivity, and returning true consumes the press.
        mTvProjectName.setOnLongClickListener(v -> {
            if (getActivity() != null) {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvProjectName.getText(), mTvProjectName);
            }
            return true;
        });
        mTvProjectCode.setOnLongClickListener(v -> {
            if (getActivity() != null) {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvProjectCode.getText(), mTvProjectCode);
            }
            return true;
        });
    }

    /**
     * Holds only the most recent rename request's subscription. Each rename overwrites it, so
     * onDestroy disposes just that one.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter and the EventBus registration last from onCreate to onDestroy, which is
        // longer than the view's lifetime.
        mPresenter = new BasePresenterImpl(this);
        EventBus.getDefault().register(this);
        // Installs this fragment's handlers on the shared rename manager, which onDestroy unbinds.
        // The callbacks cover an empty name, a name over the length limit, and a name to submit.
        RenameFileEventManager.setEventListener(new SimpleRenameFileEvent() {
            @Override
            public void onEmpty() {
                ToastUtil.show(getContext(), "请输入文件名");
            }

            @Override
            public void onMax(int length) {
                ToastUtil.show(getContext(), "最大长度为" + length + "个字");
            }

            @Override
            public void onRename(String name, String documentId) {
                // A null or empty id or name is sent as an empty string, and uuid comes from
                // stored preferences with an empty default.
                Map<String, String> params = new HashMap<>();
                //文档Id
                params.put("documentId", TextUtils.isEmpty(documentId) ? "" : documentId);
                //文件名称
                params.put("documentName", TextUtils.isEmpty(name) ? "" : name);
                //请求人
                params.put("uuid", mPreferenceUtils.getStringParam("uuid", ""));
                RxRequest.request(HttpUtil.getInstance().postRequest("projectmanager/updateDocumentName.do", params), new BaseObserver<JsonObject>() {
                    @Override
                    public void onNext(JsonObject jsonObject) {
                        try {
                            // "0000" is the only success code. A reply without "code" throws and
                            // lands in the catch, which shows "操作失败".
                            if ("0000".equals(jsonObject.get("code").getAsString())) {
                                //直接刷新界面
                                ToastUtil.show(getContext(), "文件重命名成功");
                                // On success the whole detail is fetched again, so the new file
                                // name appears in a freshly built tree.
                                getProjectDetail();
                            } else {
                                //重命名失败
                                ToastUtil.show(getContext(), "操作失败");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // Parsing or network-shape errors end in the same failure toast as a
                            // non-success code.
                            ToastUtil.show(getContext(), "操作失败");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mDisposable = d;
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTvProjectRelationship.removeOnLayoutChangeListener(mTvProjectRelationshipListener);
        mTvProjectName.removeOnLayoutChangeListener(mTvProjectNameListener);
        mPresenter.unbindView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the rename listener set in onCreate, then disposes the latest rename request if
        // it is still running and cancels pending Realm writes.
        RenameFileEventManager.unbind();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mRealmAsyncTasks != null && mRealmAsyncTasks.size() > 0) {
            for (RealmAsyncTask task : mRealmAsyncTasks) {
                if (task != null && !task.isCancelled()) {
                    task.cancel();
                }
            }
        }
        // Unregistered last, after the rest of the fragment's work is torn down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch happens here; later fetches come from a successful rename and from
        // refresh events.
        getProjectDetail();
    }

    /**
     * 获取项目详情
     */
    private void getProjectDetail() {
        // Nothing is requested when the arguments or the projectId are missing. Otherwise
        // projectId goes into the shared mMap, which the refresh event handlers later resend
        // unchanged.
        if (getArguments() != null && getArguments().getString("projectId") != null) {
            addParams("projectId", getArguments().getString("projectId", ""));
            mPresenter.postRequest("projectmanager/getprojectdetail.do", mMap);
        }
    }

    /**
     * 获取数据成功
     */
    @Override
    public void onSuccess(@NonNull JSONObject data) {
        // Clears the old tree before parsing, so a response that parses to null still leaves the
        // container empty.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }

        hideProgressDialog();
        mProjectDetailBean = GsonUtils.json2Bean(data.toString(), ProjectDetailBean.class);
        // When parsing yields null, the header texts keep their old values and no tree is added.
        if (mProjectDetailBean != null) {
            mTvProjectName.setText(mProjectDetailBean.getProjectName());
            mTvProjectRelationship.setText(mProjectDetailBean.getOrgName());
            mTvProjectCode.setText(mProjectDetailBean.getProjectCode());
            mTvProjectManager.setText(mProjectDetailBean.getManagerName());
            mTvProjectArea.setText(mProjectDetailBean.getAreaName());
            mTvProjectType.setText(mProjectDetailBean.getProjectTypeName());
            // Progress is inserted into the string_process resource format.
            mTvTotalProgress.setText(getString(R.string.string_process, mProjectDetailBean.getProjectProcess()));
            mContainer.addView(getAndroidTreeView());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProjectNotExistsEvent notExistsEvent) {
        // Runs on the main thread because it touches views. It removes the tree and shows the
        // not-found dialog.
        if (mContainer.getChildCount() > 0) {
            mContainer.removeAllViews();
        }

        hideProgressDialog();
        projectNotExist();
    }

    /**
     * 项目不存在的时候弹框
     */
    private void projectNotExist() {
        // Added through the child fragment manager with commitAllowingStateLoss, so the commit
        // still goes through after state has been saved. Only the right button dismisses the
        // dialog.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(MyDialog.newInstance("提示", "项目不存在", "好的", "dialog.style.third", new MyDialog.OnclickListener() {
            @Override
            public void rightClick(MyDialog myDialog) {
                myDialog.dismissAllowingStateLoss();
            }

            @Override
            public void dismiss() {

            }

            @Override
            public void leftClick(MyDialog myDialog) {

            }
        }), "myDialog");
        transaction.commitAllowingStateLoss();
    }

    @NonNull
    private View getAndroidTreeView() {
        // Animation is off and selection mode is on. A new tree view is created on each successful
        // fetch.
        AndroidTreeView treeView = new AndroidTreeView(getContext(), bindRootTreeNode());
        treeView.setDefaultAnimation(false);
        treeView.setSelectionModeEnabled(true);
        return treeView.getView();
    }

    @NonNull
    private TreeNode bindRootTreeNode() {
        TreeNode root = TreeNode.root();

        //人员信息
        root.addChild(getEngineerTreeNode());
        //地点信息
        root.addChild(getSchoolTreeNode());
        //场所信息
        root.addChild(getClassroomTreeNode());
        //文件信息
        root.addChild(getWordTreeNode());

        return root;
    }

    private TreeNode getWordTreeNode() {
        TreeNode treeNode;
        // The header shows the document count reported by the server, not the length of the list.
        TreeHeaderItem headerItem = new TreeHeaderItem("文件数", mProjectDetailBean.getDocumentCount() + "");
        // The header holder gets this fragment as its click listener and a flag that is true only
        // when the stored userType equals ORG.
        treeNode = new TreeNode(headerItem).setViewHolder(new SelectableProjectWordHeaderHolder(getContext(), this, "ORG".equals(mPreferenceUtils.getStringParam("userType", ""))));
        //遍历数据
        TreeNode draftNode;
        for (ProjectDetailBean.DocumentListBean wordItem : mProjectDetailBean.getDocumentList()) {
            // createTime must be a numeric millisecond string; a null or non-numeric value makes
            // Long.parseLong throw and aborts the whole tree build.
            TreeWordItem documentListBack = new TreeWordItem(wordItem.getCreateTime(), wordItem.getDocumentId(),
                    wordItem.getDocumentName(), wordItem.getRealName(),
                    TimeUtils.millis2String(Long.parseLong(wordItem.getCreateTime()), "yyyy-MM-dd HH:mm:ss"),
                    wordItem.getDocumentSize(), wordItem.getDocumentPath());
            // Each document row gets the projectId (empty when there are no arguments), the
            // project name and the fragment's composite disposable.
            draftNode = new TreeNode(documentListBack).setViewHolder(new SelectableWordHolder(getContext(),
                    getChildFragmentManager(),
                    getArguments() == null ? "" : getArguments().getString("projectId"),
                    mProjectDetailBean.getProjectName(),
                    getCompositeDisposable()));
            treeNode.addChild(draftNode);
        }
        return treeNode;
    }

    private TreeNode getClassroomTreeNode() {
        TreeNode treeNode;
        TreeHeaderItem headerItem = new TreeHeaderItem("场所数", mProjectDetailBean.getClassroomCount() + "");
        treeNode = new TreeNode(headerItem).setViewHolder(new SelectableHeaderHolder(getContext()));
        //遍历数据
        TreeNode draftNode;
        for (ProjectDetailBean.ClassroomListBean classroomItem : mProjectDetailBean.getClassroomList()) {
            // A percent sign is appended to the progress, so 75 becomes "75%".
            TreeClassroomItem documentListBack = new TreeClassroomItem(classroomItem.getRoomName(),
                    classroomItem.getSchoolName(), classroomItem.getAreaName(),
                    classroomItem.getClassroomProcess() + "%", classroomItem.getClassroomId());
            draftNode = new TreeNode(documentListBack).setViewHolder(new SelectableClassroomHolder(getContext()));
            // Tap guard: once a tap is accepted, the static isClickable flag blocks taps on every
            // guarded row for 500 ms, then a Handler on the clicking thread re-enables it.
            draftNode.setClickListener((node, value) -> {
                        if (isClickable) {
                            isClickable = false;
                            startClassroomDetail((TreeClassroomItem) value);
                            new Handler().postDelayed(() -> isClickable = true, 500);
                        }
                    }
            );
            treeNode.addChild(draftNode);
        }
        // The load-more row depends on the reported count, not the list length. With a count of 11
        // it is appended after the listed rows; with a count of 10 it is not.
        if (mProjectDetailBean.getClassroomCount() > 10) {
            TreeNode classroomNode = new TreeNode("TreeNode").setViewHolder(new SelectableLoadMoreHolder(getContext()));
            classroomNode.setClickListener((node, value) -> {
                        if (isClickable) {
                            isClickable = false;
                            startProjectClassroomList();
                            new Handler().postDelayed(() -> isClickable = true, 500);
                        }
                    }
            );
            treeNode.addChild(classroomNode);
        }

        return treeNode;
    }

    /**
     * 进入项目场所列表
     */
    private void startProjectClassroomList() {
        if (getArguments() != null) {
            // projectType falls back to NORMAL when the argument is absent.
            CommonActivity.startProjectClassroomList(getContext(),
                    getArguments().getString("projectId", ""),
                    getArguments().getString("projectType", "NORMAL"), "");
        }
    }

    /**
     * 进入场所详情
     *
     * @param item 场所详情
     */
    private void startClassroomDetail(TreeClassroomItem item) {
        // A row without a classroom id opens nothing.
        if (item == null || TextUtils.isEmpty(item.getClassroomId())) return;
        if (getArguments() != null) {
            CommonActivity.startClassroomDetail(getContext(), item.getClassroomId(),
                    getArguments().getString("projectType", "NORMAL"));
        }
    }

    private TreeNode getSchoolTreeNode() {
        TreeNode treeNode;
        // Same structure as the site section: a count header, one guarded clickable row per
        // location with its progress as a percentage, and a load-more row when the count exceeds
        // 10.
        TreeHeaderItem headerItem = new TreeHeaderItem("地点数", mProjectDetailBean.getSchoolCount() + "");
        treeNode = new TreeNode(headerItem).setViewHolder(new SelectableHeaderHolder(getContext()));
        //遍历数据
        TreeNode draftNode;
        for (ProjectDetailBean.SchoolListBean schoolItem : mProjectDetailBean.getSchoolList()) {
            TreeSchoolItem documentListBack = new TreeSchoolItem(schoolItem.getSchoolName(), schoolItem.getAreaName(),
                    schoolItem.getSchoolProcess() + "%", schoolItem.getSchoolId());
            draftNode = new TreeNode(documentListBack).setViewHolder(new SelectableSchoolHolder(getContext()));
            draftNode.setClickListener((node, value) -> {
                        if (isClickable) {
                            isClickable = false;
                            startSchoolDetail((TreeSchoolItem) value);
                            new Handler().postDelayed(() -> isClickable = true, 500);
                        }
                    }
            );
            treeNode.addChild(draftNode);
        }
        if (mProjectDetailBean.getSchoolCount() > 10) {
            //查看更多学校
            TreeNode schoolNode = new TreeNode("TreeNode").setViewHolder(new SelectableLoadMoreHolder(getContext()));
            schoolNode.setClickListener((node, value) -> {
                        if (isClickable) {
                            isClickable = false;
                            startProjectSchoolList();
                            new Handler().postDelayed(() -> isClickable = true, 500);
                        }
                    }
            );
            treeNode.addChild(schoolNode);
        }

        return treeNode;
    }

    /**
     * 进入项目学校列表
     */
    private void startProjectSchoolList() {
        if (getArguments() != null) {
            CommonActivity.startProjectSchoolList(getContext(),
                    getArguments().getString("projectId", ""),
                    getArguments().getString("projectType", "NORMAL"));
        }
    }

    /**
     * 进入学校详情
     *
     * @param schoolItem 学校
     */
    private void startSchoolDetail(TreeSchoolItem schoolItem) {
        // A row without a school id opens nothing, and projectType falls back to NORMAL.
        if (schoolItem == null || TextUtils.isEmpty(schoolItem.getSchoolId())) return;
        if (getArguments() != null) {
            CommonActivity.startSchoolDetail(getContext(), schoolItem.getSchoolId(),
                    getArguments().getString("projectType", "NORMAL"));
        }
    }

    private TreeNode getEngineerTreeNode() {
        TreeNode treeNode;
        TreeHeaderItem headerItem = new TreeHeaderItem("工程师", mProjectDetailBean.getEngineerCount() + "");
        treeNode = new TreeNode(headerItem).setViewHolder(new SelectableHeaderHolder(getContext()));
        //遍历数据
        TreeNode draftNode;
        for (ProjectDetailBean.EngineerListBean engineerItem : mProjectDetailBean.getEngineerList()) {
            TreeEngineerItem documentListBack = new TreeEngineerItem(engineerItem.getRealName(), engineerItem.getContact());
            // The engineer holder reports clicks through onItemClicked(String), which starts the
            // call flow with the row's contact.
            draftNode = new TreeNode(documentListBack).setViewHolder(new SelectableEngineerHolder(getContext(), this));
            treeNode.addChild(draftNode);
        }
        return treeNode;
    }

    /**
     * 数据获取失败
     */
    @Override
    public void onError(@NonNull String error) {
        // Shows the error text and leaves the current tree as it is.
        ToastUtil.show(getContext(), error);
        hideProgressDialog();
    }

    @Override
    public void onItemClicked() {
        // Nothing opens without arguments. Otherwise the photo manager opens for this project,
        // with an empty baseAreaId when no detail has loaded or the detail has none.
        if (getArguments() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), PhotoManagerActivity.class);
        intent.putExtra("relationShipId", getArguments().getString("projectId"));
        intent.putExtra("type", "project");
        intent.putExtra("baseAreaId", mProjectDetailBean != null && !TextUtils.isEmpty(mProjectDetailBean.getBaseAreaId()) ? mProjectDetailBean.getBaseAreaId() : "");
        startActivity(intent);
    }

    @Override
    public void onItemClicked(String phoneNum) {
        mPhoneNum = phoneNum;
        // The permission subscription joins the base disposables. On denial, a dialog about the
        // phone permission appears, but only while a context is still attached.
        addDisposable(new RxPermissions(getChildFragmentManager())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        callPhone(mPhoneNum);
                    } else {
                        // 未获取到授权
                        if (getContext() != null) {
                            RxPermissions.showDialog(getContext(), "com.ixiaokuo",
                                    getString(R.string.permission_phone_denied));
                        }
                    }
                }));
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    private void callPhone(String phoneNum) {
        // Empty numbers are ignored. The confirm dialog is titled with the number: the left button
        // only dismisses, and the right one dismisses and dials, showing a toast when
        // AppUtils.callPhone returns false. A random tag lets several of these dialogs exist
        // without tag clashes.
        if (TextUtils.isEmpty(phoneNum)) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(MyDialog.newInstance(phoneNum, null, "呼叫", "取消",
                "dialog.style.four", new MyDialog.OnclickListener() {
                    @Override
                    public void leftClick(MyDialog myDialog) {
                        myDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void rightClick(MyDialog myDialog) {
                        myDialog.dismissAllowingStateLoss();
                        if (!AppUtils.callPhone(getContext(), phoneNum)) {
                            ToastUtil.show(getContext(), "获取拨号权限失败");
                        }
                    }

                    @Override
                    public void dismiss() {

                    }
                }), UUID.randomUUID().toString());
        transaction.commitAllowingStateLoss();
    }

    //隐藏进度条
    private void hideProgressDialog() {
    }

    /**
     * Static, so the 500 ms tap guard is shared by every instance of this fragment and all of its
     * guarded rows. volatile makes each write visible across threads.
     */
    private static volatile boolean isClickable = true;

    /**
     * Refresh events resend mMap as it stands, so they depend on getProjectDetail having stored
     * projectId first. With no thread mode set, these handlers run on the thread that posts the
     * event.
     */
    @Subscribe
    public void onMessageEvent(WordRefreshItem wordRefreshItem) {
        if (wordRefreshItem.isRefresh()) {
            mPresenter.postRequest("projectmanager/getprojectdetail.do", mMap);
        }
    }

    @Subscribe
    public void onMessageEvent(AddClassroomEvent addClassroomEvent) {
        if (addClassroomEvent.isRefresh()) {
            mPresenter.postRequest("projectmanager/getprojectdetail.do", mMap);
        }
    }

    @Subscribe
    public void onMessageEvent(OfflineDocEntity offlineDoc) {
        // Opens a Realm on the posting thread and inserts or replaces the record by primary key on
        // a background thread. Both callbacks close that Realm, so each event opens and releases
        // one instance.
        Realm realm = Realm.getDefaultInstance();
        RealmAsyncTask asyncTask = realm.executeTransactionAsync(bgRealm -> {
            OfflineDocEntity offlineDocCompletion = bgRealm.copyToRealmOrUpdate(offlineDoc);
        }, () -> {
                    Timber.d("save download record into realm success");
                    realm.close();
                },
                error -> {
                    Timber.e(error, "save download record into realm failed");
                    realm.close();
                });
        mRealmAsyncTasks.add(asyncTask);
    }

    /**
     * 删除项目类型下状态为3的照片记录
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, deleting off the main thread the photo rows of type project with
        // state 3. The subscription joins the base disposables, and the emitted value is not used.
        addDisposable(Observable.just("project")
                .subscribeOn(Schedulers.io())
                .flatMap(s -> {
                    AppDatabase.getInstance().photoDao().deleteByTypeAndResState(s, 3);
                    return Observable.just(s);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe());
    }
}
