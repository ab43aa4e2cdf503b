/*
 * Shows fault statistics per area as a stack of tables, drilling down from one level to the next.
 * On view creation it either fetches an area manager's area id first or requests data directly.
 * Each successful, non-empty response becomes a new StatTableFragment that is added to the child
 * container and pushed onto tags, with the earlier tables hidden. Clicking a row requests that
 * row's area, and the back icon pops the top table and shows the one below. isRequesting is set in
 * getData and cleared when the request ends, so row clicks cannot stack requests.
 */
package com.evveno.osp.n.manage.fault;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.universal.view.StatRow;
import com.evveno.mobile.support.universal.view.StatTableFragment;
import com.evveno.mobile.support.universal.view.StatTableModel;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.fault.entities.FaultAnalysisAreaEntity;
import com.evveno.osp.n.manage.fault.entities.ManagerAreaEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FaultAnalysisAreaFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Tags of the stacked tables, oldest first; the last one is on screen.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * Also saved in onSaveInstanceState and restored in onViewCreated.
     */
    private boolean isRequesting;
    private BaseObserver<FaultAnalysisAreaEntity> mObserver;
    private BaseObserver<ManagerAreaEntity> mAreaEntityBaseObserver;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        // Clicks on the filter item are throttled to one per 500 ms and currently do nothing.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // 点击筛选暂无操作
            }
        }));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the flag written by onSaveInstanceState.
        if (savedInstanceState != null) {
            isRequesting = savedInstanceState.getBoolean("isRequesting", false);
        }
        mIvBack.setVisibility(View.INVISIBLE);
        // Throttling to one click per 300 ms keeps a double tap from popping two tables.
        addDisposable(RxView.clicks(mIvBack).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                goBack();
            }
        }));
        mObserver = new BaseObserver<FaultAnalysisAreaEntity>() {
            @Override
            public void onNext(FaultAnalysisAreaEntity faultAnalysisAreaEntity) {
                if ("0000".equals(faultAnalysisAreaEntity.getCode())) {
                    if (faultAnalysisAreaEntity.getData() != null) {
                        // An empty list keeps the current table and only shows a toast, so no
                        // blank level is pushed.
                        if (faultAnalysisAreaEntity.getData().size() > 0) {
                            getStatRowStatTableModel(faultAnalysisAreaEntity.getData(), faultAnalysisAreaEntity.getType());
                        } else {
                            ToastUtil.show(getContext(), "没有更多数据");
                        }
                    }
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isRequesting = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isRequesting = false;
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
        // Used only for area managers: once the area id arrives, it is passed as areaId and the
        // first data request is made.
        mAreaEntityBaseObserver = new BaseObserver<ManagerAreaEntity>() {
            @Override
            public void onNext(ManagerAreaEntity entity) {
                if (entity != null) {
                    addParams("areaId", entity.getAreaId());
                    getData();
                }
            }
        };
        // Area managers must fetch their area id first; every other user requests data straight
        // away.
        if ("MANAGE".equals(mPreferenceUtils.getStringParam("userType")) && "AREA".equals(mPreferenceUtils.getStringParam("category"))) {
           getAreaId();
        } else {
            getData();
        }
    }

    private void getAreaId() {
        RxRequest.request(HttpUtil.getInstance().getManagerAreaId(mPreferenceUtils.getStringParam("uuid")), mAreaEntityBaseObserver);
    }

    private void getData() {
        // Set before the request so row clicks are ignored until onComplete or onError clears it.
        isRequesting = true;
        RxRequest.request(HttpUtil.getInstance().getAreaAnalysisList(mMap), mObserver);
    }

    @NonNull
    private void getStatRowStatTableModel(List<FaultAnalysisAreaEntity.DataBean> rowbeans, String type) {
        StatTableModel<StatRow> statTableModel = new StatTableModel<>();
        // A type of "sch" labels the first column as a place and disables the table model; any
        // other type labels it as an area and leaves it enabled.
        if ("sch".equals(type)) {
            statTableModel.setTitle("地点");
        } else {
            statTableModel.setTitle("区域");
        }
        statTableModel.setColumnTitles(new String[]{"设备数", "故障数", "故障率", "维修率", "已处理", "未处理", "处理中"});
        List<StatRow> list = new ArrayList<>();
        for (FaultAnalysisAreaEntity.DataBean bean : rowbeans) {
            // Values follow the order of the column titles; the two rates get a percent sign and
            // the counts are turned into strings as they are.
            StatRow statRow = new StatRow(bean.getName(), bean.getSmPlaceCnt() + "", bean.getAllMalCnt() + "", bean.getFaultRate() + "%",
                    bean.getMaintenanceRate() + "%", bean.getSolvedCnt() + "", bean.getUnSolvedCnt() + "", bean.getSolvingdCnt() + "");
            // The row keeps the entity id so that a click can request that area.
            statRow.setId(bean.getId());
            list.add(statRow);
        }
        statTableModel.setRows(list);
        statTableModel.setEnabled(!"sch".equals(type));
        StatTableFragment fragment = new StatTableFragment();
        fragment.setROnRowClickListener(new StatTableFragment.OnRowClickListener<StatRow>() {
            @Override
            public void onRowClickListener(StatRow value) {
                if (isRequesting) {
                    return;
                }
                // Replaces the areaId parameter with the clicked row's id before the next request.
                addParams("areaId", value.getId());
                getData();
            }
        });
        fragment.setTableModel(statTableModel);
        // Tags are numbered by stack depth, so the first table is StatTableFragment0 and the
        // current size of tags gives the next number.
        add(R.id.content, fragment, "StatTableFragment" + tags.size());
        // Every earlier table is hidden before the new one is shown.
        for (String tag : tags) {
            hide(getFragmentByTag(tag));
        }
        show(fragment);
        // The tag is recorded after the add, so it matches the name computed from the old size.
        tags.add("StatTableFragment" + tags.size());
        // The back icon appears once at least two tables are stacked.
        if (tags.size() > 1) {
            mIvBack.setVisibility(View.VISIBLE);
        }
    }

    private void goBack() {
        // With one table or none there is nothing to go back to. For example, with tags [T0, T1]
        // it shows T0, removes T1 and hides the icon.
        if (tags.size() > 1) {
            show(getFragmentByTag(tags.get(tags.size() - 2)));
            remove(getFragmentByTag(tags.get(tags.size() - 1)));
            tags.remove(tags.size() - 1);
            if (tags.size() == 1) {
                mIvBack.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Each helper commits its own child transaction with commitAllowingStateLoss, so it also runs
     * after the state is saved, though such a change can be lost if the state is later restored.
     */
    private void add(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(containerViewId, fragment, tag).commitAllowingStateLoss();
    }

    private void remove(Fragment fragment) {
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.remove(fragment).commitAllowingStateLoss();
    }

    private void hide(Fragment... fragments) {
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void show(Fragment fragment) {
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show(fragment).commitAllowingStateLoss();
    }

    private Fragment getFragmentByTag(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Written before super so the flag goes into the same saved bundle.
        outState.putBoolean("isRequesting", isRequesting);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both observers are created in onViewCreated and stay null if that never ran.
        if (mObserver != null) {
            mObserver.cancel();
        }
        if (mAreaEntityBaseObserver != null) {
            mAreaEntityBaseObserver.cancel();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_fault_analysis_area_layout;
    }
}
