/*
 * Loads a photo list for one view by fetching attachments from the server, appending locally
 * stored photos from the app database, and passing the merged list to the view. The params map's
 * type and relationShipId entries decide whether an event is posted and which local rows are read.
 * The latest observer and the view are shared state: unbindView cancels the observer and nulls the
 * view, so later replies are ignored.
 */
package com.evveno.osp.n.common.photo.contract;

import android.support.annotation.NonNull;

import com.evveno.components.helper.ErrorHelper;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.common.bean.AppDatabase;
import com.evveno.osp.n.common.bean.PhotoAddEvent;
import com.evveno.osp.n.common.bean.PhotoBean;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片契约实现<br>
 */

public class PhotoPresenterImpl implements PhotoContract.Presenter {
    private PhotoContract.View mView;
    private BaseObserver<PhotoBean> mObserver;

    public PhotoPresenterImpl(PhotoContract.View view) {
        mView = view;
    }

    @Override
    public void getPhotoData(@NonNull final Map<String, String> params) {
        mObserver = new BaseObserver<PhotoBean>() {
            @Override
            public void onNext(PhotoBean result) {
                if ("0000".equals(result.getCode())) {
                    if (mView == null) {
                        return;
                    }
                    mView.onSuccess(result.getAttachmentList());
                } else {
                    if (mView == null) {
                        return;
                    }
                    mView.onGetFailed();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (mView == null) {
                    return;
                }
                mView.onError(ErrorHelper.getMessage(e));
            }
        };
        Observable<PhotoBean> observable = HttpUtil.getInstance().getPhotoData(params)
                .flatMap(new Function<PhotoBean, ObservableSource<PhotoBean>>() {
                    @Override
                    public ObservableSource<PhotoBean> apply(PhotoBean photoBean) throws Exception {
                        // Posts the server-side attachment count before local photos are appended,
                        // so the event counts only server items; for example, 3 server attachments
                        // with type "repair" post a PhotoAddEvent of 3. The types project and
                        // signin post nothing.
                        if (!"project".equals(params.get("type")) && !"signin".equals(params.get("type"))) {
                            EventBus.getDefault().post(new PhotoAddEvent(photoBean.getAttachmentList().size(), params.get("type")));
                        }
                        // Signin photos are looked up by type alone, while every other type also
                        // filters by relationShipId.
                        if ("signin".equals(params.get("type"))) {
                            photoBean.addAttachmentList(AppDatabase.getInstance().photoDao().getPhotoList(params.get("type")));
                        } else {
                            photoBean.addAttachmentList(AppDatabase.getInstance().photoDao().getPhotoList(params.get("type"),
                                    params.get("relationShipId")));
                        }
                        // The same bean, now holding both server and local attachments, is emitted
                        // as the single result.
                        return Observable.just(photoBean);
                    }
                });
        RxRequest.request(observable, mObserver);
    }

    @Override
    public void savePhotoData(@NonNull Map<String, String> params) {

    }

    @Override
    public void unbindView() {
        if (mObserver != null) {
            mObserver.cancel();
        }
        mView = null;
    }
}
