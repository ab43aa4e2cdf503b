/*
 * Shows one supplier's details. When the arguments carry a regionalResourceId, the id goes into
 * the inherited parameter map and a SupplierPresenterImpl fetches the data. The result comes back
 * through bindData, which fills the text views and builds a tree of past projects, or through
 * onError, which shows a toast. Layout listeners are attached in onViewCreated and removed in
 * onDestroyView; they switch each value's alignment between one-line and wrapped text. Tapping the
 * phone number requests the call permission and then shows a confirm dialog that dials, while
 * long-pressing the address or phone asks the host activity for a popup.
 */
package com.evveno.osp.n.manage.resource.supplier.detail;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.media.node.model.TreeNode;
import com.evveno.components.media.node.view.AndroidTreeView;
import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.common.bean.TreeHeaderItem;
import com.evveno.osp.n.manage.resource.common.viewholders.SelectableHistoryHeaderHolder;
import com.evveno.osp.n.manage.resource.common.viewholders.SelectableHistoryProjectHolder;
import com.evveno.osp.n.manage.resource.contract.SupplierContract;
import com.evveno.osp.n.manage.resource.contract.SupplierPresenterImpl;
import com.evveno.osp.n.manage.resource.entities.SupplierDetailEntity;
import com.evveno.osp.n.manage.resource.entities.TreeHistoryProjectItem;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.UUID;

