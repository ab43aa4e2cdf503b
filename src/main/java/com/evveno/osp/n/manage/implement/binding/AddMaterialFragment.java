/*
 * Lets the user pick a material in a separate picker screen, enter a count of up to three
 * characters, and submit both for the classroom given in the fragment arguments. Tapping the
 * material row starts CommonActivity with request code 0, and onActivityResult stores the returned
 * id and shows its code and name. The save menu item closes the keyboard and runs saveData, which
 * validates and hands the parameters to the presenter's addClassroomMaterielCount. The presenter
 * reports back through addSuccess, addFailed or onError; on success a MaterialCountAddEvent is
 * posted and the hosting activity finishes.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.CompoundDrawablesUtil;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.manage.implement.contract.DeviceBindingContract;
import com.evveno.osp.n.manage.implement.contract.DeviceBindingPresenterImpl;
import com.evveno.osp.n.manage.implement.event.MaterialCountAddEvent;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：添加物料
 */

public class AddMaterialFragment extends BaseFragment implements DeviceBindingContract.AddMaterialCountView {

    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_material_code)
    TextView mTvMaterialCode;
    @BindView(R.id.ll_material_code)
    LinearLayout mLlMaterialCode;
    @BindView(R.id.tv_material_count)
    EditText mEtMaterialCount;
    private DeviceBindingContract.Presenter mPresenter;
    /**
     * Null until the picker returns a result; saveData refuses to submit while it is empty, and
     * onClick sends it back to the picker as "id" when set.
     */
    private String mMaterialId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, so the save item and its click
        // subscription would not exist.
        setHasOptionsMenu(true);
        // The presenter holds this fragment as its view and is released through unbindView in
        // onDestroy.
        mPresenter = new DeviceBindingPresenterImpl(this);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_add_material;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save, menu);
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // submits once; addDisposable keeps the subscription.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_save))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // getView and getContext return null once the fragment is detached, so the
                        // keyboard is only closed while both exist.
                        if (getView() != null && getContext() != null){
                            KeyboardUtils.closeKeyboard(getView(), getContext());//隐藏软件盘
                        }
                        saveData();
                    }
                }));
    }

    /**
     * Checks run in order and each failure shows one toast and returns; the missing-arguments
     * check comes first because classroomId is read from the arguments.
     */
    private void saveData() {
        if (getArguments() == null) {
            return;
        }
        if (TextUtils.isEmpty(mMaterialId)) {
            ToastUtil.show(getContext(), getString(R.string.please_select_material_code));
            return;
        }

        if (TextUtils.isEmpty(mEtMaterialCount.getText())) {
            ToastUtil.show(getContext(), getString(R.string.please_input_num));
            return;
        }

        //不能是0
        if ("0".equals(mEtMaterialCount.getText().toString())){
            ToastUtil.show(getContext(), getString(R.string.input_num_can_not_be_zero));
            return;
        }

        if (!AppUtils.isMaterialNumer(TextUtils.isEmpty(mEtMaterialCount.getText()) ? "" : mEtMaterialCount.getText())){
            ToastUtil.show(getContext(), getString(R.string.input_max_num_length_was_three));
            return;
        }

        // The count is sent as its raw string; a missing classroomId argument is sent as "".
        addParams("materielCountStr", mEtMaterialCount.getText().toString());
        addParams("materielId", mMaterialId);
        addParams("classroomId", getArguments().getString("classroomId", ""));
        mPresenter.addClassroomMaterielCount(mMap);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvDeviceName.setCompoundDrawables(null, null, CompoundDrawablesUtil.getCompoundDrawables(getContext(),R.drawable.ic_right_arrow,22),null);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setFilters replaces any filters already on the field, so this filter is the only one
        // applied.
        mEtMaterialCount.setFilters(new InputFilter[]{filter});//对输入空格进行约束
        // Every text change, including those made by judgeNumber itself, runs judgeNumber on the
        // current text.
        addDisposable(RxTextView.textChanges(mEtMaterialCount).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {//实时监听EditText是否改变
                judgeNumber(mEtMaterialCount.getText());
            }
        }));
    }

    /**
     * If isMaterialNumer rejects non-empty text, the first character is deleted; that edit fires
     * another text change, so deletion repeats until the text is accepted or empty.
     */
    public void judgeNumber(Editable s) {
        String str = s.toString();
        if (TextUtils.isEmpty(str)){
            return;
        }
        String num = TextUtils.isEmpty(str) ? "" : str;
        if (!AppUtils.isMaterialNumer(num)){
            s.delete(0,1);
        }
    }

    /**
     * Returning "" drops the inserted text and null keeps it. Typing a space or newline is dropped
     * only when it is the whole inserted text. Once the field holds 3 characters, e.g. "123", any
     * further input such as "4" is dropped.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")){
                return "";
            }
            if (dest.length() == 3){//若之前输入的字符数为3则不能再输入字符
                return "";
            }
            return null;
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without onCreate having assigned the presenter.
        if (mPresenter != null) {
            mPresenter.unbindView();
        }
    }

    @OnClick({R.id.ll_material_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_material_code:
                // Returns early without arguments because the picker extras below are partly read
                // from them.
                if (getArguments() == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), CommonActivity.class);
                intent.putExtra("title", "选择物料编码");
                intent.putExtra("tag", "DeviceMaterialListFragment");
                intent.putExtra("isSn", false);
                if (!TextUtils.isEmpty(mMaterialId)) {
                    intent.putExtra("id", mMaterialId);
                }
                intent.putExtra("isNeeded", false);

                // Only when projectType is "RECEIVE" are classroomId and projectType forwarded; a
                // missing projectType defaults to "NORMAL" and forwards neither.
                if ("RECEIVE".equals(getArguments().getString("projectType", "NORMAL"))) {
                    intent.putExtra("classroomId", getArguments().getString("classroomId", ""));
                    intent.putExtra("projectType", getArguments().getString("projectType", ""));
                }

                // Request code 0 is the value onActivityResult matches on.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted here; only a null data intent is ignored.
        if (requestCode == 0) {
            if (data != null) {
                mMaterialId = data.getStringExtra("id");
                mTvMaterialCode.setText(data.getStringExtra("code"));
                mTvDeviceName.setText(data.getStringExtra("name"));
            }
        }
    }

    @Override
    public void addSuccess() {
        // The event carries true and is posted before the toast and finish; finish is skipped if
        // the fragment is no longer attached.
        EventBus.getDefault().post(new MaterialCountAddEvent(true));
        ToastUtil.show(getActivity(), "添加物料成功");
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void addFailed() {
        ToastUtil.show(getActivity(), "添加物料失败");
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's message text as it arrives.
        ToastUtil.show(getActivity(), msg);
    }
}
