/*
 * Shows the contacts of one maintenance order as a paged list driven by LoadMoreFragment. The
 * fragment supplies the endpoint, the JSON key that holds the list, the item class and an adapter,
 * and it adds the order id from its arguments as a request parameter. Each row shows name, phone,
 * mail, QQ and remark. Tapping the call icon first checks the phone permission and then shows a
 * confirm dialog before dialing. A long press on the phone, mail or QQ text opens a small popup
 * with a copy action.
 */
package com.evveno.osp.n.manage.after.contact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evveno.components.widgets.MyDialog;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.ClipboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.after.entities.ContactEntity;
import com.evveno.rx.permissions.RxPermissions;
import com.jakewharton.rxbinding3.view.RxView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 联系人
 *
 */
public class ContactListFragment extends LoadMoreFragment<ContactEntity.DataBean> {

    private static final String TAG = "ContactListFragment";
    /**
     * Holds the most recently opened copy popup. Each long press replaces it, and the copy button
     * dismisses whichever popup this field points to at that moment.
     */
    private PopupWindow mDropdown;


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<ContactEntity.DataBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    @Override
    protected Class<ContactEntity.DataBean> getGenericClass() {
        return ContactEntity.DataBean.class;
    }

    @Override
    protected void extraInitViewsStyles() {
        super.extraInitViewsStyles();
        // Without arguments no maintenanceOrderId parameter is added. If the "id" key is missing,
        // an empty string is sent.
        if (getArguments() != null) {
            addParams("maintenanceOrderId", getArguments().getString("id", ""));
        }
        // The search view is hidden, which fits getHint returning null.
        setIosSearchViewGone();
    }

    @Override
    protected String getUrl() {
        return "workorder/getuserinfobyorder.do";
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected String getListJsonKey() {
        // The base class reads the row list from the "data" key of the response.
        return "data";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }


    /**
     * All listeners are attached once in the constructor and read the TextViews' current text when
     * an event fires. A recycled holder therefore acts on whatever setData bound last.
     */
    class ProjectListViewHolder extends BaseViewHolder<ContactEntity.DataBean> {

        private TextView mTvContactName;
        private TextView mTvContactPhone;
        private TextView mTvContactMail;
        private TextView mTvContactQQ;
        private TextView mTvContactRemark;
        private ImageView mIvCall;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_order_contact_layout);
            mTvContactName = (TextView) $(R.id.tv_contact_name);
            mTvContactPhone = (TextView) $(R.id.tv_contact_phone);
            mTvContactMail = (TextView) $(R.id.tv_contact_mail);
            mTvContactQQ = (TextView) $(R.id.tv_contact_qq);
            mTvContactRemark = (TextView) $(R.id.tv_contact_remark);
            mIvCall = (ImageView) $(R.id.iv_call);

            // throttleFirst passes only the first tap in each one-second window, so three taps
            // within 0.5 s produce one permission check. The check then emits true or false.
            RxView.clicks(mIvCall)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .compose(new RxPermissions(getChildFragmentManager()).ensure("android.permission.CALL_PHONE"))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean compressStatus) throws Exception {
                            // A true result dials the number currently shown. If the text is
                            // empty, callPhone returns early and shows no dialog.
                            if (compressStatus) {
                                callPhone(mTvContactPhone.getText().toString());
                            } else {
                                RxPermissions.showDialog(getContext(), "com.ixiaokuo", getString(R.string.permission_phone_denied));
                            }
                        }
                    });
            // Each long press passes the current text. Empty text makes initiatePopupWindow return
            // without showing anything.
            RxView.longClicks(mTvContactPhone).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object tag) throws Exception {
                    initiatePopupWindow(mTvContactPhone.getText(), mTvContactPhone);
                }
            });
            RxView.longClicks(mTvContactMail).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object tag) throws Exception {
                    initiatePopupWindow(mTvContactMail.getText(), mTvContactMail);
                }
            });
            RxView.longClicks(mTvContactQQ).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object tag) throws Exception {
                    initiatePopupWindow(mTvContactQQ.getText(), mTvContactQQ);
                }
            });

        }

        @Override
        public void setData(ContactEntity.DataBean data) {
            mTvContactName.setText(data.getName());
            // Null or empty phone hides the call icon with INVISIBLE, so it still keeps its layout
            // space. The text is cleared so that a recycled row does not keep the previous number.
            if(TextUtils.isEmpty(data.getPhone())){
                mIvCall.setVisibility(View.INVISIBLE);
                mTvContactPhone.setText("");
            }else {
                mIvCall.setVisibility(View.VISIBLE);
                mTvContactPhone.setText(data.getPhone());
            }
            mTvContactMail.setText(data.getMail());
            mTvContactQQ.setText(data.getQq());
            mTvContactRemark.setText(data.getRemark());
        }
    }

    /**
     * 初始化PopupWindow
     *
     * @param textContent
     */
    public void initiatePopupWindow(CharSequence textContent, View tv) {
        // Empty text means there is nothing to copy, so no popup is created.
        if (TextUtils.isEmpty(textContent)) return;
        try {
            LayoutInflater mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.custom_popup_menu_item_layout, null);
            TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
            view.measure(0, 0);
            // The last argument makes the popup focusable. Together with the outside-touchable
            // flag and the background drawable set below, this lets a touch outside the popup
            // close it.
            mDropdown = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the text captured for this popup, then dismisses the popup referenced
                    // by mDropdown if it is showing.
                    ClipboardUtils.copyText(view.getContext(), textContent);
                    if (mDropdown != null && mDropdown.isShowing()) {
                        mDropdown.dismiss();
                    }
                }
            });
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.drawable_popup_background);
            mDropdown.setOutsideTouchable(true);
            mDropdown.setTouchable(true);
            mDropdown.setBackgroundDrawable(drawable);
            // The popup is anchored below the view and shifted right by half its width. For
            // example, a view 300 px wide puts the popup 150 px in.
            mDropdown.showAsDropDown(tv, tv.getWidth() / 2, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation with the number as the dialog message. The right button dials and the
     * left button cancels.
     */
    private void callPhone(final String callPhone) {
        if (TextUtils.isEmpty(callPhone)) return;
        FragmentTransaction fg = getChildFragmentManager().beginTransaction();
        // Each dialog is added under a fresh random UUID tag, so repeated calls never reuse a tag.
        fg.add(MyDialog.newInstance(callPhone, null, "呼叫", "取消", "dialog.style.four", new MyDialog.OnclickListener() {
            @Override
            public void leftClick(MyDialog dialog) {
                dialog.dismissAllowingStateLoss();
            }

            @Override
            public void rightClick(MyDialog dialog) {
                dialog.dismissAllowingStateLoss();
                // AppUtils.callPhone reports success as a boolean. Only a false result shows the
                // toast.
                if (AppUtils.callPhone(getContext(), callPhone)) {
                } else {
                    ToastUtil.show(getContext(), "获取拨号权限失败");
                }
            }

            @Override
            public void dismiss() {
            }
        }), UUID.randomUUID().toString());
        // commitAllowingStateLoss lets the dialog commit even after the fragment's state has been
        // saved.
        fg.commitAllowingStateLoss();
    }


    /**
     * Uses a single view type, so every row gets a ProjectListViewHolder.
     */
    private class SupplierAdapter extends RecyclerArrayAdapter<ContactEntity.DataBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }
}
