/*
 * Shows a donut chart and matching legend of device counts per equipment type, and lets the user
 * drill down into sub-types. The first data set arrives as a sticky event. Later sets come from
 * the supplier report request, made when a slice or its label is clicked or when back is pressed.
 * Each drill-down pushes the clicked slice's parent id onto ids so back can re-request that level,
 * and isRequesting blocks new clicks until the current request completes or fails. setData turns
 * the list into slice shares that add up to one and toggles the empty view, chart, legend and back
 * button.
 */
package com.evveno.osp.n.manage.evaluation.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.components.helper.ErrorHelper;
import com.evveno.lib.utils.ToastUtil;
import com.evveno.mobile.support.chart.Donuts;
import com.evveno.mobile.support.chart.DonutsChart;
import com.evveno.mobile.support.chart.PolyTextView;
import com.evveno.osp.n.R;
import com.evveno.osp.n.api.HttpUtil;
import com.evveno.osp.n.manage.evaluation.entities.EquipmentTypeDistribtionEvent;
import com.evveno.osp.n.manage.evaluation.entities.SupplierReportEntity;
import com.common.rxrequest.BaseObserver;
import com.common.rxrequest.RxRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类型分布
 */
public class TypeDistributionFragment extends BaseFragment {
    @BindView(R.id.dounts_chart)
    DonutsChart mDountsChart;
    @BindView(R.id.ptv_view)
    PolyTextView mPtvView;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.btn_back)
    Button mBtnBack;

    @BindView(R.id.view_no_data)
    ConstraintLayout mViewEmpty;
    /**
     * Stack of parent ids with one entry per drill-down step; the last entry is the level that
     * back returns to.
     */
    private List<String> ids = new ArrayList<>();

    /**
     * Set before each request and cleared in onComplete, in onError, or when getData has no
     * arguments, so clicks made during a request are ignored.
     */
    private boolean isRequesting;

    @Override
    public void onStart() {
        super.onStart();
        // Registering here also delivers any sticky event that was posted before the fragment
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(EquipmentTypeDistribtionEvent event) {
        // Removing the sticky event means it is handled once and is not delivered again after the
        // next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        setData(event.getList(), true);
    }

    /**
     * onlyColor is true for sticky-event data and false for network responses, and it only matters
     * when the list is empty. The network path keeps the back button visible so the user can leave
     * an empty sub-level, while the event path hides both the tip and the back button.
     */
    private void setData(List<SupplierReportEntity.DataBean.TypeinfoListBean> list, boolean onlyColor) {
        if (list == null || list.size() == 0) {
            if (onlyColor) {
                mTvTip.setVisibility(View.INVISIBLE);
                mViewEmpty.setVisibility(View.VISIBLE);
                mBtnBack.setVisibility(View.INVISIBLE);
                mDountsChart.setVisibility(View.INVISIBLE);
                mPtvView.setVisibility(View.INVISIBLE);
            } else {
                mViewEmpty.setVisibility(View.VISIBLE);
                mBtnBack.setVisibility(View.VISIBLE);
                mDountsChart.setVisibility(View.INVISIBLE);
                mPtvView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        List<SupplierReportEntity.DataBean.TypeinfoListBean> valueList = new ArrayList<>();

        float count = 0;
        for (SupplierReportEntity.DataBean.TypeinfoListBean bean : list) {
            // Types with zero devices are left out of both the chart and the total.
            if (bean.getDeviceNum() == 0) {
                continue;
            }
            // The back button follows the parent id of the last type with devices, so it shows
            // only when the current level has a parent.
            mBtnBack.setVisibility(TextUtils.isEmpty(bean.getParentId()) ? View.INVISIBLE : View.VISIBLE);
            // Overwrites the count with the integer part of the device number as a string, which
            // the legend shows as the value.
            bean.setCount(new BigDecimal(bean.getDeviceNum()).intValue() + "");
            valueList.add(bean);
            count += bean.getDeviceNum();
        }

        int[] colors = getColors(valueList.size());

        List<Donuts> listDonuts = new ArrayList<>();
        List<PolyTextView.PolyText> listPoly = new ArrayList<>();
        float c = 0;
        for (int i = 0; i < valueList.size(); i++) {
            Donuts donuts = new Donuts();
            donuts.setColor(colors[i]);
            donuts.setId(valueList.get(i).getDeviceTypeId());
            donuts.setParentId(valueList.get(i).getParentId());
            // Each share is rounded half-up to three decimals; for counts 1, 1, 1 the total is 3
            // and each share becomes 0.333.
            donuts.setPercent(new BigDecimal(Float.toString(valueList.get(i).getDeviceNum()
                    * 1f / count)).setScale(3, RoundingMode.HALF_UP).floatValue());
            // Running sum of every share except the last, used below to derive the last one.
            if (i < valueList.size() - 1) {
                c = new BigDecimal(c).add(new BigDecimal(donuts.getPercent())).floatValue();
            }
            listDonuts.add(donuts);
        }
        // 最后一项取剩余百分比，保证总和为 100%
        if (listDonuts.size() == 1) {
            // A single type takes the whole ring.
            listDonuts.get(listDonuts.size() - 1).setPercent(1);
        } else if (listDonuts.size() > 1) {
            // Continuing the 1, 1, 1 example, c is 0.666 and the last share becomes 1 - 0.666 =
            // 0.334, up to float rounding.
            listDonuts.get(listDonuts.size() - 1).setPercent(new BigDecimal(1)
                    .subtract(new BigDecimal(c)).floatValue());
        }
        for (int i = 0; i < listDonuts.size(); i++) {
            // Legend entries reuse the slice colours by index, so legend entry i matches slice i.
            PolyTextView.PolyText text = new PolyTextView.PolyText(colors[i],
                    valueList.get(i).getName(), valueList.get(i).getCount(),
                    listDonuts.get(i).getPercent(1) + "%");
            listPoly.add(text);
        }

        mDountsChart.setData(listDonuts);
        mPtvView.setPolyTexts(listPoly);

        // Reached with an empty list when every type had zero devices; the empty view shows, but
        // the back button keeps its current visibility.
        if (listDonuts.size() == 0) {
            mViewEmpty.setVisibility(View.VISIBLE);
            mDountsChart.setVisibility(View.INVISIBLE);
            mPtvView.setVisibility(View.INVISIBLE);
        } else {
            mViewEmpty.setVisibility(View.GONE);
            mDountsChart.setVisibility(View.VISIBLE);
            mPtvView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts at the top level, with back hidden, the tip shown and the empty view hidden until
        // data arrives.
        mBtnBack.setVisibility(View.INVISIBLE);
        mTvTip.setVisibility(View.VISIBLE);
        mViewEmpty.setVisibility(View.INVISIBLE);
        mDountsChart.setOnClickListener(new DonutsChart.OnClickListener() {
            @Override
            public void onClick(Donuts donuts) {
                // Clicks are dropped while a request is running, and also for slices with no id,
                // which cannot be drilled into.
                if (isRequesting) {
                    return;
                }
                if (TextUtils.isEmpty(donuts.getId())) {
                    return;
                }
                isRequesting = true;
                // Pushing the parent id before the request lets back return to the level that
                // contains this slice.
                ids.add(donuts.getParentId());
                getData(donuts.getId());
            }
        });

        // Clicking a slice's label drills down exactly as clicking the slice does.
        mDountsChart.setOnTextClickListener(new DonutsChart.OnTextClickListener() {
            @Override
            public void onClick(Donuts donuts) {
                if (isRequesting) {
                    return;
                }
                if (TextUtils.isEmpty(donuts.getId())) {
                    return;
                }
                isRequesting = true;
                ids.add(donuts.getParentId());
                getData(donuts.getId());
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRequesting) {
                    return;
                }
                try {
                    // With an empty stack, get throws, the catch logs it and no request is made.
                    // An empty parent id makes getData leave out deviceTypeId, which requests the
                    // top level.
                    String parentId = ids.get(ids.size() - 1);
                    isRequesting = true;
                    getData(parentId);
                    // The top entry is popped after the request is issued, so each back press
                    // shrinks the stack by one level.
                    if (ids.size() > 0) {
                        ids.remove(ids.size() - 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mObserver = new BaseObserver<SupplierReportEntity>() {
            @Override
            public void onNext(SupplierReportEntity supplierReportEntity) {
                // "0000" is the success code. A success with null data renders nothing, and
                // isRequesting is still cleared in onComplete.
                if ("0000".equals(supplierReportEntity.getCode())) {
                    if (supplierReportEntity.getData() == null) {
                        return;
                    }
                    // Network data passes onlyColor as false, so an empty sub-level still offers
                    // the back button.
                    setData(supplierReportEntity.getData().getTypeinfoList(), false);
                } else {
                    ToastUtil.show(getContext(), "操作失败");
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                isRequesting = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isRequesting = false;
                ToastUtil.show(getContext(), ErrorHelper.getMessage(e));
            }
        };
    }

    private void getData(String deviceTypeId) {
        // Without arguments there is no type or supplier to query. The flag is cleared here
        // because no observer callback will run.
        if (getArguments() == null) {
            isRequesting = false;
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uuid", mPreferenceUtils.getStringParam("uuid"));
        map.put("type", getArguments().getString("type"));
        map.put("supplierId", getArguments().getString("supplierId"));
        // A null or empty id leaves deviceTypeId out of the query.
        if (!TextUtils.isEmpty(deviceTypeId)) {
            map.put("deviceTypeId", deviceTypeId);
        }
        RxRequest.request(HttpUtil.getInstance().getSupplierReport(map), mObserver);
    }

    /**
     * Created in onViewCreated and shared by every request this fragment makes.
     */
    private BaseObserver<SupplierReportEntity> mObserver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null if the view was never created.
        if (mObserver != null) {
            mObserver.cancel();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_type_distribution_layout;
    }
}
