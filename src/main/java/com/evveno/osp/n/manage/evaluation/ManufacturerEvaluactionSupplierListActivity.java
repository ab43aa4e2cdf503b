/*
 * Shows a table of suppliers with per-supplier equipment and fault statistics, and opens a
 * supplier report when a row is tapped. onCreate first builds the observer and then calls getData,
 * which sends the request with that observer. The observer's onNext chooses what goes into the
 * content container. An empty list adds ReportEmptyFragment, and a non-empty list builds a
 * StatTableModel and adds a StatTableFragment. A response code other than "0000" and a failed
 * request each only show a toast. onDestroy cancels the same observer, so a late reply does not
 * add fragments to a finished activity.
 */
package com.evveno.osp.n.manage.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.evveno.osp.n.manage.evaluation.entities.SupplierListEntity;
import com.evveno.osp.n.manage.evaluation.report.ManufacturerEvaluationSupplierReportActivity;
import com.evveno.osp.n.manage.evaluation.report.ReportEmptyFragment;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 实验设备--厂商评测 供货商列表
 */
public class ManufacturerEvaluactionSupplierListActivity extends ToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    //activity生命周期结束时终止网络请求
    private BaseObserver<SupplierListEntity> mObserver;

    /**
     * Only assigned when a non-empty list arrives; it stays null for empty, failed or non-"0000"
     * responses.
     */
    private StatTableFragment mStatTableFragment;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before getData because getData hands this exact instance to RxRequest; building
        // it afterwards would pass null.
        mObserver = new BaseObserver<SupplierListEntity>() {
            @Override
            public void onNext(SupplierListEntity supplierListEntity) {
                if ("0000".equals(supplierListEntity.getCode())) {
                    // If the code is "0000" but data is null, neither branch runs, and the content
                    // area stays empty with no toast.
                    if (supplierListEntity.getData() != null) {
                        if(supplierListEntity.getData().size()==0){
                            //没数据
                            ReportEmptyFragment reportEmptyFragment=new ReportEmptyFragment();
                            // This tag is the same one the table fragment uses below, and only one
                            // of the two branches runs per response.
                            ActivityUtils.addFragment(getSupportFragmentManager(),reportEmptyFragment,R.id.content,"ManufacturerEvaluactionSupplierListActivity");
                        }else {
                            mStatTableFragment = new StatTableFragment();
                            StatTableModel tableModel = new StatTableModel();
                            tableModel.setTitle("供货商");
                            // The eight column titles must stay in the same order as the eight
                            // values passed to each StatRow below.
                            String[] columTitles = new String[]{"设备数", "故障数", "不良率", "淘汰率", "故障率", "维修率", "多次维修率", "平均服务时效(天)"};
                            tableModel.setColumnTitles(columTitles);
                            List<StatRow> rows = new ArrayList<StatRow>();
                            for (int i = 0; i < supplierListEntity.getData().size(); i++) {
                                // Values map by position: allNum goes under 设备数 and breakNum under
                                // 故障数, then noFineRatio, scrapRatio, breakRatio, repairRatio,
                                // moreRepairRatio and avgSeriveNum fill the remaining six columns
                                // in order. A supplier with allNum 10 and breakNum 2 shows 10 and
                                // 2 in the first two cells.
                                StatRow statRow = new StatRow(supplierListEntity.getData().get(i).getName(), supplierListEntity.getData().get(i).getAllNum(), supplierListEntity.getData().get(i).getBreakNum(), supplierListEntity.getData().get(i).getNoFineRatio(), supplierListEntity.getData().get(i).getScrapRatio(), supplierListEntity.getData().get(i).getBreakRatio(), supplierListEntity.getData().get(i).getRepairRatio(), supplierListEntity.getData().get(i).getMoreRepairRatio(), supplierListEntity.getData().get(i).getAvgSeriveNum());
                                // The supplier id is stored on the row only so the click handler
                                // can pass it to the report screen.
                                statRow.setId(supplierListEntity.getData().get(i).getSupplierId());
                                rows.add(statRow);
                            }
                            tableModel.setRows(rows);
                            mStatTableFragment.setTableModel(tableModel);
                            ActivityUtils.addFragment(getSupportFragmentManager(), mStatTableFragment, R.id.content, "ManufacturerEvaluactionSupplierListActivity");
                            // The listener is set on the fragment after it is added, so clicks are
                            // handled only through this instance.
                            mStatTableFragment.setROnRowClickListener(new StatTableFragment.OnRowClickListener<StatRow>() {


                                @Override
                                public void onRowClickListener(StatRow statRow) {
                                    Intent i = new Intent(ManufacturerEvaluactionSupplierListActivity.this, ManufacturerEvaluationSupplierReportActivity.class);
                                    i.putExtra("title", statRow.getRowTitle());
                                    i.putExtra("supplierId", statRow.getId());
                                    // The report always receives type "1", whatever type this
                                    // activity was started with.
                                    i.putExtra("type", "1");
                                    startActivity(i);
                                }
                            });
                        }

                    }
                } else {
                    ToastUtil.show(ManufacturerEvaluactionSupplierListActivity.this, "操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.show(ManufacturerEvaluactionSupplierListActivity.this, ErrorHelper.getMessage(e));
            }
        };
        getData();
    }

    private void getData() {
        // The request sends the stored "uuid" preference, the "type" extra this activity was
        // started with, and a fixed "1"; a missing extra is sent as null.
        RxRequest.request(
                HttpUtil.getInstance().getSupplierList(mPreferenceUtils.getStringParam("uuid"),getIntent().getStringExtra("type"),"1")
                ,mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running when onCreate never reached the assignment above.
        if(mObserver!=null){
            mObserver.cancel();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // Fixed title; the supplier name appears only as the report screen's "title" extra.
        mToolbarTitle.setText("供货商列表");
    }
}
