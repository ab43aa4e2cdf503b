/*
 * Loads the section, grade and subject option lists for the filter dialog over HTTP and hands each
 * to the dialog as a list of FilterDialogDataBean that always starts with a "全部" entry. Each
 * request method flattens the request bean into a string map, builds an observer and issues the
 * call through RxRequest. A success with data, a success without data and an error all end in
 * onReuqestDataSuccess, so the dialog always receives a list. The fallback is the lone "全部" entry
 * titled for that category. The must/choose list is built locally without a request. Only the
 * newest observer is kept, so cancelLastRequest can cancel only the latest request.
 */
package com.evveno.osp.n.manage.test.widget;

import android.support.annotation.NonNull;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogGradeBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogSubjectBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordOrPlanGradeBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordOrPlanSectionBean;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 试题筛选功能
 */

public class TestRecordFilterPresenter {
    /**
     * Receiver of every result, fallbacks included, through onReuqestDataSuccess.
     */
    private ExperimentRecordMultiFilterDialog dialogFragment;
    /**
     * Observer of the most recent request; raw type because the three requests use different
     * response types.
     */
    private BaseObserver mObserver;

    public TestRecordFilterPresenter(ExperimentRecordMultiFilterDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    /**
     * Section options: on success the list is "全部" followed by one entry per section, named by
     * getName and keyed by getSection.
     */
    public void getRecordFilterSectionData(@NonNull BaseRequestParm baseRequestParm) {
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterRecordOrPlanSectionBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterRecordOrPlanSectionBean>> response) {

                // A null response or null data is handled like a failure: the dialog gets only the
                // "全部" entry titled 学段 (type 0).
                if (isResponseValid(response)) {
                    List<FilterRecordOrPlanSectionBean> data = response.getData();
                    dialogFragment.onReuqestDataSuccess(convertSectionDataToDialogData(data));
                } else {
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(0));
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError keeps the base observer's error handling, and the fallback list
                // then still reaches the dialog.
                super.onError(e);
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(0));
            }
        };

        // The request bean is turned into string key/value pairs for the HTTP call.
        Map<String, String> map = GsonUtils.bean2Map(baseRequestParm);
        RxRequest.request(HttpUtil.getInstance().getRecordOrPlanFilterSectionData(map), mObserver);
    }

    /**
     * Grade options: same flow as sections, with type 1 (年级) for the fallback and
     * getBaseClasslevelId as each entry's id.
     */
    public void getRecordFilterGradeData(@NonNull BaseRequestParm baseRequestParm) {
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterRecordOrPlanGradeBean >>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterRecordOrPlanGradeBean>> response) {

                if (isResponseValid(response)) {
                    List<FilterRecordOrPlanGradeBean> data = response.getData();
                    dialogFragment.onReuqestDataSuccess(convertGradeDataToDialogData(data));
                } else {
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(1));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(1));
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(baseRequestParm);
        RxRequest.request(HttpUtil.getInstance().getRecordOrPlanFilterGradeData(map), mObserver);
    }

    /**
     * Subject options: same flow, with type 2 (学科) and getBaseSubjectId as id. This call uses
     * getRecordFilterSubjectData, while sections and grades use the RecordOrPlan endpoints.
     */
    public void getRecordFilterSubjectData(@NonNull BaseRequestParm baseRequestParm) {
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterCatalogSubjectBean >>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterCatalogSubjectBean>> response) {

                if (isResponseValid(response)) {
                    List<FilterCatalogSubjectBean> data = response.getData();
                    dialogFragment.onReuqestDataSuccess(convertSubjectDataToDialogData(data));
                } else {
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(2));
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(2));
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(baseRequestParm);
        RxRequest.request(HttpUtil.getInstance().getRecordFilterSubjectData(map), mObserver);
    }


    /**
     * Checks only that the response and its data are non-null. An empty list passes and converts
     * to just the "全部" entry.
     */
    private boolean isResponseValid(BaseHasDataKeyResponse response) {
        return response != null && response.getData() != null;
    }

    /**
     * 默认的全部数据
     */
    private ArrayList<FilterDialogDataBean> generateTotalFilterDataBean(int type) {
        // Builds a one-element list whose entry is named "全部" with an empty id. For example, type
        // 1 gives [{name 全部, id "", title 年级}].
        ArrayList<FilterDialogDataBean> catalogFilterDataBeanList = new ArrayList<>();
        FilterDialogDataBean catalogFilterDataBean = new FilterDialogDataBean();
        catalogFilterDataBean.setName("全部");
        catalogFilterDataBean.setId("");
        // The type selects the title: 0 is 学段, 1 is 年级, 2 is 学科 and 3 is 必/选做. Any other value
        // leaves the title unset.
        switch (type) {
            case 0:
                catalogFilterDataBean.setTitleName("学段");
                break;
            case 1:
                catalogFilterDataBean.setTitleName("年级");
                break;
            case 2:
                catalogFilterDataBean.setTitleName("学科");
                break;
            case 3:
                catalogFilterDataBean.setTitleName("必/选做");
                break;
            default:
                break;
        }

        catalogFilterDataBeanList.add(catalogFilterDataBean);
        return catalogFilterDataBeanList;
    }

    /**
     * The "全部" entry comes first, then one entry per item in source order, so two sections give
     * three entries. Only the first entry carries a title.
     */
    private ArrayList<FilterDialogDataBean> convertSectionDataToDialogData(List<FilterRecordOrPlanSectionBean> datas) {
        ArrayList<FilterDialogDataBean> filterDialogDataBeans = new ArrayList<>();
        filterDialogDataBeans.addAll(generateTotalFilterDataBean(0));
        // The callers pass data that isResponseValid has already checked for null. A null element
        // in the list would throw on getName.
        for (FilterRecordOrPlanSectionBean catalogBean : datas) {
            FilterDialogDataBean sectionBean = new FilterDialogDataBean();
            sectionBean.setName(catalogBean.getName());
            sectionBean.setId(catalogBean.getSection());
            filterDialogDataBeans.add(sectionBean);
        }

        return filterDialogDataBeans;
    }

    private ArrayList<FilterDialogDataBean> convertGradeDataToDialogData(List<FilterRecordOrPlanGradeBean> datas) {
        ArrayList<FilterDialogDataBean> filterDialogDataBeans = new ArrayList<>();
        filterDialogDataBeans.addAll(generateTotalFilterDataBean(1));
        // The loop variable is declared as FilterCatalogGradeBean over a list of
        // FilterRecordOrPlanGradeBean, which compiles only because the latter is assignable to the
        // former.
        for (FilterCatalogGradeBean catalogBean : datas) {
            FilterDialogDataBean snappedFilterDataBean = new FilterDialogDataBean();
            snappedFilterDataBean.setName(catalogBean.getName());
            snappedFilterDataBean.setId(catalogBean.getBaseClasslevelId());
            filterDialogDataBeans.add(snappedFilterDataBean);
        }
        return filterDialogDataBeans;
    }

    private ArrayList<FilterDialogDataBean> convertSubjectDataToDialogData(List<FilterCatalogSubjectBean> datas) {
        ArrayList<FilterDialogDataBean> filterDialogDataBeans = new ArrayList<>();
        filterDialogDataBeans.addAll(generateTotalFilterDataBean(2));
        // Each subject entry is keyed by getBaseSubjectId.
        for (FilterCatalogSubjectBean catalogBean : datas) {
            FilterDialogDataBean snappedFilterDataBean = new FilterDialogDataBean();
            snappedFilterDataBean.setName(catalogBean.getName());
            snappedFilterDataBean.setId(catalogBean.getBaseSubjectId());
            filterDialogDataBeans.add(snappedFilterDataBean);
        }

        return filterDialogDataBeans;
    }

    /**
     * 必做选做数据
     */
    public ArrayList<FilterDialogDataBean> generateMustOrChooseDataList() {
        // Fixed list of three entries: "全部" titled 必/选做, then 必做 with id "must", then 选做 with id
        // "choose".
        ArrayList<FilterDialogDataBean> filterDialogDataBeans = new ArrayList<>();
        ArrayList<FilterDialogDataBean> totalFilterDataBeen = generateTotalFilterDataBean(3);
        FilterDialogDataBean mustDataBean = new FilterDialogDataBean();
        mustDataBean.setName("必做");
        mustDataBean.setId("must");

        FilterDialogDataBean chooseDataBean = new FilterDialogDataBean();
        chooseDataBean.setName("选做");
        chooseDataBean.setId("choose");
        filterDialogDataBeans.addAll(totalFilterDataBeen);
        filterDialogDataBeans.add(mustDataBean);
        filterDialogDataBeans.add(chooseDataBean);

        return filterDialogDataBeans;
    }

    /**
     * Cancels and forgets only the latest observer. Because the field is nulled, repeated calls do
     * nothing.
     */
    public void cancelLastRequest() {
        if (mObserver != null) {
            mObserver.cancel();
            mObserver = null;
        }
    }
}
