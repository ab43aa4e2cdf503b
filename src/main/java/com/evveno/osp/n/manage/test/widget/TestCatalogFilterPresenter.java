/*
 * Loads the option lists for a four-group filter dialog (section, grade, subject, must/choose) and
 * hands each list to the dialog's onReuqestDataSuccess. Section, grade and subject lists come from
 * server calls made through HttpUtil and RxRequest; each reply becomes FilterDialogDataBean
 * entries led by a "全部" entry. The must/choose list is built locally. Type codes 0 to 3 match the
 * dialog's group positions. Only the observer of the newest request is kept in mObserver, so
 * callers run cancelLastRequest before each new request to keep an older reply from replacing a
 * newer list.
 */
package com.evveno.osp.n.manage.test.widget;

import android.support.annotation.NonNull;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogGradeBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogSectionBean;
import com.evveno.osp.n.manage.test.entities.response.FilterCatalogSubjectBean;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 组卷模块多选框获取数据presenter
 */
public class TestCatalogFilterPresenter {

    /**
     * Receives every result list, including the fallback lists sent on failure; the presenter
     * never checks whether the dialog is still showing.
     */
    private TestCatalogMultiFilterDialog dialogFragment;
    /**
     * Holds only the latest request's observer; each get... method overwrites it without
     * cancelling, so cancelLastRequest can reach only this one.
     */
    private BaseObserver mObserver;

