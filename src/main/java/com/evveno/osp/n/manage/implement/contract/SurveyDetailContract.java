/*
 * Defines the contract for the environment-survey detail screen, where each load and save comes in
 * two variants: a plain one and one whose name ends in First. View has separate success and
 * failure callbacks for the First variants, and all requests share one onError for messages.
 */
package com.evveno.osp.n.manage.implement.contract;

import android.support.annotation.NonNull;

import com.evveno.osp.n.common.BasePresenter;
import com.evveno.osp.n.manage.implement.entities.SurveyDetailEntity;

import java.util.Map;

public interface SurveyDetailContract {
    interface View {
        /**
         *  获取环境勘察详情（新）
         *
         * @param surveyDetailEntity 环境勘察详情
         */
        void onSuccess(SurveyDetailEntity surveyDetailEntity);

        /**
         * 获取环境勘察详情失败
         */
        void onFailed();

        /**
         * 编辑保存（新）
         */
        void editSuccess();

        /**
         * 编辑保存失败
         */
        void editFailed();

        /**
         * 获取环境勘察详情（旧）
         *
         * @param surveyDetailEntity 环境勘察详情
         */
        void onSuccessFirst(SurveyDetailEntity surveyDetailEntity);

        /**
         * 获取环境勘察详情失败
         */
        void onFailedFirst();

        /**
         * 编辑保存（旧）
         */
        void editSuccessFirst();

        /**
         * 编辑保存失败
         */
        void editFailedFirst();

        void onError(String message);
    }

    /**
     * Each method takes its request parameters as a string map and returns nothing; results arrive
     * later through View.
     */
    interface Presenter extends BasePresenter {
        /**
         *  获取环境勘察详情（新）
         */
        void toFinishEnvirSurvey(@NonNull Map<String, String> params);

        /**
         *  保存环境勘察详情（新）
         */
        void editEnvirSurvey(@NonNull Map<String, String> params);

        /**
         *  获取环境勘察详情（旧）
         */
        void toFinishEnvirSurveyFirst(@NonNull Map<String, String> params);

        /**
         *  保存环境勘察详情（旧）
         */
        void editEnvirSurveyFirst(@NonNull Map<String, String> params);
    }
}
