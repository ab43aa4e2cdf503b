/*
 * Shows the full record of one supplier. onActivityCreated reads the supplierId argument, adds it
 * to the request params and asks the presenter for data; the presenter answers through bindData or
 * onError. bindData fills the text fields, maps the category code to a label, hides the call icon
 * of any empty phone number, and adds a tree with one header node and a child node for each
 * history project. Tapping a call icon picks that row's number, asks for the CALL_PHONE permission
 * and, if it is granted, shows a confirm dialog before dialing. Layout listeners and long-press
 * popups are attached in onViewCreated; the listeners and the presenter are detached in
 * onDestroyView.
 */
package com.evveno.osp.n.manage.resource.intergrators.detail;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.media.node.model.TreeNode;
import com.evveno.components.media.node.view.AndroidTreeView;
import com.evveno.components.widgets.MyDialog;
import com.evveno.components.widgets.MyScrollView;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;
import com.evveno.osp.n.manage.resource.common.viewholders.SelectableHistoryHeaderHolder;
import com.evveno.osp.n.manage.resource.common.viewholders.SelectableHistoryProjectHolder;
import com.evveno.osp.n.manage.resource.contract.IntergratorsContract;
import com.evveno.osp.n.manage.resource.contract.IntergratorsPresenterImpl;
import com.evveno.osp.n.manage.resource.entities.IntergratorsDetailEntity;
import com.evveno.osp.n.manage.resource.entities.TreeHistoryProjectItem;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.UUID;