    public TestCatalogFilterPresenter(TestCatalogMultiFilterDialog dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    /**
     * 获取学段数据
     */
    public void getCatalogFilterSectionData(@NonNull BaseRequestParm param) {
        // Replaces the previous observer without cancelling it; the dialog's requestForSectionData
        // cancels it first.
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterCatalogSectionBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterCatalogSectionBean>> response) {
                if (isResponseValid(response)) {
                    List<FilterCatalogSectionBean> filterCatalogSectionBeanList = response.getData();
                    ArrayList<FilterDialogDataBean> bean = convertSectionDataToDialogData(filterCatalogSectionBeanList);
                    dialogFragment.onReuqestDataSuccess(bean);
                } else {
                    // A null response or null data still reaches the dialog as a one-entry list,
                    // so the dialog always has an entry to mark as selected.
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(0));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures go through the same success callback after the base observer's own
                // handling, with the type-0 fallback list.
                super.onError(e);
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(0));
            }
        };
        // The request object is flattened to a string map, the form the HttpUtil call takes.
        Map<String, String> map = GsonUtils.bean2Map(param);
        RxRequest.request(HttpUtil.getInstance().getCatalogFilterSectionData(map), mObserver);
    }

    /**
     * 获取年级数据
     */
    public void getCatalogFilterGradeData(@NonNull BaseRequestParm param) {
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterCatalogGradeBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterCatalogGradeBean>> response) {
                if (isResponseValid(response)) {
                    List<FilterCatalogGradeBean> filterCatalogGradeBeanList = response.getData();
                    ArrayList<FilterDialogDataBean> bean = convertGradeDataToDialogData(filterCatalogGradeBeanList);
                    dialogFragment.onReuqestDataSuccess(bean);
                } else {
                    // Same fallback as for sections, but titled for type 1 (grade).
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(1));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(1));
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(param);
        RxRequest.request(HttpUtil.getInstance().getCatalogFilterGradeData(map), mObserver);
    }

    /**
     * 获取学科
     */
    public void getCatalogFilterSubjectData(@NonNull BaseRequestParm param) {
        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterCatalogSubjectBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterCatalogSubjectBean>> response) {
                if (isResponseValid(response)) {
                    List<FilterCatalogSubjectBean> filterCatalogSubjectBeanList = response.getData();
                    ArrayList<FilterDialogDataBean> bean = convertSubjectDataToDialogData(filterCatalogSubjectBeanList);
                    dialogFragment.onReuqestDataSuccess(bean);
                } else {
                    // Fallback for type 2 (subject), used for both invalid data and errors.
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(2));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(2));
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(param);
        RxRequest.request(HttpUtil.getInstance().getCatalogFilterSubjectData(map), mObserver);
    }

    /**
     * Checks only for non-null data; an empty list passes and yields just the leading entry.
     */
    private boolean isResponseValid(BaseHasDataKeyResponse response) {
        return response != null && response.getData() != null;
    }


    /**
     * 生成返回的筛选内容bean
     */
    private ArrayList<FilterDialogDataBean> generateTotalFilterDataBean(int type) {
        // Type picks the title: 0 section, 1 grade, 2 subject, 3 must/choose. Any other value
        // leaves titleName unset. The one entry always has name 全部 and an empty id.
        ArrayList<FilterDialogDataBean> filterDialogList = new ArrayList<>();
        FilterDialogDataBean filterDialogDataBean = new FilterDialogDataBean();
        filterDialogDataBean.setName("全部");
        filterDialogDataBean.setId("");
        switch (type) {
            case 0:
                filterDialogDataBean.setTitleName("学段");
                break;
            case 1:
                filterDialogDataBean.setTitleName("年级");
                break;
            case 2:
                filterDialogDataBean.setTitleName("学科");
                break;
            case 3:
                filterDialogDataBean.setTitleName("必/选做");
                break;
        }
        filterDialogList.add(filterDialogDataBean);
        return filterDialogList;
    }

    /**
     * 生成一个第一位加入全部选项的列表
     */
    private ArrayList<FilterDialogDataBean> convertSectionDataToDialogData(List<FilterCatalogSectionBean> filterCatalogSectionBeanList) {
        // The result is the type-0 leading entry followed by one entry per server item, in server
        // order; for example, two sections give three entries, with 全部 at index 0.
        ArrayList<FilterDialogDataBean> filterDialogList = new ArrayList<>();
        ArrayList<FilterDialogDataBean> totalFilterDataBean = generateTotalFilterDataBean(0);
        filterDialogList.addAll(totalFilterDataBean);
        for (FilterCatalogSectionBean bean : filterCatalogSectionBeanList) {
            FilterDialogDataBean filterDialogDataBean = new FilterDialogDataBean();
            filterDialogDataBean.setName(bean.getName());
            // The section id becomes the entry id, which the dialog later sends to filter grades
            // and subjects.
            filterDialogDataBean.setId(bean.getSectionId());
            filterDialogList.add(filterDialogDataBean);
        }
        return filterDialogList;
    }

    /**
     * 生成一个第一位加入全部选项的列表
     */
    private ArrayList<FilterDialogDataBean> convertGradeDataToDialogData(List<FilterCatalogGradeBean> filterCatalogGradeBeanList) {
        ArrayList<FilterDialogDataBean> filterDialogList = new ArrayList<>();
        ArrayList<FilterDialogDataBean> totalFilterDataBean = generateTotalFilterDataBean(1);
        filterDialogList.addAll(totalFilterDataBean);
        for (FilterCatalogGradeBean bean : filterCatalogGradeBeanList) {
            FilterDialogDataBean filterDialogDataBean = new FilterDialogDataBean();
            filterDialogDataBean.setName(bean.getName());
            // Grade entries take their id from the class-level id.
            filterDialogDataBean.setId(bean.getBaseClasslevelId());
            filterDialogList.add(filterDialogDataBean);
        }
        return filterDialogList;
    }

    /**
     * 生成一个第一位加入全部选项的列表
     */
    private ArrayList<FilterDialogDataBean> convertSubjectDataToDialogData(List<FilterCatalogSubjectBean> filterCatalogSubjectBeanList) {
        ArrayList<FilterDialogDataBean> filterDialogList = new ArrayList<>();
        ArrayList<FilterDialogDataBean> totalFilterDataBean = generateTotalFilterDataBean(2);
        filterDialogList.addAll(totalFilterDataBean);
        for (FilterCatalogSubjectBean bean : filterCatalogSubjectBeanList) {
            FilterDialogDataBean filterDialogDataBean = new FilterDialogDataBean();
            filterDialogDataBean.setName(bean.getName());
            // Subject entries take their id from the base subject id.
            filterDialogDataBean.setId(bean.getBaseSubjectId());
            filterDialogList.add(filterDialogDataBean);
        }
        return filterDialogList;
    }

    /**
     * 生成必/选做列表
     */
    public ArrayList<FilterDialogDataBean> generateMustOrChooseDataList() {
        // A fixed list built without a request: the type-3 leading entry, then must ("must") and
        // choose ("choose"), in that order. Each call creates new beans, so none start selected.
        ArrayList<FilterDialogDataBean> filterDialogList = new ArrayList<>();
        ArrayList<FilterDialogDataBean> totalFilterDataBean = generateTotalFilterDataBean(3);
        FilterDialogDataBean filterDialogDataMust = new FilterDialogDataBean();
        filterDialogDataMust.setName("必做");
        filterDialogDataMust.setId("must");
        FilterDialogDataBean filterDialogDataChoose = new FilterDialogDataBean();
        filterDialogDataChoose.setName("选做");
        filterDialogDataChoose.setId("choose");
        filterDialogList.addAll(totalFilterDataBean);
        filterDialogList.add(filterDialogDataMust);
        filterDialogList.add(filterDialogDataChoose);
        return filterDialogList;
    }

    /**
     * 取消上一次请求
     */
    public void cancelLastRequest(){
        // Cancels and forgets the latest observer; a second call does nothing until a new request
        // sets it again.
        if (mObserver != null){
            mObserver.cancel();
            mObserver = null;
        }
    }
}
