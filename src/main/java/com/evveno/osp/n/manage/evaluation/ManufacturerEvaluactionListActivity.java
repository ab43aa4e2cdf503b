/*
 * Loads the manufacturer list for the current user and shows it either as an empty placeholder or
 * as a statistics table. onCreate builds the response observer first and then starts the request,
 * which passes that observer to RxRequest. On a successful response, a fragment is added into
 * R.id.content. Tapping a table row opens ManufacturerEvaluationReportActivity for that supplier.
 * The same observer is cancelled in onDestroy.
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
import com.evveno.osp.n.manage.evaluation.report.ManufacturerEvaluationReportActivity;
import com.evveno.osp.n.manage.evaluation.report.ReportEmptyFragment;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.ArrayList;
import java.util.List;

public class ManufacturerEvaluactionListActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Shared by onCreate, which creates it, getData, which hands it to the request, and onDestroy,
     * which cancels it.
     */
    private BaseObserver<SupplierListEntity> mObserver;


    /**
     * Assigned only when the response has at least one supplier. It stays null when the empty
     * fragment is shown or the request fails.
     */
    private StatTableFragment mStatTableFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mObserver = new BaseObserver<SupplierListEntity>() {
            @Override
            public void onNext(SupplierListEntity supplierListEntity) {
                // Only code "0000" counts as success. If the code is successful but the data is
                // null, nothing is added and the screen stays blank without a toast.
                if ("0000".equals(supplierListEntity.getCode())) {
                    if (supplierListEntity.getData() != null) {

                        if (supplierListEntity.getData().size() == 0) {
                            ActivityUtils.addFragment(getSupportFragmentManager(), new ReportEmptyFragment(),
                                    R.id.content, "ManufacturerEvaluactionListActivity");
                        } else {
                            mStatTableFragment = new StatTableFragment();
                            StatTableModel model = new StatTableModel();
                            model.setTitle("生产商");
                            // The seven column titles line up with the seven values passed to each
                            // StatRow after the name. In order these are all count, break count,
                            // no-fine ratio, scrap ratio, break ratio, repair ratio and
                            // more-repair ratio. For example, three suppliers in the response give
                            // a three-row table with eight cells per row.
                            model.setColumnTitles(new String[]{"设备数", "故障数", "不良率", "淘汰率", "故障率", "维修率", "多次维修率",});
                            List<StatRow> statRowList = new ArrayList<>();
                            for (int i = 0; i < supplierListEntity.getData().size(); i++) {
                                StatRow statRow = new StatRow(supplierListEntity.getData().get(i).getName(),
                                        supplierListEntity.getData().get(i).getAllNum(),
                                        supplierListEntity.getData().get(i).getBreakNum(),
                                        supplierListEntity.getData().get(i).getNoFineRatio(),
                                        supplierListEntity.getData().get(i).getScrapRatio(),
                                        supplierListEntity.getData().get(i).getBreakRatio(),
                                        supplierListEntity.getData().get(i).getRepairRatio(),
                                        supplierListEntity.getData().get(i).getMoreRepairRatio());
                                // The supplier id is stored on the row so the click handler can
                                // pass it to the report screen without looking back into the
                                // response.
                                statRow.setId(supplierListEntity.getData().get(i).getSupplierId());
                                statRowList.add(statRow);
                            }
                            model.setRows(statRowList);
                            mStatTableFragment.setTableModel(model);
                            ActivityUtils.addFragment(getSupportFragmentManager(), mStatTableFragment,
                                    R.id.content, "ManufacturerEvaluactionListActivity");
                            // The row handler forwards the row title, supplier id and a fixed type
                            // of "0". The type extra this activity itself received is not passed
                            // on.
                            mStatTableFragment.setROnRowClickListener(new StatTableFragment.OnRowClickListener<StatRow>() {
                                @Override
                                public void onRowClickListener(StatRow row) {
                                    Intent intent = new Intent(ManufacturerEvaluactionListActivity.this,
                                            ManufacturerEvaluationReportActivity.class);
                                    intent.putExtra("title", row.getRowTitle());
                                    intent.putExtra("supplierId", row.getId());
                                    intent.putExtra("type", "0");
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                } else {
                    // Any non-"0000" code shows a generic failure toast and adds no fragment.
                    ToastUtil.show(ManufacturerEvaluactionListActivity.this, "操作失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing failures arrive here. The message shown comes from
                // ErrorHelper.getMessage for the thrown error.
                super.onError(e);
                ToastUtil.show(ManufacturerEvaluactionListActivity.this, ErrorHelper.getMessage(e));
            }
        };
        // Must run after mObserver is assigned above, since getData passes the field directly to
        // the request.
        getData();
    }

    private void getData() {
        // Sends the stored uuid, this activity's "type" intent extra, and the constant "1".
        // getStringExtra returns null if the caller did not supply "type".
        RxRequest.request(HttpUtil.getInstance().getSupplierList(mPreferenceUtils.getStringParam("uuid"),getIntent().getStringExtra("type"),"1"),mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling on destroy ties the observer's lifetime to this activity.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        // The title is fixed text and does not reflect the incoming type extra.
        mToolbarTitle.setText("生产商列表");
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_content;
    }
}
