/*
 * Lists per-subject statistics for one area in a paged table, fetched PAGE_SIZE rows at a time and
 * filtered by the section and subject picked in a filter dialog. The area id comes from the launch
 * intent or, after recreation, from the saved state. Creation builds the presenter and one shared
 * request parameter, then calls onRefresh; results arrive through onRequestDetailDataSuccess and
 * onRequestDetailDataFail. allPageData links the steps: its size sets the next request's row range
 * and decides in bindViewData between building a new table fragment and appending rows. Pull
 * gestures, the empty view and the filter all end in onRefresh or loadMore.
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
import com.evveno.osp.n.areamanager.entity.home.SubjectStatisticsRowDataBean;
import com.evveno.osp.n.areamanager.presenter.AreaManagerSubjectStatisticPresenter;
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

public class AreaManagerSubjectStatisticsActivity extends ToolbarActivity {

    /**
     * Rows per request; drives both the requested row range and the rounding of the total into
     * pages.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private String areaId;

    private AreaManagerSubjectStatisticPresenter presenter;

    /**
     * Reused for every request, so filter values set on it persist across refreshes and load-more
     * calls.
     */
    private FilterOrgSubjectRateRequestParam requestParam;

    /**
     * Rows gathered since the last refresh; an empty list marks the next non-empty response as a
     * first page, and its size is the next start index.
     */
    private List<SubjectStatisticsRowDataBean> allPageData = new ArrayList<>();

    StatTableFragmentCustom mStatTableFragment;

    /**
     * Page count from the latest total, copied into the fragment's arguments only when a new
     * fragment is built.
     */
    private int totalPage = 0;

    /**
     * Launches this screen with the area id stored under "areaId", the key both restore paths
     * read.
     */
    public static void toAreaManagerSubjectStatisticsActivity(Context context, String areaId) {
        Intent intent = new Intent(context, AreaManagerSubjectStatisticsActivity.class);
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
        // The first request goes out during creation, before initView.
        initHttp();
        initView();
    }


    /**
     * 请求数据，初始化
     */
    private void initHttp() {
        presenter = new AreaManagerSubjectStatisticPresenter(this);
        //初始化请求的参数
        requestParam = new FilterOrgSubjectRateRequestParam();
        onRefresh();
    }

    /**
     * 刷新
     */
    void onRefresh(){
        // Emptying allPageData first sets the request start to 0 and routes the response to the
        // first-page path, which replaces the table fragment.
        allPageData.clear();
        showLoading();
        calculateRequestParam();
        requestDetailData();
    }

    /**
     * 上拉加载
     */
    void loadMore(){
        // Keeps the held rows and shows no loading view; the next range begins right after them.
        calculateRequestParam();
        requestDetailData();
    }

    /**
     * 计算请求参数
     */
    private void calculateRequestParam() {
        // Start and end are inclusive row indexes sent as strings: with 20 rows held, start is
        // "20" and end is 20 + 20 - 1 = "39".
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
        //发送请求、请求成功回调方法onRequestDetailDataSuccess
        // onRequestDetailDataFail(msg)
        presenter.getSubjectRate(requestParam);
    }

    /**
     * 请求表格数据成功
     *
     * @param total 数据总条数
     * @param data  具体数据
     */
    public void onRequestDetailDataSuccess(int total, List<SubjectStatisticsRowDataBean> data) {
        // Ceiling division: total 41 gives 41 / 20 = 2 remainder 1, so 3 pages; total 60 gives 3;
        // total 0 gives 0. It runs before bindViewData so a newly built fragment sees this count.
        if (total % PAGE_SIZE == 0) {
            totalPage = total / PAGE_SIZE;
        } else {
            totalPage = total / PAGE_SIZE + 1;
        }
        bindViewData(data);
    }

    private void showContent() {
        this.findViewById(R.id.content).setVisibility(View.VISIBLE);
        this.findViewById(R.id.empty).setVisibility(View.GONE);
        this.findViewById(R.id.loading).setVisibility(View.GONE);
    }

    private void showEmpty() {
        this.findViewById(R.id.content).setVisibility(View.GONE);
        this.findViewById(R.id.empty).setVisibility(View.VISIBLE);
        this.findViewById(R.id.loading).setVisibility(View.GONE);
        // Reassigned on every call; tapping the empty view always restarts from row 0 via
        // onRefresh.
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
     * 请求表格详单数据失败
     */
    public void onRequestDetailDataFail(String msg) {
        // The empty view replaces the table even when rows from earlier pages were showing.
        showEmpty();
        ToastUtil.show(this, msg);
    }

    /**
     * 绑定表格数据
     *
     * @param data 表格数据
     */
    private void bindViewData(List<SubjectStatisticsRowDataBean> data) {
        // With nothing held, the response builds the column model and a new fragment that replaces
        // R.id.content; with rows held, the new rows are appended after the fragment's onComplete
        // call. A null or empty response switches to the empty view regardless of what was loaded
        // before.
        if (null != data && data.size() > 0) {
            if (allPageData.size() == 0) {// 第一页
                //构造表格数据
                StatTableModel<SubjectStatisticsRowDataBean> sampleModel = new StatTableModel<>();
                //标题
                sampleModel.setTitle("学科");
                //表格内容
                String[] columnTitles = {"学段", "年级", "应开数", "实开数", "开出率"};
                sampleModel.setColumnTitles(columnTitles);
                List<StatRow> rows = new ArrayList<>();
                for (SubjectStatisticsRowDataBean recordEntity : data) {
                    // Row values come from the bean in this fixed order; the same order is
                    // repeated in the append branch, so the two must change together.
                    rows.add(new StatRow(recordEntity.getSubjectName(), recordEntity.getSectionName(), recordEntity.getClasslevelName(), recordEntity.getCcc(),
                            recordEntity.getSs(), recordEntity.getOfferRate()));
                }
                sampleModel.setRows(rows);
                //是否可点击
                sampleModel.setEnabled(false);
                // 初始StatTableFragment
                mStatTableFragment = new StatTableFragmentCustom();
                Bundle bundle = new Bundle();
                bundle.putInt("totalPage", totalPage);
                //设置列宽
                HashMap<Integer, Integer> customColumnWidthExtend = new HashMap<>();
                // Column index 3 gets the width value 10; the map travels to the fragment in its
                // arguments under "customColumnWidthExtend".
                customColumnWidthExtend.put(3, 10);
                bundle.putInt("totalPage", totalPage);
                bundle.putSerializable("customColumnWidthExtend", customColumnWidthExtend);
                mStatTableFragment.setArguments(bundle);
                mStatTableFragment.setTableModel(sampleModel);
                //添加上拉下拉监听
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
                //添加到根布局
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, mStatTableFragment, "StatTableFragment").commit();
            } else if (data.size() <= PAGE_SIZE) {
                //添加一些行
                List<StatRow> rows = new ArrayList<>();
                for (SubjectStatisticsRowDataBean recordEntity : data) {
                    rows.add(new StatRow(recordEntity.getSubjectName(), recordEntity.getSectionName(), recordEntity.getClasslevelName(), recordEntity.getCcc(),
                            recordEntity.getSs(), recordEntity.getOfferRate()));
                }
                mStatTableFragment.onComplete();
                mStatTableFragment.addTableRows(rows);

            }
            // Has to follow the branch above, which reads the size of allPageData to choose
            // between first page and append.
            allPageData.addAll(data);
            showContent();
        } else {
            showEmpty();
        }

    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("学科开出率");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 使用右上角按钮
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        // After a handled tap on the filter item, further taps within 500 ms are ignored, so the
        // dialog is not stacked; the subscription is registered through addDisposable.
        addDisposable(RxMenuItem.clicks(menu.findItem(R.id.action_filter))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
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
        HomeOrgRateMultiFilterDialog dialog = new HomeOrgRateMultiFilterDialog();
        // Only a previously confirmed filter is passed back into the dialog; until then it
        // receives no arguments.
        if (currentSelectedIdMap != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("lastParam", currentSelectedIdMap);
            bundle.putInt("lastSelectGroupPosition", lastSelectGroupPosition);
            dialog.setArguments(bundle);
        }
        dialog.setOnConfirmClickListener(new HomeOrgRateMultiFilterDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(TreeMap<Integer, FilterDialogDataBean> selectedIdMap, int lastSelectGroupPosition) {
                // Stores a shallow copy of the selection, independent of the dialog's own map.
                currentSelectedIdMap = (TreeMap<Integer, FilterDialogDataBean>) selectedIdMap.clone();
                AreaManagerSubjectStatisticsActivity.this.lastSelectGroupPosition = lastSelectGroupPosition;
                //学段id
                String sectionId = selectedIdMap.get(0).getId();
                //学科id
                String subjectId = selectedIdMap.get(1).getId();
                // Selection key 0 supplies the section id and key 1 the subject id; both are
                // written onto the shared parameter before the reload from row 0.
                requestParam.setSection(sectionId);
                requestParam.setSubjectId(subjectId);
                //请求表格详单数据
                onRefresh();
            }
        });
        // commitAllowingStateLoss avoids the exception a plain commit throws when the activity's
        // state has already been saved.
        getSupportFragmentManager().beginTransaction().add(dialog, HomeOrgRateMultiFilterDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released once; the null check also covers destruction before initHttp
        // ran.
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
        // Uses the same layout as the organization statistics screen, which supplies the content,
        // empty and loading views the show methods toggle.
        return R.layout.activity_org_statistic_rate;
    }
}
