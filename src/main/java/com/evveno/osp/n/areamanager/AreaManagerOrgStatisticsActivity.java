/*
 * Shows a paged table of statistics rows for one area, loaded PAGE_SIZE rows at a time and
 * narrowed by a section and subject chosen in a filter dialog. The area id arrives in the launch
 * intent and is kept across recreation. On creation the presenter and a single request parameter
 * object are built, and the first page is requested. Results come back through
 * onRequestDetailDataSuccess or onRequestDetailDataFail. The size of allPageData is the shared
 * state: it fixes the row range of the next request and tells bindViewData whether to build a new
 * table fragment or append rows to the existing one.
 */
package com.evveno.osp.n.areamanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.universal.view.StatRow;
import com.evveno.mobile.support.universal.view.StatTableModel;
import com.evveno.osp.n.R;
import com.evveno.osp.n.areamanager.entity.home.FilterOrgSubjectRateRequestParam;
import com.evveno.osp.n.areamanager.entity.home.OrgStatisticsRowDataBean;
import com.evveno.osp.n.areamanager.presenter.AreaManagerOrgStatisticPresenter;
import com.evveno.osp.n.areamanager.widget.HomeOrgRateMultiFilterDialog;
import com.evveno.osp.n.areamanager.widget.StatTableFragmentCustom;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.jakewharton.rxbinding3.view.RxMenuItem;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class AreaManagerOrgStatisticsActivity extends ToolbarActivity {
    /**
     * Number of rows asked for per request; used both for the request's row range and for turning
     * the server's total into a page count.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private String areaId;

    private AreaManagerOrgStatisticPresenter presenter;

    /**
     * One parameter object serves the whole screen, so section and subject set by the filter stay
     * on it for every later refresh and load-more until the filter is confirmed again.
     */
    FilterOrgSubjectRateRequestParam requestParam;

    /**
     * Every row received since the last refresh. Its size is the index of the next row to request,
     * and a size of zero makes the next non-empty response take the first-page path.
     */
    private List<OrgStatisticsRowDataBean> allPageData = new ArrayList<>();

    StatTableFragmentCustom mStatTableFragment;

    /**
     * Page count derived from the latest total; handed to the table fragment in its arguments when
     * the fragment is created.
     */
    private int totalPage = 0;

    /**
     * Starts this screen for the given area under the key "areaId", the same key read back on
     * creation and on restore.
     */
    public static void toAreaManagerOrgStatisticsActivity(Context context, String areaId) {
        Intent intent = new Intent(context, AreaManagerOrgStatisticsActivity.class);
        intent.putExtra("areaId", areaId);
        context.startActivity(intent);
    }

    @Override
    protected void getDataFromIntentOrSavedInstance(Bundle savedInstanceState) {
        super.getDataFromIntentOrSavedInstance(savedInstanceState);
        if (savedInstanceState != null) {
            areaId = savedInstanceState.getString("areaId");
        } else {
            areaId = getIntent().getStringExtra("areaId");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areaId", areaId);
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        initHttp();
        initView();
    }


    /**
     * 请求数据，初始化
     */
    private void initHttp() {
        presenter = new AreaManagerOrgStatisticPresenter(this);
        requestParam = new FilterOrgSubjectRateRequestParam();
        onRefresh();
    }

    /**
     * 刷新
     */
    void onRefresh(){
        showLoading();
        allPageData.clear();
        calculateRequestParam();
        requestDetailData();
    }

    /**
     * 上拉加载
     */
    void loadMore(){
        calculateRequestParam();
        requestDetailData();
    }

    /**
     * 计算请求参数
     */
    private void calculateRequestParam() {
        requestParam.setAreaId(areaId);
        //请求数据的起始条数
        requestParam.setStart("" + allPageData.size());
        //终止条数
        requestParam.setEnd("" + (allPageData.size() + PAGE_SIZE - 1));
    }

    /**
     * 请求表格详单数据
     */
    private void requestDetailData() {
        presenter.getOrgRate(requestParam);
    }

    /**
     * 请求表格数据成功
     *
     * @param total 数据总条数
     * @param data  具体数据
     */
    public void onRequestDetailDataSuccess(int total, List<OrgStatisticsRowDataBean> data) {
        if (total % PAGE_SIZE == 0) {
            totalPage = total / PAGE_SIZE;
        } else {
            totalPage = total / PAGE_SIZE + 1;
        }
        bindViewData(data);
    }

    /**
     * 请求表格详单数据失败
     */
    public void onRequestDetailDataFail(String msg) {
        showEmpty();
        ToastUtil.show(this,msg);
    }

    private void showContent() {
        this.findViewById(R.id.content).setVisibility(View.VISIBLE);
        this.findViewById(R.id.empty).setVisibility(View.GONE);
        this.findViewById(R.id.loading).setVisibility(View.GONE);
    }

    /**
     * Each call sets the listener again, so a tap on the empty view always restarts from the first
     * page through onRefresh.
     */
    private void showEmpty() {
        this.findViewById(R.id.content).setVisibility(View.GONE);
        this.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        this.findViewById(R.id.loading).setVisibility(View.GONE);
        this.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    private void showLoading() {
        this.findViewById(R.id.content).setVisibility(View.GONE);
        this.findViewById(R.id.empty).setVisibility(View.GONE);
        this.findViewById(R.id.loading).setVisibility(View.VISIBLE);
    }

    /**
     * 绑定表格数据
     *
     * @param data 表格数据
     */
    private void bindViewData(List<OrgStatisticsRowDataBean> data) {
        if (data != null && data.size() > 0) {
            if (allPageData.size() == 0) {// 第一页
                //-------------------表格数据构造模型------------------------------
                StatTableModel<OrgStatisticsRowDataBean> sampleModel = new StatTableModel<>();
                //标题
                sampleModel.setTitle("机构名称");
                //表格内容
                String[] columnTitles = {"学段", "总班级数", "应开数", "实开数", "开出率"};
                sampleModel.setColumnTitles(columnTitles);
                List<StatRow> rows = new ArrayList<>();
                for (OrgStatisticsRowDataBean recordEntity : data) {
                    rows.add(new StatRow(recordEntity.getOrgNAME(), recordEntity.getName(), recordEntity.getClassNum(), recordEntity.getNeedNum(),
                            recordEntity.getFactNum(), recordEntity.getOfferRate()));
                }
                sampleModel.setRows(rows);
                //设置表单不可点击
                sampleModel.setEnabled(false);
                // 初始StatTableFragment
                mStatTableFragment = new StatTableFragmentCustom();
                Bundle bundle = new Bundle();
                //设置自定义的列宽
                HashMap<Integer, Integer> customColumnWidthExtend = new HashMap<>();
                customColumnWidthExtend.put(0, 100);
                bundle.putInt("totalPage", totalPage);
                bundle.putSerializable("customColumnWidthExtend", customColumnWidthExtend);
                mStatTableFragment.setArguments(bundle);
                //设置表格数据
                mStatTableFragment.setTableModel(sampleModel);
                //添加拉动监听
                mStatTableFragment.setOnRefreshListener(new StatTableFragmentCustom.OnRefreshListener() {
                    @Override
                    public void onPullDownToRefresh(int totalPage) {
                        onRefresh();
                    }

                    @Override
                    public void onPullUpToRefresh(int totalPage) {
                        loadMore();
                    }
                });
                //添加到布局中
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, mStatTableFragment, "StatTableFragment").commit();
            } else if (data.size() <= PAGE_SIZE) {
                //添加一些行
                List<StatRow> rows = new ArrayList<>();
                for (OrgStatisticsRowDataBean recordEntity : data) {
                    rows.add(new StatRow(recordEntity.getOrgNAME(), recordEntity.getName(), recordEntity.getClassNum(), recordEntity.getNeedNum(),
                            recordEntity.getFactNum(), recordEntity.getOfferRate()));
                }
                mStatTableFragment.onComplete();
                mStatTableFragment.addTableRows(rows);
            }
            // Must run after the branch above, because the first-page test and the next request's
            // start both read this size.
            allPageData.addAll(data);
            showContent();
        } else {
            showEmpty();
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("机构开出率");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 使用右上角按钮
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // Taps on the filter item within 500 ms of a handled tap are dropped, so quick double taps
        // open one dialog; the subscription is handed to addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        onFilterClick();
                    }
                }));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 当前选择的筛选项
     */
    private TreeMap<Integer, FilterDialogDataBean> currentSelectedIdMap;

    /**
     * 上次点击的索引
     */
    private int lastSelectGroupPosition;

    private void onFilterClick() {
        // The previous selection and group position are passed only once a filter has been
        // confirmed; the first dialog opens with no arguments.
        HomeOrgRateMultiFilterDialog dialog = new HomeOrgRateMultiFilterDialog();
        if (currentSelectedIdMap != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("lastParam", currentSelectedIdMap);
            bundle.putInt("lastSelectGroupPosition", lastSelectGroupPosition);
            dialog.setArguments(bundle);
        }
        dialog.setOnConfirmClickListener(new HomeOrgRateMultiFilterDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> selectedIdMap, int lastSelectGroupPosition) {
                // Keeps a shallow copy, so the saved selection does not follow later changes the
                // dialog makes to its own map.
                currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>) selectedIdMap.clone();
                AreaManagerOrgStatisticsActivity.this.lastSelectGroupPosition = lastSelectGroupPosition;
                //学段id
                String sectionId = selectedIdMap.get(0).getId();
                //学科id
                String subjectId = selectedIdMap.get(1).getId();
                // Key 0 of the selection holds the section and key 1 the subject; both ids go on
                // the shared request parameter before onRefresh reloads from row 0.
                requestParam.setSection(sectionId);
                requestParam.setSubjectId(subjectId);
                //请求表格详单数据
                onRefresh();
            }
        });
        // commitAllowingStateLoss lets the dialog be added even after the activity's state has
        // been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(dialog, HomeOrgRateMultiFilterDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁请求
        if (presenter != null) {
            presenter.destory();
            presenter = null;
        }
    }

    private void initView() {

    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_org_statistic_rate;
    }


}
