/*
 * Fills the options of HomeOrgRateMultiFilterDialog with section or subject choices loaded from
 * the server. Each request method maps its bean with GsonUtils, sends it through RxRequest and
 * stores its observer in the one shared mObserver field. Each reply is turned into a list of
 * FilterDialogDataBean that starts with a "全部" entry followed by one entry per server item. A
 * failed request, a null response or null data still calls the dialog's success callback, with a
 * list holding only the "全部" entry, so every callback gives the dialog at least one option.
 * cancelLastRequest cancels whichever request was started last.
 */
package com.evveno.osp.n.areamanager.presenter;

import android.support.annotation.NonNull;

import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.areamanager.entity.home.FilterOrgStatisticSectionBean;
import com.evveno.osp.n.areamanager.entity.home.FilterOrgStatisticSubjectBean;
import com.evveno.osp.n.areamanager.widget.HomeOrgRateMultiFilterDialog;
import com.evveno.osp.n.common.basehttp.BaseHasDataKeyResponse;
import com.evveno.osp.n.common.basehttp.BaseRequestParm;
import com.evveno.osp.n.manage.test.entities.bean.FilterDialogDataBean;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrgStatisticFilterPresenter {
    /**
     * Raw type shared by both requests: starting a subject request after a section request
     * replaces the section observer, so only the latest one can be cancelled.
     */
    private BaseObserver mObserver;
    private HomeOrgRateMultiFilterDialog dialogFragment;


    public OrgStatisticFilterPresenter(HomeOrgRateMultiFilterDialog homeOrgRateMultiFilterDialog) {
        dialogFragment = homeOrgRateMultiFilterDialog;
    }

    /**
     * 获取弹出框的学段数据
     */
    public void getOrgStatisticFilterSectionData(@NonNull BaseRequestParm parm) {

        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterOrgStatisticSectionBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterOrgStatisticSectionBean>> response) {
                // An empty data list passes this check; convertSectionDataToDialogData then
                // returns a list holding only the "全部" entry, the same result as the fallback
                // branch.
                if (isResponseValid(response)) {
                    List<FilterOrgStatisticSectionBean> result = response.getData();
                    ArrayList<FilterDialogDataBean> dialogData = convertSectionDataToDialogData(result);
                    dialogFragment.onReuqestDataSuccess(dialogData);
                } else {
                    // Type 0 selects the section title, matching the entry that
                    // convertSectionDataToDialogData puts first.
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(0));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Errors go to the same success callback as a valid reply, so the dialog receives
                // a usable one-item list instead of a failure signal.
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(0));
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getOrgStatisticFilterSection(map), mObserver);
    }

    /**
     * 获取弹出框的学科数据
     */
    public void getOrgStatisticFilterSubjectData(@NonNull BaseRequestParm parm) {

        mObserver = new BaseObserver<BaseHasDataKeyResponse<List<FilterOrgStatisticSubjectBean>>>() {
            @Override
            public void onNext(BaseHasDataKeyResponse<List<FilterOrgStatisticSubjectBean>> response) {
                if (isResponseValid(response)) {
                    List<FilterOrgStatisticSubjectBean> result = response.getData();
                    ArrayList<FilterDialogDataBean> dialogData = convertSubjectDataToDialogData(result);
                    dialogFragment.onReuqestDataSuccess(dialogData);
                } else {
                    // Type 1 selects the subject title, matching the entry that
                    // convertSubjectDataToDialogData puts first.
                    dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(1));

                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dialogFragment.onReuqestDataSuccess(generateTotalFilterDataBean(1));
            }
        };
        Map<String, String> map = GsonUtils.bean2Map(parm);
        RxRequest.request(HttpUtil.getInstance().getOrgStatisticFilterSubject(map), mObserver);
    }

    /**
     * Takes the raw response type so that both the section and the subject replies can be checked;
     * only null response or null data counts as invalid.
     */
    private boolean isResponseValid(BaseHasDataKeyResponse hasDataKeyResponse) {
        return hasDataKeyResponse != null && hasDataKeyResponse.getData() != null;
    }

    /**
     * 拼接 "全部" 部分数据
     */
    private ArrayList<FilterDialogDataBean> generateTotalFilterDataBean(int type) {
        ArrayList<FilterDialogDataBean> datas = new ArrayList<>();
        FilterDialogDataBean totalDialogData = new FilterDialogDataBean();
        totalDialogData.setName("全部");
        totalDialogData.setId("");
        // Type 0 gives the section title and type 1 the subject title; any other value leaves the
        // title unset.
        switch (type) {
            case 0:
                totalDialogData.setTitleName("学段");
                break;
            case 1:
                totalDialogData.setTitleName("学科");
                break;
        }
        datas.add(totalDialogData);
        return datas;
    }

    /**
     * Example: two section beans from the server give a list of three entries, with "全部" at index
     * 0 and the two sections after it in server order; each entry's id comes from getSection.
     */
    private ArrayList<FilterDialogDataBean> convertSectionDataToDialogData(List<FilterOrgStatisticSectionBean> data) {
        ArrayList<FilterDialogDataBean> datas = new ArrayList<>();
        datas.addAll(generateTotalFilterDataBean(0));
        for (FilterOrgStatisticSectionBean dataBean : data) {
            FilterDialogDataBean dialogBean = new FilterDialogDataBean();
            dialogBean.setName(dataBean.getName());
            dialogBean.setId(dataBean.getSection());
            datas.add(dialogBean);
        }
        return datas;
    }

    /**
     * Same layout as the section list, except that each subject entry's id comes from
     * getBaseSubjectId.
     */
    private ArrayList<FilterDialogDataBean> convertSubjectDataToDialogData(List<FilterOrgStatisticSubjectBean> data) {
        ArrayList<FilterDialogDataBean> datas = new ArrayList<>();
        datas.addAll(generateTotalFilterDataBean(1));
        for (FilterOrgStatisticSubjectBean dataBean : data) {
            FilterDialogDataBean dialogBean = new FilterDialogDataBean();
            dialogBean.setName(dataBean.getName());
            dialogBean.setId(dataBean.getBaseSubjectId());
            datas.add(dialogBean);
        }
        return datas;
    }

    /**
     * Clearing the field after cancelling means a second call does nothing until a new request
     * stores another observer.
     */
    public void cancelLastRequest() {
        if (mObserver != null) {
            mObserver.cancel();
            mObserver = null;
        }
    }

}