public class SupplierDetailFragment extends BaseFragment implements
        SupplierContract.View<SupplierDetailEntity> {

    @BindView(R.id.container)
    RelativeLayout mContainer;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.tv_remark_title)
    TextView mTvRemarkTitle;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    /**
     * Created in onCreate with this fragment as its view; onDestroyView calls unbindView on the
     * same instance.
     */
    private SupplierContract.Presenter mPresenter;

    /**
     * Number captured at tap time in onClick and read later by permissionsGranted, because the
     * permission result arrives asynchronously.
     */
    private String mPhoneNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SupplierPresenterImpl(this);
    }

    /**
     * 获取电话号码权限（回调）
     */
    protected void permissionsGranted() {
        // Does not dial directly: callPhone only opens a confirm dialog, and returns at once if
        // the number is empty.
        callPhone(mPhoneNum);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are held in fields rather than created inline, so onDestroyView can remove
        // the very same instances.
        mTvName.addOnLayoutChangeListener(mTvNameListener);
        mTvType.addOnLayoutChangeListener(mTvTypeListener);
        mTvArea.addOnLayoutChangeListener(mTvAreaListener);
        mTvAddress.addOnLayoutChangeListener(mTvAddressListener);
        mTvContact.addOnLayoutChangeListener(mTvContactListener);
        mTvPhoneNum.addOnLayoutChangeListener(mTvPhoneNumListener);
        mTvRemark.addOnLayoutChangeListener(mTvRemarkListener);
        // The cast requires the host activity to be a ToolbarActivity, otherwise a long press
        // throws ClassCastException; the popup gets the current text and the view to anchor on.
        RxView.longClicks(mTvAddress).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvAddress.getText(), mTvAddress);
            }
        });
        RxView.longClicks(mTvPhoneNum).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                ((ToolbarActivity) getActivity()).initiatePopupWindow(mTvPhoneNum.getText(), mTvPhoneNum);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getString returns null when the key is absent, so the fetch runs only when an id was
        // passed, and the empty default on the next line is then never taken.
        if (getArguments() != null && getArguments().getString("regionalResourceId") != null) {// 查询
            addParams("regionalResourceId", getArguments().getString("regionalResourceId", ""));

            // The presenter answers through bindData on success or onError on failure.
            mPresenter.getData(mMap);
        }
    }

    /**
     * Right-aligns a value that fits on one line and left-aligns it once it wraps, so multi-line
     * text reads from its start; the same rule repeats for the other value fields below. It runs
     * on every layout pass, so it follows the text set later in bindData.
     */
    private View.OnLayoutChangeListener mTvNameListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvName.getLineCount() == 1) {
                mTvName.setGravity(Gravity.END);
            }else{
                mTvName.setGravity(Gravity.START);
            }
        }
    };

    private View.OnLayoutChangeListener mTvTypeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvType.getLineCount() == 1) {
                mTvType.setGravity(Gravity.END);
            }else{
                mTvType.setGravity(Gravity.START);
            }
        }
    };
    private View.OnLayoutChangeListener mTvAreaListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvArea.getLineCount() == 1) {
                mTvArea.setGravity(Gravity.END);
            }else{
                mTvArea.setGravity(Gravity.START);
            }
        }
    };
    private View.OnLayoutChangeListener mTvAddressListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvAddress.getLineCount() == 1) {
                mTvAddress.setGravity(Gravity.END);
            }else{
                mTvAddress.setGravity(Gravity.START);
            }
        }
    };
    private View.OnLayoutChangeListener mTvContactListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvContact.getLineCount() == 1) {
                mTvContact.setGravity(Gravity.END);
            }else{
                mTvContact.setGravity(Gravity.START);
            }
        }
    };
    private View.OnLayoutChangeListener mTvPhoneNumListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvPhoneNum.getLineCount() == 1) {
                mTvPhoneNum.setGravity(Gravity.END);
            }else{
                mTvPhoneNum.setGravity(Gravity.START);
            }
        }
    };
    /**
     * Also moves the remark title: it is centered vertically beside a single line and pinned to
     * the top beside wrapped text, so it lines up with the first line.
     */
    private View.OnLayoutChangeListener mTvRemarkListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (mTvRemark.getLineCount() == 1) {
                mTvRemark.setGravity(Gravity.END);
                mTvRemarkTitle.setGravity(Gravity.CENTER_VERTICAL);
            }else{
                mTvRemarkTitle.setGravity(Gravity.TOP);
                mTvRemark.setGravity(Gravity.START);
            }
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mTvName.removeOnLayoutChangeListener(mTvNameListener);
        mTvType.removeOnLayoutChangeListener(mTvTypeListener);
        mTvArea.removeOnLayoutChangeListener(mTvAreaListener);
        mTvAddress.removeOnLayoutChangeListener(mTvAddressListener);
        mTvContact.removeOnLayoutChangeListener(mTvContactListener);
        mTvPhoneNum.removeOnLayoutChangeListener(mTvPhoneNumListener);
        mTvRemark.removeOnLayoutChangeListener(mTvRemarkListener);
        // Tells the presenter to drop this fragment as its view, pairing with the presenter
        // created in onCreate.
        mPresenter.unbindView();
    }

    /**
     * 获取预估文本总长度
     */
    public int getEstimatedLength(TextView textView) {
        // Rough capacity of the view in characters: whole lines that fit times characters per
        // line. For example, height 120 with line height 40 and width 300 with text size 30 gives
        // 3 * 10 = 30. Before layout the view has zero size, so the result is 0.
        return getLineCount(textView) * getLineWords(textView);
    }

    //一行的字数=行的总宽度/字体大小。
    public int getLineWords(TextView textView) {
        float textSize = textView.getTextSize(); //字体大小
        // Assumes each glyph is about as wide as the text size; the float quotient is truncated,
        // so width 310 at size 30 gives 10.
        return (int) (textView.getWidth() / textSize);
    }

    /**
     * 获取文本行数
     */
    public int getLineCount(TextView textView) {
        // Integer division counts only the whole lines that fit in the current height, not the
        // lines of text actually laid out.
        return textView.getHeight() / textView.getLineHeight();
    }

    @Override
    public void bindData(SupplierDetailEntity data) {
        // The progress indicator is hidden first, so it is cleared even when data is null.
        hideProgressDialog();
        if (null != data) {
            mTvName.setText(data.getName());
            mTvType.setText(data.getType());
            mTvArea.setText(data.getAreaPath());
            mTvAddress.setText(data.getAddress());
            mTvContact.setText(data.getContact());
            mTvPhoneNum.setText(data.getPhone());
            mTvRemark.setText(data.getRemark());

            // Single Selectable Header/Child
            TreeNode root = TreeNode.root();

            // One fixed header node under the root holds one child per past project, and each node
            // is drawn by its own selectable holder.
            TreeHeaderItem headerItem = new TreeHeaderItem("历史合作项目", null);
            TreeNode headerNode = new TreeNode(headerItem)
                    .setViewHolder(new SelectableHistoryHeaderHolder(getContext()));

            List<SupplierDetailEntity.ProjectListBean> projectListBeanList = data.getProjectList();
            // getProjectList must be non-null here; an empty list leaves the header with no
            // children.
            for (SupplierDetailEntity.ProjectListBean projectListBean : projectListBeanList) {
                TreeHistoryProjectItem historyProjectItem = new TreeHistoryProjectItem(projectListBean.getProjectCode(), projectListBean.getProjectName());
                TreeNode projectNode = new TreeNode(historyProjectItem).setViewHolder(new SelectableHistoryProjectHolder(getContext()));
                headerNode.addChild(projectNode);
            }

            headerNode.setExpanded(true);
            root.addChild(headerNode);

            AndroidTreeView tView = new AndroidTreeView(getContext(), root);
            tView.setCollapseNode(false);
            // Each call appends a new tree view to the container, so calling bindData twice shows
            // two project trees.
            mContainer.addView(tView.getView());
        }
    }

    /**
     * 去掉原有换行符后，按每行字数重新插入换行符（中文计1，数字、字母计0.5）
     * @param words 每行显示的字数
     */
    public static String getConvertWords(String text, int words) {
        // Null or empty input returns an empty string, never null.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        // Existing line breaks are dropped first, so only the counting rule below decides where
        // lines end.
        text = text.replace("\n", "");

        StringBuilder convertString = new StringBuilder();
        char[] words_char = text.toCharArray();
        double intervalNum = 0;
        for (char word : words_char) {
            String wordStr = String.valueOf(word);
            // Any char above 0xFF counts as one full unit, and any char in 0x00–0xFF counts as
            // half a unit.
            if (wordStr.matches("[^\\x00-\\xff]")) {
                // 中文，汉字
                intervalNum += 1;
                convertString.append(wordStr);

                // A break is added only when the running total lands exactly on a multiple of
                // words. With words = 4, "ab中文字" counts 0.5, 1, 2, 3, 4, so one newline follows
                // the last char. A total that jumps from 3.5 to 4.5 skips that break, and words =
                // 0 makes the remainder NaN, so no break is ever added.
                if (intervalNum % words == 0 && intervalNum >= words) {
                    convertString.append("\n");
                }
            } else {
                // 数字、字母
                intervalNum += 0.5;
                convertString.append(wordStr);

                if (intervalNum % words == 0 && intervalNum >= words) {
                    convertString.append("\n");
                }
            }
        }
        return convertString.toString();
    }

    private void hideProgressDialog() {
    }

    @Override
    public void onError(@NonNull String errorMsg) {
        hideProgressDialog();
        // The presenter's error text is shown unchanged.
        ToastUtil.show(getContext(), errorMsg);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_supplier_detail_cl;
    }

    @OnClick(R.id.tv_phone_num)
    public void onClick() {
        // An empty number makes the tap do nothing.
        if (!TextUtils.isEmpty(mTvPhoneNum.getText())) {
            mPhoneNum = mTvPhoneNum.getText().toString();
            // The permission request runs through a helper attached to the child fragment manager,
            // and its result arrives asynchronously in the consumer below.
            RxPermissions mRxPermissions = new RxPermissions(getChildFragmentManager());
            mRxPermissions
                    .request(Manifest.permission.CALL_PHONE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                            if (granted) {
                                permissionsGranted();
                            } else {
                                // On denial an explanatory dialog is shown instead of the call
                                // dialog.
                                RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_phone_denied));
                            }
                        }
                    });
        }
    }

    private void callPhone(final String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        // The dialog is added as a child fragment under a random UUID tag, so repeated taps never
        // collide on a tag. commitAllowingStateLoss lets the commit go through even after state is
        // saved, at the cost of the dialog not being restored.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(MyDialog.newInstance(phoneNumber, null, "呼叫", "取消", "dialog.style.four", new MyDialog.OnclickListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void leftClick(MyDialog myDialog) {
                myDialog.dismissAllowingStateLoss();
            }

            @Override
            public void rightClick(MyDialog myDialog) {
                myDialog.dismissAllowingStateLoss();
                // AppUtils.callPhone reports failure by returning false, which is shown as a
                // toast.
                boolean callSuccess = AppUtils.callPhone(getContext(), phoneNumber);
                if (!callSuccess) {
                    ToastUtil.show(getContext(), "获取拨号权限失败");
                }
            }
        }), UUID.randomUUID().toString());
        fragmentTransaction.commitAllowingStateLoss();
    }

}
