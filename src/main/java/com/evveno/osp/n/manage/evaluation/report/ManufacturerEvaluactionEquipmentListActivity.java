/*
 * Shows a paged table of equipment figures for the supplier and type passed in the launching
 * intent, filtered by an optional device type. onCreate restores the saved filter, builds one
 * shared observer and requests page 1; getData sends each request to that observer. The volatile
 * sState field carries the load mode from whoever starts a request to the observer's onNext: 0
 * builds a new table fragment, 1 replaces its rows, 2 appends rows. Callers must set sState before
 * calling getData, since the observer reads it only when the response arrives.
 */
package com.evveno.osp.n.manage.evaluation.report;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.universal.view.StatRow;
import com.evveno.mobile.support.universal.view.StatTableFragment;
import com.evveno.mobile.support.universal.view.StatTableModel;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.area.FilterTypeDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.manage.evaluation.entities.EvaluationEquipmentListEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 生产厂商 设备列表
 */
public class ManufacturerEvaluactionEquipmentListActivity extends ToolbarActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * 0: first load, 1: pull-down refresh, 2: pull-up load more
     */
    private volatile int sState = 0;
    /**
     * Created only in the state-0 success branch; states 1 and 2 are set only from this fragment's
     * own refresh listeners, so those branches find it assigned.
     */
    private StatTableFragment mStatTableFragment;
    /**
     * Area selections passed to the filter dialog and saved across recreation; replaced wholesale
     * by the list the dialog returns on confirm.
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();
    /**
     * Empty means no device type filter: getData then leaves deviceTypeId out of the request.
     */
    private String mDeviceTypeId = "";
    /**
     * A single observer serves every request, so each response is handled according to whatever
     * sState holds when it arrives.
     */
    private BaseObserver<EvaluationEquipmentListEntity> mObserver;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // throttleFirst drops further taps within 500 ms of the first, so a double tap opens one
        // dialog; the subscription is registered through addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getState();
                    }
                }));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the filter lets onCreate restore it, so the first request after recreation keeps
        // the same device type.
        outState.putParcelableArrayList("list",mListBeen);
        outState.putString("deviceTypeId",mDeviceTypeId);
        super.onSaveInstanceState(outState);
    }

    private void getState() {
        FilterTypeDialog filterTypeDialog = new FilterTypeDialog();
        Bundle bundle = new Bundle();
        // The dialog gets the stored uuid and the current selection list through its arguments.
        bundle.putString("uuid",mPreferenceUtils.getStringParam("uuid"));
        bundle.putParcelableArrayList("list",mListBeen);
        filterTypeDialog.setArguments(bundle);
        filterTypeDialog.setOnClickListener(new FilterTypeDialog.OnClickListener() {
            @Override
            public void onConfirmClick(ArrayList<AreaBean.ListBean> lists,String deviceTypeId) {
                mListBeen = lists;
                mDeviceTypeId = deviceTypeId;
                // A confirmed filter always reloads page 1 as a first load, which replaces the table.
                sState = 0;
                getData(mDeviceTypeId,1);
            }
        });
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .add(filterTypeDialog, "ManufactureEvaluactionTypeFilterDialog")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mListBeen = savedInstanceState.getParcelableArrayList("list");
            mDeviceTypeId = savedInstanceState.getString("deviceTypeId", "");
        }
        mObserver = new BaseObserver<EvaluationEquipmentListEntity>() {
            @Override
            public void onNext(final EvaluationEquipmentListEntity bean) {
                // Only a response code of "0000" reaches the table logic; any other code stops the
                // loader (outside state 0) and shows a failure toast.
                if("0000".equals(bean.getCode())) {
                    if (bean.getData() != null && bean.getData().size() != 0) {
                        if (sState == 0) {
                            // Each first load or confirmed filter builds a fresh fragment and
                            // model rather than reusing the previous table.
                            mStatTableFragment = new StatTableFragment();
                            final StatTableModel model = new StatTableModel();
                            model.setTitle("设备名称");
                            // Seven column titles, matching in order the seven values after the
                            // name in each StatRow below.
                            model.setColumnTitles(new String[]{"设备类型", "设备数","不良率","淘汰率","故障率","维修率","多次维修率"});
                            List m = new ArrayList<>();
                            for (int i = 0;i < bean.getData().size();i ++) {
                                // Each entity becomes one row: its name as the row title, then
                                // type name, total count and the five ratios, in the column order
                                // above.
                                m.add(new StatRow(bean.getData().get(i).getName(),bean.getData().get(i).getDeviceTypeName(),bean.getData().get(i).getAllNum(),bean.getData().get(i).getNoFineRatio(),bean.getData().get(i).getScrapRatio(),bean.getData().get(i).getBreakRatio(),bean.getData().get(i).getRepairRatio(),bean.getData().get(i).getMoreRepairRatio()));
                            }
                            model.setRows(m);
                            model.setEnabled(false);
                            mStatTableFragment.setTableModel(model);
                            Bundle arguments = new Bundle();
                            arguments.putString("mode", "both");
                            // totalPage is taken from this first response only; refresh and paging
                            // responses do not update it.
                            arguments.putInt("totalPage", bean.getTotalPage());
                            mStatTableFragment.setArguments(arguments);
                            mStatTableFragment.setOnRefreshListener(new StatTableFragment.OnRefreshListener() {
                                @Override
                                public void onPullDownToRefresh(int currentPage) {
                                    // The mode is set before the request so the shared observer
                                    // replaces rather than appends the rows.
                                    sState = 1;
                                    // Refresh and paging keep the device type picked in the filter.
                                    getData(mDeviceTypeId, currentPage);
                                }

                                @Override
                                public void onPullUpToRefresh(int currentPage) {
                                    // Mode 2 makes the observer append the returned page with
                                    // addTableRows.
                                    sState = 2;
                                    getData(mDeviceTypeId, currentPage);
                                }
                            });
                            mStatTableFragment.setOnFinishedLoad(new StatTableFragment.OnFinishedLoad() {
                                @Override
                                public void finish(StatTableFragment fragment) {
                                    fragment.onComplete();
                                }
                            });
                            // The fragment goes into the R.id.content container of
                            // activity_content, the same container the empty view uses.
                            ActivityUtils.addFragment(getSupportFragmentManager(),
                                    mStatTableFragment, R.id.content, "ManufacturerEvaluactionEquipmentListActivity");
                        } else if (sState == 1) {
                            // A refresh response replaces all rows, so earlier appended pages are
                            // dropped.
                            List m = new ArrayList<>();
                            for (int i = 0;i < bean.getData().size();i ++) {
                                m.add(new StatRow(bean.getData().get(i).getName(),bean.getData().get(i).getDeviceTypeName(),bean.getData().get(i).getAllNum(),bean.getData().get(i).getNoFineRatio(),bean.getData().get(i).getScrapRatio(),bean.getData().get(i).getBreakRatio(),bean.getData().get(i).getRepairRatio(),bean.getData().get(i).getMoreRepairRatio()));
                            }
                            mStatTableFragment.onComplete();
                            mStatTableFragment.setTableRows(m);
                        } else {
                            List m = new ArrayList<>();
                            for (int i = 0;i < bean.getData().size();i ++) {
                                m.add(new StatRow(bean.getData().get(i).getName(),bean.getData().get(i).getDeviceTypeName(),bean.getData().get(i).getAllNum(),bean.getData().get(i).getNoFineRatio(),bean.getData().get(i).getScrapRatio(),bean.getData().get(i).getBreakRatio(),bean.getData().get(i).getRepairRatio(),bean.getData().get(i).getMoreRepairRatio()));
                            }
                            mStatTableFragment.onComplete();
                            mStatTableFragment.addTableRows(m);
                        }
                        if( sState != 0 ){
                            mStatTableFragment.onComplete();
                        }
                    } else if (sState == 2) {
                        // An empty next page keeps the rows already shown and stops the footer.
                        mStatTableFragment.onComplete();
                    } else {
                        // An empty first load or refresh replaces the content with the empty view.
                        ActivityUtils.addFragment(getSupportFragmentManager(),new ReportEmptyFragment(), R.id.content, "ReportEmptyFragment");
                    }
                } else {
                    // In state 0 the table may not exist yet, so only refresh and paging stop the
                    // fragment's loading indicator.
                    if( sState != 0 ){
                        mStatTableFragment.onComplete();
                    }
                    ToastUtil.show(ManufacturerEvaluactionEquipmentListActivity.this, "操作失败");
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same rule as for a failed response code: stop the loader only when a table
                // fragment started the request, then show the error message.
                if (sState != 0 ){
                    mStatTableFragment.onComplete();
                }
                ToastUtil.show(ManufacturerEvaluactionEquipmentListActivity.this, ErrorHelper.getMessage(e));
            }
        };
        // The initial request is page 1 with the saved device type, if any, handled as state 0.
        getData(mDeviceTypeId,1);
    }

    /**
     * Builds the query: uuid from preferences, type and supplierId from intent extras, page as a
     * decimal string, deviceTypeId only when non-empty. For page 2 with no filter the map has four
     * keys, with currentPage "2".
     */
    private void getData(String deviceTypeId,int currentPage) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid",mPreferenceUtils.getStringParam("uuid"));
        map.put("type",getIntent().getStringExtra("type"));
        map.put("supplierId",getIntent().getStringExtra("supplierId"));
        map.put("currentPage",currentPage+"");
        if( !TextUtils.isEmpty(deviceTypeId) ) {
            map.put("deviceTypeId",deviceTypeId);
        }
        // The response goes to the shared observer, which routes it by the current sState.
        RxRequest.request(HttpUtil.getInstance().getEvaluationEquipmentList(map),mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mObserver is assigned in onCreate after super.onCreate, so the null check covers a
        // destroy before that point.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("设备列表");
    }

    @Override
    protected int getLayoutView() {
        // The layout supplies the R.id.content container that holds the table or empty fragment.
        return R.layout.activity_content;
    }

}
