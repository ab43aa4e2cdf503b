/*
 * Pairs a data-binding view with a presenter that fetches supplier details from a string parameter
 * map.
 */
package com.evveno.osp.n.manage.resource.contract;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.common.BaseView;

import java.util.Map;

/**
 * 供应商
 */
public interface SupplierContract {

    interface View<T> extends BaseView<T> {
    }

    interface Presenter extends BasePresenter {

        void getData(Map<String,String> param);
    }

}
