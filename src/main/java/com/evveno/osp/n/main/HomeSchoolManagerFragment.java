/*
 * Shows a school's equipment statistics. onViewCreated creates one observer and immediately sends
 * a request with the inherited mMap. On code "0000" with data, the school name and three
 * HomeManagerTextViews are filled; any other code shows a failure toast. onDestroy cancels the
 * same observer.
 */
package com.evveno.osp.n.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.main.entities.HomeSchoolManagerEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

public class HomeSchoolManagerFragment extends BaseFragment {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv1)
    HomeManagerTextView mTv1;
    @BindView(R.id.tv2)
    HomeManagerTextView mTv2;
    @BindView(R.id.tv4)
    HomeManagerTextView mTv4;
    private BaseObserver<HomeSchoolManagerEntity> mObserver;

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_home_school_manager;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mObserver = new BaseObserver<HomeSchoolManagerEntity>() {
            @Override
            public void onNext(HomeSchoolManagerEntity entity) {
                if ("0000".equals(entity.getCode())) {
                    if (entity.getData() == null) return;
                    mTvName.setText(entity.getData().getSchoolName());

                    mTv1.setText(entity.getData().getNearlyYearEquTotal(), "近一年新增设备数");
                    // The growth rate is shown with a "%" appended, so a rate of 12 reads "12%".
                    mTv2.setText(entity.getData().getNearlyYearEquGrowthRate() + "%", "近一年设备增长率");
                    mTv4.setText(entity.getData().getEquTotal(), "设备总数");
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }
        };

        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // mMap is sent exactly as inherited from BaseFragment; nothing is added to it here.
        RxRequest.request(HttpUtil.getInstance().getHomeSchoolManagerData(mMap), mObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mObserver != null) {
            mObserver.cancel();
        }
    }
}
