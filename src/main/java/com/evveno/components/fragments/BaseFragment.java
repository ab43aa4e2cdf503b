/*
 * A Fragment base that sets up shared resources in onCreate. These are an RxJava disposable
 * container, a preferences helper on the "osp.settings" store, and a parameter map seeded with the
 * saved "uuid". onCreateView inflates the subclass layout and binds ButterKnife to it on the first
 * call only, then returns the same root view on later calls. onDestroy clears the disposables,
 * unbinds the views and dismisses the loading dialog. The class also provides chart color arrays
 * chosen by series count and one reusable progress dialog.
 */
package com.evveno.components.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evveno.components.R;
import com.evveno.components.utils.ButterKnifeUtils;
import com.evveno.lib.utils.PreferenceUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装Fragment，统一处理常用业务
 */
public abstract class BaseFragment extends Fragment {

    /**CompositeDisposable，防止RxJava引起内存泄露*/
    private ListCompositeDisposable mCompositeDisposable;

    /**
     * Key/value parameters shared with subclasses; onCreate adds the preference "uuid", and
     * addParams, removeParams and the deprecated bulk methods change it.
     */
    protected Map<String, String> mMap = new HashMap<>();

    /**缓存的ROOT VIEW,当fragment被放进adapter缓存时，用于防止重新创建view*/
    private View mRootView;

    /**ButterKnife Unbinder*/
    private Unbinder mUnbinder;

    /**偏好设置工具，用于读取保存的参数*/
    protected PreferenceUtils mPreferenceUtils;

    private ProgressDialog mDialog;

    /**
     * 获取fragment view
     *
     * @return fragment view
     */
    @LayoutRes
    protected abstract int getLayoutView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so calling addDisposable or addAllDisposable before onCreate throws
        // NullPointerException.
        mCompositeDisposable = new ListCompositeDisposable();
        mPreferenceUtils = PreferenceUtils.getInstance(getActivity(), "osp.settings");
        mMap.put("uuid",mPreferenceUtils.getStringParam("uuid"));
    }

    protected ListCompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    protected void addDisposable(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    protected void addAllDisposable(Disposable... disposables) {
        mCompositeDisposable.addAll(disposables);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            // Inflated and bound only once per fragment instance; later view recreation reuses
            // this view, so unbinding waits until onDestroy instead of onDestroyView.
            mRootView = inflater.inflate(getLayoutView(), container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every added disposable and leaves the container usable.
        mCompositeDisposable.clear();
        ButterKnifeUtils.unbind(mUnbinder);
        hideLoadingDialog();
    }

    public void addParams(@NonNull String key,@NonNull String value){
         mMap.put(key,value);
    }

    @Deprecated
    public void addAllParams(@NonNull Map<String,String> map){
       mMap.putAll(map);
    }

    @Deprecated
    public void clearAllParams(){
        mMap.clear();
    }

    public void removeParams(@NonNull String key) {
        mMap.remove(key);
    }

    /**
     * Maps the series count to chart_colors_N; e.g. size 3 returns the chart_colors_3 resource
     * array, whose length comes from the resource and not from size. Any size outside 1..10
     * returns a new zero-filled array of that length, and a negative size throws
     * NegativeArraySizeException.
     */
    protected int[] getColors(@IntRange(from = 1, to = 10) int size) {
        int[] colors = new int[size];
        switch (size) {
            case 1:
                colors = getResources().getIntArray(R.array.chart_colors_1);
                break;
            case 2:
                colors = getResources().getIntArray(R.array.chart_colors_2);
                break;
            case 3:
                colors = getResources().getIntArray(R.array.chart_colors_3);
                break;
            case 4:
                colors = getResources().getIntArray(R.array.chart_colors_4);
                break;
            case 5:
                colors = getResources().getIntArray(R.array.chart_colors_5);
                break;
            case 6:
                colors = getResources().getIntArray(R.array.chart_colors_6);
                break;
            case 7:
                colors = getResources().getIntArray(R.array.chart_colors_7);
                break;
            case 8:
                colors = getResources().getIntArray(R.array.chart_colors_8);
                break;
            case 9:
                colors = getResources().getIntArray(R.array.chart_colors_9);
                break;
            case 10:
                colors = getResources().getIntArray(R.array.chart_colors_10);
                break;
        }
        return colors;
    }

    /**
     * Same mapping as getColors over the chart_colors_text_N arrays.
     */
    protected int[] getTextColors(@IntRange(from = 1, to = 10) int size) {
        int[] colors = new int[size];
        switch (size) {
            case 1:
                colors = getResources().getIntArray(R.array.chart_colors_text_1);
                break;
            case 2:
                colors = getResources().getIntArray(R.array.chart_colors_text_2);
                break;
            case 3:
                colors = getResources().getIntArray(R.array.chart_colors_text_3);
                break;
            case 4:
                colors = getResources().getIntArray(R.array.chart_colors_text_4);
                break;
            case 5:
                colors = getResources().getIntArray(R.array.chart_colors_text_5);
                break;
            case 6:
                colors = getResources().getIntArray(R.array.chart_colors_text_6);
                break;
            case 7:
                colors = getResources().getIntArray(R.array.chart_colors_text_7);
                break;
            case 8:
                colors = getResources().getIntArray(R.array.chart_colors_text_8);
                break;
            case 9:
                colors = getResources().getIntArray(R.array.chart_colors_text_9);
                break;
            case 10:
                colors = getResources().getIntArray(R.array.chart_colors_text_10);
                break;
        }
        return colors;
    }

    /**
     * 显示默认正在加载对话框
     */
    public void showLoadingDialog(){
        showLoadingDialog("加载中...", false);
    }

    /**
     * 显示加载对话框
     * @param msg 需要加载的提示信息
     */
    public void showLoadingDialog(String msg){
        showLoadingDialog(msg, false);
    }

    /**
     * 显示加载对话框
     * @param msg 需要加载的提示信息
     * @param cancelable 是否能被取消
     */
    public void showLoadingDialog(String msg, boolean cancelable){
        // The dialog is built once and its message is set only then, so later calls with a
        // different msg still show the first message.
        if (mDialog == null) {
            mDialog = new ProgressDialog(getContext());
            mDialog.setIndeterminate(true);
            mDialog.setMessage(msg);
        }

        // Cancelable, unlike the message, is applied again on every call.
        mDialog.setCancelable(cancelable);

        if (!mDialog.isShowing())
            mDialog.show();
    }

    /**
     * 关闭加载对话框
     */
    public void hideLoadingDialog(){
        // Safe to call when no dialog was ever shown, as onDestroy does.
        if (mDialog != null && mDialog.isShowing())
            mDialog.dismiss();
    }

}
