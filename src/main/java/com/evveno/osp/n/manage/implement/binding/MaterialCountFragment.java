/*
 * Shows and edits one material count for a classroom and submits the change through
 * DeviceBindingPresenterImpl. Editing and the save menu are enabled only when the stored userType
 * is "ORG" and the projectEditMaterial flag is true. The field is seeded from the "count"
 * argument, filtered on each keystroke and checked again on every change. Saving from the menu or
 * the keyboard runs sendModify, which validates, closes the keyboard and posts classroomId,
 * materielCountStr and materielId. The presenter answers through addSuccess, addFailed or onError,
 * and onDestroy releases it.
 */
package com.evveno.osp.n.manage.implement.binding;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.widgets.NoMenuEditText;
import com.evveno.lib.utils.AppUtils;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.implement.contract.DeviceBindingContract;
import com.evveno.osp.n.manage.implement.contract.DeviceBindingPresenterImpl;
import com.evveno.osp.n.manage.implement.event.MaterialCountModifyEvent;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改物料数量的fragment
 */
public class MaterialCountFragment extends BaseFragment implements DeviceBindingContract.ModifyMaterialCountView {
  /**
   * Assigned by MaterialCountFragment_ViewBinding.
   */
  @BindView(R.id.et_material_count)
  NoMenuEditText mEtMaterialCount;

  /**
   * 现有的presenter
   */
  private DeviceBindingContract.Presenter mPresenter;

  @Override
  protected int getLayoutView() {
    return R.layout.fragment_material_count_modify;
  }


  /**
   * 创建菜单
   *
   * @param menu     menu
   * @param inflater inflater
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_save, menu);
    // throttleFirst drops further save taps within 500 ms of the first, so one burst of taps sends
    // one request.
    RxMenuItem.clicks(menu.findItem(R.id.action_save)).throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            // getView is null when no view exists, so the keyboard is closed only while there is
            // one.
            if (getView() != null) {
              KeyboardUtils.closeKeyboard(getView(), getContext());
            }
            sendModify();
          }
        });
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Same condition as in onActivityCreated; both places must change together so that the save
    // menu and the field's editability agree.
    boolean isOrgType = "ORG".equals(mPreferenceUtils.getStringParam("userType", ""));
    boolean fromPrj = mPreferenceUtils.getBooleanParam("projectEditMaterial", false);
    setHasOptionsMenu(isOrgType && fromPrj);
    mPresenter = new DeviceBindingPresenterImpl(this);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guarded because mPresenter is only set in onCreate.
    if (mPresenter != null) {
      mPresenter.unbindView();
    }
  }

  /**
   * Drops a single space or a newline, and drops any input once the field already holds three
   * characters; returning null keeps the input as typed. Example: with "12" shown, typing "3" is
   * kept; with "123" shown, a fourth digit is dropped.
   */
  private InputFilter filter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
        return "";
      } else if (dest.length() == 3) {
        return "";
      }
      return null;
    }
  };

  /**
   * Always returns true, so the editor action counts as consumed whether or not a request is sent.
   * Empty input, or input that AppUtils.modifyMaterialNumer rejects, shows a toast and stops
   * before any request is made.
   */
  private boolean sendModify() {
    if (TextUtils.isEmpty(mEtMaterialCount.getText())) {
      ToastUtil.show(getContext(), getString(R.string.please_input_num));
      return true;
    }
    boolean bool = AppUtils.modifyMaterialNumer(TextUtils.isEmpty(mEtMaterialCount.getText())?"":mEtMaterialCount.getText());
    if (!bool) {
      ToastUtil.show(getContext(), getString(R.string.input_max_num_length_was_three));
      return true;
    }
    if (getView() != null) {
      KeyboardUtils.closeKeyboard(getView(), getContext());
    }
    // Parameters go into the shared mMap through addParams, and the whole map is handed to the
    // presenter.
    addParams("classroomId", getArguments().getString("classroomId", ""));
    addParams("materielCountStr", mEtMaterialCount.getText().toString());
    addParams("materielId",getArguments().getString("materielId",""));
    mPresenter.modifyClassroomMaterielCount(mMap);
    return true;
  }

  /**
   * Runs after each text change. When AppUtils.modifyMaterialNumer rejects the current text, the
   * first character is deleted. That deletion is itself a change, so the check runs again on the
   * shorter text.
   */
  public void judgeNumber(Editable editable) {
    String string = editable.toString();
    if (TextUtils.isEmpty(string)) {
      return;
    }
       boolean bool = AppUtils.modifyMaterialNumer(TextUtils.isEmpty(string)?"":string);
    if (!bool) {
      editable.delete(0, 1);
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    boolean isOrgType = "ORG".equals(mPreferenceUtils.getStringParam("userType", ""));
    boolean fromPrj = mPreferenceUtils.getBooleanParam("projectEditMaterial", false);
    mEtMaterialCount.setEnabled(isOrgType && fromPrj);
    // Seeded before the filter is installed, so the count from the arguments (default "0") is not
    // subject to the three-character filter.
    mEtMaterialCount.setText(getArguments().getString("count", "0"));
    mEtMaterialCount.setFilters(new InputFilter[]{filter});
    // textChanges emits the current text as soon as it is subscribed, so the seeded value is
    // checked too.
    RxTextView.textChanges(mEtMaterialCount).subscribe(new Consumer<CharSequence>() {
      @Override
      public void accept(CharSequence charSequence) throws Exception {
        judgeNumber(mEtMaterialCount.getText());
      }
    });
    mEtMaterialCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Key-up and other non-down events are consumed without action, so a hardware Enter
        // submits once, not twice.
        if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
          return true;
        }
        // Send, Done and unspecified IME actions submit, and so does a hardware Enter press.
        if (i == EditorInfo.IME_ACTION_SEND || i == EditorInfo.IME_ACTION_UNSPECIFIED || i == EditorInfo.IME_ACTION_DONE || (keyEvent!=null&&KeyEvent.KEYCODE_ENTER==keyEvent.getKeyCode()&&keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
          return sendModify();
        }
        return false;
      }
    });
  }

  @Override
  public void addSuccess() {
    // Posted first so that subscribers learn of the new count before this activity finishes.
    EventBus.getDefault().post(new MaterialCountModifyEvent(true));
    ToastUtil.show(getContext(),"物料数修改成功");
    getActivity().finish();
  }

  @Override
  public void onError(String msg) {
    ToastUtil.show(getContext(), msg);
  }

  @Override
  public void addFailed() {
        // Only shows a toast; the screen stays open so the user can try again.
        ToastUtil.show(getContext(),"物料数修改失败");
  }
}
