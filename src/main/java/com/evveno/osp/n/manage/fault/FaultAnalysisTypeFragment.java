/*
 * Shows device fault statistics as a stack of drill-down tables, each a child StatTableFragment
 * that lists device types with their device count, fault rate and repair rate. getData sends the
 * request parameters gathered so far. The one response observer then reads the static sState to
 * choose what to do: 0 pushes a new table, 1 replaces the rows of the top table (pull down) and 2
 * appends to them (pull up). Clicking a row requests that row's id and pushes a deeper table, and
 * the back icon pops the top table. The tags list mirrors the child fragment stack, and
 * isRequesting blocks row clicks while a request is pending.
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
import com.evveno.osp.n.manage.fault.entities.FaultAnalysisTypeEntity;
import com.evveno.osp.n.manage.fault.entities.ManagerAreaEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 设备故障占比
 */
public class FaultAnalysisTypeFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Tags of the pushed table fragments in push order, where the last entry is the visible table
     * that refresh responses update; each tag is "StatTableFragment" plus the id of the first row
     * in that table's data.
     */
    private List<String> tags = new ArrayList<>();

    /**
     * Device id that the next new table is requested for.
     */
    private String mDeviceId = "";

    /**
     * Shared by every table request; what it does with a response depends on sState when the
     * response arrives.
     */
    private BaseObserver<FaultAnalysisTypeEntity> mObserver;
    /**
     * Receives the area id for area managers before any table request is sent.
     */
    private BaseObserver<ManagerAreaEntity> mAreaEntityBaseObserver;

    /**
     * Pops the top table: it shows the table below, removes the top fragment and drops its tag,
     * and does nothing when only one table exists. For example, tags [A, B, C] become [A, B] with
     * B shown; the back icon is hidden only once a single tag remains.
     */
    private void goBack() {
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
     * 是否正在请求数据
     */
    private boolean isRequesting;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {

                    }
                }));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Mode of the pending table request: 0 opens a new table, 1 replaces the top table's rows and
     * 2 appends to them. It is static, so all instances share it, and onDestroy sets it back to 0.
     */
    private static volatile int sState;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the in-flight flag under the same key that onSaveInstanceState writes.
            isRequesting = savedInstanceState.getBoolean("isRequesting", false);
        }
        // Hidden at start because only the first table will exist.
        mIvBack.setVisibility(View.INVISIBLE);
        // throttleFirst drops further taps within 300 ms of a handled one, so a quick double tap
        // pops only one table.
        addDisposable(RxView.clicks(mIvBack)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        goBack();
                    }
                }));

        mObserver = new BaseObserver<FaultAnalysisTypeEntity>() {
            @Override
            public void onNext(FaultAnalysisTypeEntity entity) {
                // Only code "0000" counts as success; a successful response whose data is null
                // does nothing and shows no toast.
                if ("0000".equals(entity.getCode())) {
                    if (entity.getData() != null) {
                        if (entity.getData().size() > 0) {
                            // The list is known to be non-empty here, which
                            // getStatRowStatTableModel needs because it builds the tag from the
                            // first row.
                            if (sState == 0) {
                                getStatRowStatTableModel(entity.getData(), entity.getTotalPage());
                            } else if (sState == 1) {//下拉刷新
                                // Rows are built the same way as in getStatRowStatTableModel; the
                                // top table then ends its refresh indicator and has its rows
                                // replaced.
                                List<StatRow> statRowList = new ArrayList<>();
                                for (FaultAnalysisTypeEntity.DataBean dataBean : entity.getData()) {
                                    StatRow statRow = new StatRow(dataBean.getEpDevicelName(), dataBean.getTotalEqpCnt() + "", dataBean.getFaultRate() + "%", dataBean.getRepairRate() + "%");
                                    statRow.setId(dataBean.getEpDevicelId());
                                    statRowList.add(statRow);
                                }
                                ((StatTableFragment) getFragmentByTag(tags.get(tags.size() - 1))).onComplete();
                                ((StatTableFragment) getFragmentByTag(tags.get(tags.size() - 1))).setTableRows(statRowList);
                            } else {//上拉加载更多
                                // Same row building, but the rows are appended to the top table as
                                // the next page.
                                List<StatRow> statRowList = new ArrayList<>();
                                for (FaultAnalysisTypeEntity.DataBean dataBean : entity.getData()) {
                                    StatRow statRow = new StatRow(dataBean.getEpDevicelName(), dataBean.getTotalEqpCnt() + "", dataBean.getFaultRate() + "%", dataBean.getRepairRate() + "%");
                                    statRow.setId(dataBean.getEpDevicelId());
                                    statRowList.add(statRow);
                                }
                                ((StatTableFragment) getFragmentByTag(tags.get(tags.size() - 1))).onComplete();
                                ((StatTableFragment) getFragmentByTag(tags.get(tags.size() - 1))).addTableRows(statRowList);
                            }
                        } else {
                            // In mode 0 no table is loading, so only refreshes need their
                            // indicator cancelled; an empty first response pushes no table.
                            if (sState != 0) {
                                ((StatTableFragment) getFragmentByTag(tags.get(tags.size() - 1))).cancel();
                            }
                            ToastUtil.show(getContext(), "没有更多数据");
                        }
                    }
                } else {
                    if (sState != 0) {
                        ((StatTableFragment) getFragmentByTag(tags.get(tags.size() - 1))).cancel();
                    }
                    ToastUtil.show(getContext(), "操作失败");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Cleared here, so row clicks are ignored until a request completes or fails.
                isRequesting = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Cleared on failure as well, otherwise row clicks would stay blocked after an
                // error.
                isRequesting = false;
                if (sState != 0) {
                    ((StatTableFragment) getFragmentByTag(tags.get(tags.size() - 1))).cancel();
                }
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };

        mAreaEntityBaseObserver = new BaseObserver<ManagerAreaEntity>() {
            @Override
            public void onNext(ManagerAreaEntity entity) {
                // The area id is added to the parameters once and stays there for every later
                // request; then the top-level first page is requested.
                if (entity != null) {
                    addParams("areaId", entity.getAreaId());
                    addParams("epDevicelId", "");
                    addParams("currentPage", "1");
                    getData();
                }
            }
        };

        //管理员并且负责区域需要先去获取负责区域ID
        if ("MANAGE".equals(mPreferenceUtils.getStringParam("userType"))
                && "AREA".equals(mPreferenceUtils.getStringParam("category"))) {
            // Managers responsible for an area must send their area id, so their first table
            // request waits for getAreaId; everyone else requests the top level at once, with an
            // empty device id.
            getAreaId();
        } else {
            addParams("epDevicelId", "");
            addParams("currentPage", "1");
            getData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 获取负责区域ID
     */
    private void getAreaId() {
        RxRequest.request(HttpUtil.getInstance().getManagerAreaId(mPreferenceUtils.getStringParam("uuid")), mAreaEntityBaseObserver);
    }

    /**
     * 生成列显示的 StatTableModel 并显示新的表格页
     *
     * @param data
     * @param totalPage
     */
    private void getStatRowStatTableModel(List<FaultAnalysisTypeEntity.DataBean> data, int totalPage) {
        // The first row's id forms the fragment tag, so data must not be empty.
        final String title = data.get(0).getEpDevicelId();
        // Captured now so that this table's refreshes keep asking for the device it was opened
        // for, even after a later row click changes mDeviceId; for the first table this is the
        // empty top-level id.
        final String deviceId = mDeviceId;
        final StatTableModel statTableModel = new StatTableModel();
        statTableModel.setTitle("设备类型");
        statTableModel.setColumnTitles(new String[]{"设备数", "故障率", "维修率"});
        String epDevicelId;
        List<StatRow> statRowList = new ArrayList<>();
        for (FaultAnalysisTypeEntity.DataBean dataBean : data) {
            // Each row shows the name, the device count and both rates with a percent sign added
            // (a fault rate of 12.5 becomes "12.5%"), and it carries the device id used when the
            // row is clicked.
            StatRow statRow = new StatRow(dataBean.getEpDevicelName(), dataBean.getTotalEqpCnt() + "", dataBean.getFaultRate() + "%", dataBean.getRepairRate() + "%");
            epDevicelId = dataBean.getEpDevicelId();
            statRow.setId(epDevicelId);
            statRowList.add(statRow);
        }

        statTableModel.setRows(statRowList);
        statTableModel.setEnabled(true);
        final StatTableFragment statTableFragment = new StatTableFragment();
        Bundle args = new Bundle();
        args.putString("mode", "both");
        args.putInt("totalPage", totalPage);
        statTableFragment.setArguments(args);

        statTableFragment.setOnRefreshListener(new StatTableFragment.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh(int currentPage) {
                //下拉刷新
                sState = 1;
                // The table supplies the page number and its own device id; the other params stay
                // as they were.
                addParams("epDevicelId", deviceId);
                addParams("currentPage", currentPage + "");
                getData();
            }

            @Override
            public void onPullUpToRefresh(int currentPage) {
                //上拉加载
                sState = 2;
                addParams("epDevicelId", deviceId);
                addParams("currentPage", currentPage + "");
                getData();
            }
        });

        statTableFragment.setOnFinishedLoad(new StatTableFragment.OnFinishedLoad() {
            @Override
            public void finish(StatTableFragment fragment) {
                // When the table reports that it has finished loading, its loading state is ended
                // at once.
                fragment.onComplete();
            }
        });

        statTableFragment.setROnRowClickListener(new StatTableFragment.OnRowClickListener<StatRow>() {
            @Override
            public void onRowClickListener(StatRow statRow) {
                // Row clicks are dropped while a request is pending. Setting sState to 0 makes the
                // response push a new table, and mDeviceId is set first so that new table captures
                // this row's id for its own refreshes.
                if (!isRequesting) {
                    sState = 0;
                    mDeviceId = statRow.getId();
                    addParams("epDevicelId", statRow.getId());
                    addParams("currentPage", "1");
                    getData();
                }
            }
        });

        statTableFragment.setTableModel(statTableModel);
        add(R.id.content, statTableFragment, "StatTableFragment" + title);
        // Hides every earlier table; the new tag is added only after this loop, so the new
        // fragment itself stays visible.
        for (String tag : tags) {
            hide(getFragmentByTag(tag));
        }
        show(statTableFragment);

        tags.add("StatTableFragment" + title);
        // The back icon appears once there is a table to go back to.
        if (tags.size() > 1) {
            mIvBack.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        // Set before sending and cleared by the observer on completion or error. mMap holds every
        // parameter added so far, so any value not overwritten carries over from earlier requests.
        isRequesting = true;
        RxRequest.request(HttpUtil.getInstance().getFaultAnalysisList(mMap), mObserver);
    }

    /**
     * Each helper commits its own transaction and allows state loss, so calls made after the state
     * has been saved do not throw.
     */
    private void add(@IdRes int containerViewId, Fragment fragment, @Nullable String tag) {
        getChildFragmentManager().beginTransaction()
                .add(containerViewId, fragment, tag)
                .commitAllowingStateLoss();
    }

    private void remove(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();

    }

    /**
     * All the given fragments are hidden in a single transaction.
     */
    private void hide(Fragment... fragments) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void show(Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
    }

    private Fragment getFragmentByTag(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Stored under the key that onActivityCreated reads back.
        outState.putBoolean("isRequesting", isRequesting);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both observers and resets the shared sState, so the next instance starts by
        // pushing a new table.
        if (mAreaEntityBaseObserver != null) {
            mAreaEntityBaseObserver.cancel();
        }
        if (mObserver != null) {
            mObserver.cancel();
        }
        sState = 0;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_fault_analysis_area_layout;
    }
}