public class IntergratorsDetailFragment extends BaseFragment implements IntergratorsContract.View<IntergratorsDetailEntity> {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_register_captital)
    TextView mTvRegisterCaptital;
    @BindView(R.id.tv_qualification)
    TextView mTvQualification;
    @BindView(R.id.tv_service_content)
    TextView mTvServiceContent;
    @BindView(R.id.tv_first_contact_name)
    TextView mTvFirstContactName;
    @BindView(R.id.tv_first_contact_phone)
    TextView mTvFirstContactPhone;
    @BindView(R.id.tv_first_call)
    ImageView mTvFirstCall;
    @BindView(R.id.tv_first_contact_position)
    TextView mTvFirstContactPosition;
    @BindView(R.id.tv_second_contact_name)
    TextView mTvSecondContactName;
    @BindView(R.id.tv_second_contact_phone)
    TextView mTvSecondContactPhone;
    @BindView(R.id.tv_second_call)
    ImageView mTvSecondCall;
    @BindView(R.id.tv_second_contact_position)
    TextView mTvSecondContactPosition;
    @BindView(R.id.tv_third_contact_name)
    TextView mTvThirdContactName;
    @BindView(R.id.tv_third_contact_phone)
    TextView mTvThirdContactPhone;
    @BindView(R.id.tv_third_call)
    ImageView mTvThirdCall;
    @BindView(R.id.tv_third_contact_position)
    TextView mTvThirdContactPosition;
    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.scrollView)
    MyScrollView mScrollView;
    @BindView(R.id.tv_category_code)
    TextView mTvCategoryCode;
    /**
     * Created in onCreate with this fragment as its view and unbound in onDestroyView. bindData
     * and onError are its callbacks.
     */
    private IntergratorsContract.Presenter mPresenter;
    /**
     * Number chosen by the last tap on a call icon and read by permissionsGranted. A tap on a row
     * whose phone text is empty leaves the previous value in place.
     */
    private String mPhoneNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new IntergratorsPresenterImpl(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_intergrators_detail_cl;
    }

    /**
     * Reached only from the permission callback in onClick once CALL_PHONE has been granted.
     */
    protected void permissionsGranted() {
        callPhone(mPhoneNum);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners are held in fields, so the same instances added in onViewCreated are
        // removed here.
        mTvName.removeOnLayoutChangeListener(mTvNameListener);
        mTvArea.removeOnLayoutChangeListener(mTvAreaListener);
        mTvAddress.removeOnLayoutChangeListener(mTvAddressListener);
        mTvRegisterCaptital.removeOnLayoutChangeListener(mTvRegisterCaptitalListener);
        mTvQualification.removeOnLayoutChangeListener(mTvQualificationListener);
        mTvServiceContent.removeOnLayoutChangeListener(mTvServiceContentListener);
        mPresenter.unbindView();
    }

    private View.OnLayoutChangeListener mTvNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        }
    };
    private View.OnLayoutChangeListener mTvAreaListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        }
    };
    private View.OnLayoutChangeListener mTvAddressListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
           
        }
    };
    private View.OnLayoutChangeListener mTvRegisterCaptitalListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        }
    };
    private View.OnLayoutChangeListener mTvQualificationListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        }
    };
    /**
     * Runs on every layout pass of the service content view, so the alignment is checked again
     * after bindData sets new text.
     */
    private View.OnLayoutChangeListener mTvServiceContentListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // One line of text is aligned to the end; text that wraps to two or more lines is
            // aligned to the start.
            if (mTvServiceContent.getLineCount() == 1) {
                mTvServiceContent.setGravity(Gravity.END);
            } else {
                mTvServiceContent.setGravity(Gravity.START);
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvName.addOnLayoutChangeListener(mTvNameListener);
        mTvArea.addOnLayoutChangeListener(mTvAreaListener);
        mTvAddress.addOnLayoutChangeListener(mTvAddressListener);
        mTvRegisterCaptital.addOnLayoutChangeListener(mTvRegisterCaptitalListener);
        mTvQualification.addOnLayoutChangeListener(mTvQualificationListener);
        mTvServiceContent.addOnLayoutChangeListener(mTvServiceContentListener);
        // A long press on the address or on any of the three phone fields shows the activity's
        // popup for that field's text, anchored at the field. All four subscriptions are
        // registered together through addAllDisposable.
        addAllDisposable(RxView.longClicks(mTvAddress).subscribe(new Consumer<Object>() {
                             @Override
                             public void accept(Object o) throws Exception {
                                 ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvAddress.getText(), mTvAddress);
                             }
                         }),
                RxView.longClicks(mTvFirstContactPhone).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvFirstContactPhone.getText(), mTvFirstContactPhone);
                    }
                }),
                RxView.longClicks(mTvSecondContactPhone).subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvSecondContactPhone.getText(), mTvSecondContactPhone);

                    }
                }),
                RxView.longClicks(mTvThirdContactPhone).subscribe(new Consumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvThirdContactPhone.getText(), mTvThirdContactPhone);

                    }
                }));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The detail is requested only when a supplierId argument exists; without one nothing is
        // loaded and the views stay empty. The "" default in the next line never applies, because
        // null has already been ruled out here.
        if (getArguments() != null && getArguments().getString("supplierId") != null) {
            addParams("supplierId", getArguments().getString("supplierId", ""));
            // mMap is the parameter map that addParams has just written supplierId into.
            mPresenter.getData(mMap);
        }
    }

    @Override
    public void bindData(IntergratorsDetailEntity detailEntity) {
        // Called on both the success and the error path before anything else.
        hideProgressDialog();
        // A null entity leaves every view unchanged.
        if (detailEntity != null) {
            mTvName.setText(detailEntity.getName());
            mTvArea.setText(detailEntity.getAreaPath());
            mTvAddress.setText(detailEntity.getAddress());
            mTvRegisterCaptital.setText(detailEntity.getRegisteredCapital());
            mTvQualification.setText(detailEntity.getQualification());
            mTvServiceContent.setText(detailEntity.getServiceContent());
            mTvFirstContactName.setText(detailEntity.getContactPersonNameOne());
            mTvFirstContactPhone.setText(detailEntity.getContactPersonPhoneOne());
            // Only the three listed codes set a label; any other code leaves the category text as
            // it was.
            switch (detailEntity.getCategoryCode()) {
                case "Code_001":
                    mTvCategoryCode.setText("系统集成商");
                    break;
                case "Code_002":
                    mTvCategoryCode.setText("生产商");

                    break;
                case "Code_003":
                    mTvCategoryCode.setText("供货商");
                    break;
            }
            // The check reads the TextView after setText, so a null phone from the entity counts
            // as empty too, because TextView shows null as empty text. INVISIBLE keeps the icon's
            // space in the layout, and an invisible icon receives no taps, so onClick is not
            // reached for that row.
            if (TextUtils.isEmpty(mTvFirstContactPhone.getText())) {
                mTvFirstCall.setVisibility(View.INVISIBLE);
            }
            mTvFirstContactPosition.setText(detailEntity.getContactPersonJobOne());
            mTvSecondContactName.setText(detailEntity.getContactPersonNameTwo());
            mTvSecondContactPhone.setText(detailEntity.getContactPersonPhoneTwo());
            if (TextUtils.isEmpty(mTvSecondContactPhone.getText())) {
                mTvSecondCall.setVisibility(View.INVISIBLE);
            }
            mTvSecondContactPosition.setText(detailEntity.getContactPersonJobTwo());
            mTvThirdContactName.setText(detailEntity.getContactPersonNameThree());
            mTvThirdContactPhone.setText(detailEntity.getContactPersonPhoneThree());
            if (TextUtils.isEmpty(mTvThirdContactPhone.getText())) {
                mTvThirdCall.setVisibility(View.INVISIBLE);
            }
            mTvThirdContactPosition.setText(detailEntity.getContactPersonJobThree());
            // Builds root, then a single header node, then one child per history project. An empty
            // project list gives a header with no children.
            TreeNode root = TreeNode.root();
            TreeHeaderItem treeHeaderItem = new TreeHeaderItem("历史合作项目", null);
            TreeNode headerNode = new TreeNode(treeHeaderItem).setViewHolder(new SelectableHistoryHeaderHolder(getContext()));
            List<IntergratorsDetailEntity.ProjectListBean> projectListBeen = detailEntity.getProjectList();
            for (IntergratorsDetailEntity.ProjectListBean projectListBean : projectListBeen) {
                TreeHistoryProjectItem projectTreeHeaderItem = new TreeHistoryProjectItem(projectListBean.getProjectCode(), projectListBean.getProjectName());
                TreeNode myNode = new TreeNode(projectTreeHeaderItem).setViewHolder(new SelectableHistoryProjectHolder(getContext()));
                headerNode.addChild(myNode);
            }
            // Expands the header before the tree view is created, so the projects show at once.
            headerNode.setExpanded(true);
            root.addChild(headerNode);
            AndroidTreeView androidTreeView = new AndroidTreeView(getContext(), root);
            androidTreeView.setCollapseNode(false);
            // Each bindData call adds a new tree view to the container.
            mContainer.addView(androidTreeView.getView());
        }
    }

    /**
     * Clears the progress state in the same way as bindData, then shows the presenter's message as
     * a toast.
     */
    @Override
    public void onError(@android.support.annotation.NonNull String message) {
        hideProgressDialog();
        ToastUtil.show(getContext(), message);
    }

    private void hideProgressDialog() {
    }

    /**
     * All three call icons share this handler. The switch only chooses the number; the permission
     * request below runs for every tap.
     */
    @OnClick({R.id.tv_first_call, R.id.tv_second_call, R.id.tv_third_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first_call:
                if (!TextUtils.isEmpty(mTvFirstContactPhone.getText())) {
                    mPhoneNum = mTvFirstContactPhone.getText().toString();
                }
                break;
            case R.id.tv_second_call:
                if (!TextUtils.isEmpty(mTvSecondContactPhone.getText())) {
                    mPhoneNum = mTvSecondContactPhone.getText().toString();
                }
                break;
            case R.id.tv_third_call:
                if (!TextUtils.isEmpty(mTvThirdContactPhone.getText())) {
                    mPhoneNum = mTvThirdContactPhone.getText().toString();
                }
                break;
        }
        // Asks again on every tap. When the permission is granted, the call goes through
        // permissionsGranted to callPhone with mPhoneNum. When it is denied, a dialog shows the
        // denial text.
        new RxPermissions(getChildFragmentManager())
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@android.support.annotation.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            permissionsGranted();
                        } else {
                            RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_phone_denied));
                        }
                    }
                });
    }

    private void callPhone(final String num) {
        // A null or empty number shows no dialog.
        if (TextUtils.isEmpty(num)) {
            return;
        }
        // DialogFragments and their dialogs should be managed by the childFragmentManager.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The dialog shows the number with two buttons. The left button only dismisses it; the
        // right one dismisses it and then dials. A random UUID tag gives each dialog its own tag,
        // so repeated taps do not collide on one tag.
        ft.add(MyDialog.newInstance(num, null, "呼叫", "取消", "dialog.style.four", new MyDialog.OnclickListener() {
                   @Override
                   public void leftClick(MyDialog dialog) {
                       dialog.dismissAllowingStateLoss();
                   }

                   @Override
                   public void rightClick(MyDialog dialog) {
                       dialog.dismissAllowingStateLoss();
                       // A false result from AppUtils.callPhone shows a failure toast instead of
                       // dialing.
                       if (!AppUtils.callPhone(getContext(), num)) {
                           ToastUtil.show(getContext(), "获取拨号权限失败");
                       }
                   }

                   @Override
                   public void dismiss() {

                   }
               }
        ), UUID.randomUUID().toString());
        ft.commitAllowingStateLoss();
    }
}
