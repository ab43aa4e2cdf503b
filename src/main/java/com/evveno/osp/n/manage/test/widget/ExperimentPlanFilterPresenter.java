/*
 * Loads the option lists for the filter dialog's section, grade and subject tabs and builds the
 * fixed list for the required/optional tab, handing each result to the dialog through
 * onReuqestDataSuccess. Each load method turns its request bean into a string map, sends it
 * through RxRequest and stores its observer in the one shared mObserver field, so
 * cancelLastRequest only reaches the most recent request. Every outcome, whether a valid response,
 * a null response, null data or an error, produces a list whose first entry is an "all" item with
 * an empty id, and the dialog relies on that entry when it falls back to index 0.
 */
package com.evveno.osp.n.manage.test.widget;

import android.support.annotation.NonNull;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogGradeBean;
import com.evveno.osp.n.manage.test.entities.response.FilterPlanSubjectBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordOrPlanGradeBean;
import com.evveno.osp.n.manage.test.entities.response.FilterRecordOrPlanSectionBean;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExperimentPlanFilterPresenter {
    /**
     * The dialog that receives every result list; calls reach it on whatever thread BaseObserver
     * delivers on.
     */
    private ExperimentPlanMultiFilterDialog dialogFragment;
    /**
     * Overwritten by each load method, so a request that is not cancelled before the next one
     * starts keeps running and can still deliver its list; the dialog always calls
     * cancelLastRequest first.
     */
    private BaseObserver mObserver;

    public ExperimentPlanFilterPresenter(ExperimentPlanMultiFilterDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    /**
     * Section options for tab 0; the dialog sends an empty BaseRequestParm here.
     */
    public void getPlanFilterSectionData(@NonNull BaseRequestParm requestParm) {
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterRecordOrPlanSectionBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterRecordOrPlanSectionBean>> response) {
                if (isResponseValid(response)) {
                    List<FilterRecordOrPlanSectionBean> list = response.getData();
                    dialogFragment.onReuqestDataSuccess(convertSectionDataToDialogData(list));
                } else {
                    // A response with no data still gives the dialog a one-entry "all" list, so
                    // the section tab is never left without a default choice.
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(0));
                }
            }

            @Override
            public void onError(Throwable e) {
                // After the base observer's own error handling, the error path sends the same
                // one-entry list as the invalid-response path.
                super.onError(e);
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(0));
            }
        };
        // Request beans reach the HTTP layer as a flat string map built from the bean's fields.
        Map<String, String> parms = GsonUtils.bean2Map(requestParm);
        RxRequest.request(HttpUtil.getInstance().getRecordOrPlanFilterSectionData(parms), mObserver);
    }

    /**
     * Grade options for tab 1; the dialog passes the selected section id, which is empty when
     * "all" is chosen.
     */
    public void getPlanFilterGradeData(@NonNull BaseRequestParm section) {
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterRecordOrPlanGradeBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterRecordOrPlanGradeBean>> response) {
                if (isResponseValid(response)) {
                    List<FilterRecordOrPlanGradeBean> list = response.getData();
                    dialogFragment.onReuqestDataSuccess(convertGradeDataToDialogData(list));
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
        Map<String, String> parms = GsonUtils.bean2Map(section);
        RxRequest.request(HttpUtil.getInstance().getRecordOrPlanFilterGradeData(parms), mObserver);
    }

    /**
     * Subject options for tab 2, also filtered by the selected section id.
     */
    public void getPlanFilterSubjectData(@NonNull BaseRequestParm section) {
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterPlanSubjectBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterPlanSubjectBean>> response) {
                if (isResponseValid(response)) {
                    List<FilterPlanSubjectBean> list = response.getData();
                    dialogFragment.onReuqestDataSuccess(convertSubjectDataToDialogData(list));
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
        Map<String, String> parms = GsonUtils.bean2Map(section);
        RxRequest.request(HttpUtil.getInstance().getPlanFilterSubjectData(parms), mObserver);
    }

    /**
     * Only null checks: an empty list passes and converts to a list holding just the "all" entry.
     */
    private boolean isResponseValid(BaseHasDataKeyResponse response) {
        return response != null
                && response.getData() != null;
    }

    /**
     * Index is the tab position: 0 section (学段), 1 grade (年级), 2 subject (学科), 3 required/optional
     * (必/选做). The title is set only on this "全部" entry, and the dialog reads a tab's label from
     * the selected entry's title; an index outside 0 to 3 leaves the title unset.
     */
    private ArrayList<FilterDialogDataBean> generateTotalFilterDataBean(int index) {
        ArrayList<FilterDialogDataBean> list = new ArrayList<>();
        FilterDialogDataBean dialogDataBean = new FilterDialogDataBean();
        dialogDataBean.setName("全部");
        dialogDataBean.setId("");
        switch (index) {
            case 0:
                dialogDataBean.setTitleName("学段");
                break;
            case 1:
                dialogDataBean.setTitleName("年级");
                break;
            case 2:
                dialogDataBean.setTitleName("学科");
                break;
            case 3:
                dialogDataBean.setTitleName("必/选做");
                break;
        }
        list.add(dialogDataBean);
        return list;
    }

    /**
     * Prepends the "all" entry, then copies each server item's name and section code, so three
     * sections from the server give a four-item list whose index 0 is "all".
     */
    private ArrayList<FilterDialogDataBean> convertSectionDataToDialogData(List<FilterRecordOrPlanSectionBean> list) {
        ArrayList<FilterDialogDataBean> list1 = new ArrayList<>();
        list1.addAll(generateTotalFilterDataBean(0));
        FilterDialogDataBean dialogDataBean;
        for (FilterRecordOrPlanSectionBean sectionBean : list) {
            dialogDataBean = new FilterDialogDataBean();
            dialogDataBean.setName(sectionBean.getName());
            dialogDataBean.setId(sectionBean.getSection());
            list1.add(dialogDataBean);
        }
        return list1;
    }

    /**
     * Same shape as the section conversion, using each grade's class-level id as the option id.
     */
    private ArrayList<FilterDialogDataBean> convertGradeDataToDialogData(List<FilterRecordOrPlanGradeBean> list) {
        ArrayList<FilterDialogDataBean> list1 = new ArrayList<>();
        list1.addAll(generateTotalFilterDataBean(1));
        FilterDialogDataBean dialogDataBean;
        for (FilterCatalogGradeBean sectionBean : list) {
            dialogDataBean = new FilterDialogDataBean();
            dialogDataBean.setName(sectionBean.getName());
            dialogDataBean.setId(sectionBean.getBaseClasslevelId());
            list1.add(dialogDataBean);
        }
        return list1;
    }

    /**
     * Same shape again, using each subject's base subject id as the option id.
     */
    private ArrayList<FilterDialogDataBean> convertSubjectDataToDialogData(List<FilterPlanSubjectBean> list) {
        ArrayList<FilterDialogDataBean> list1 = new ArrayList<>();
        list1.addAll(generateTotalFilterDataBean(2));
        FilterDialogDataBean dialogDataBean;
        for (FilterPlanSubjectBean sectionBean : list) {
            dialogDataBean = new FilterDialogDataBean();
            dialogDataBean.setName(sectionBean.getName());
            dialogDataBean.setId(sectionBean.getBaseSubjectId());
            list1.add(dialogDataBean);
        }
        return list1;
    }

    /**
     * Built locally with no network call, so the dialog can show it at once; ids "" (all), "must"
     * and "choose", in that order.
     */
    public ArrayList<FilterDialogDataBean> generateMustOrChooseDataList() {
        ArrayList<FilterDialogDataBean> list = new ArrayList<>();
        ArrayList<FilterDialogDataBean> totalFilterList = generateTotalFilterDataBean(3);
        FilterDialogDataBean mustBean = new FilterDialogDataBean();
        mustBean.setName("必做");
        mustBean.setId("must");
        FilterDialogDataBean chooseBean = new FilterDialogDataBean();
        chooseBean.setName("选做");
        chooseBean.setId("choose");
        list.addAll(totalFilterList);
        list.add(mustBean);
        list.add(chooseBean);
        return list;
    }

    /**
     * Clearing the field after cancelling makes repeated calls harmless when nothing is pending.
     */
    public void cancelLastRequest() {
        if (mObserver != null) {
            mObserver.cancel();
            mObserver = null;
        }
    }
}
