/*
 * Loads and shows the paged instrument list for one experiment plan through the LoadMoreFragment
 * base, registering the plan id and a stored uuid as request params. A response may also carry an
 * otherEquipment text, and a non-empty one is turned into a name-only bean that bindData keeps as
 * the last entry of the adapter. DeviceAdapter picks the row layout for each item. Beans with no
 * id, spec and unit, such as that extra one, use the footer layout, and all others use the normal
 * device row.
 */
package com.evveno.osp.n.manage.test;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.lib.utils.PreferenceUtils;
import com.evveno.osp.n.NEApplication;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.test.entities.response.DeviceForReferenceListBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class ExperimentDeviceListFragment extends LoadMoreFragment<DeviceForReferenceListBean> {
    private static final String TAG = ExperimentDeviceListFragment.class.getSimpleName();
    @BindView(R.id.tvDeviceExtra)
    TextView tvDeviceExtra;

    DeviceForReferenceListBean listBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Params are added at attach time, so the arguments must already hold experimentPlanId; a
        // fragment created without arguments fails here.
        addDeviceListCommonRequestParams();
    }


    private void addDeviceListCommonRequestParams() {
        addParams("experimentPlanId", getArguments().getString("experimentPlanId"));
        addParams("uuid", PreferenceUtils.getInstance(NEApplication.getInstance(),
                "osp.settings").getStringParam("uuid"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIosSearchViewGone();
    }

    @Override
    public void onRequestDataSuccess(JsonObject data) {
        super.onRequestDataSuccess(data);
        if (data != null) {
            // Once listBean exists, later responses are ignored here, so its name comes from the
            // first response that carried a non-empty otherEquipment value.
            if (listBean == null && data.has("otherEquipment")) {
                JsonElement extra = data.get("otherEquipment");
                String name = "";
                // A JSON null leaves the name empty, and an empty name creates no bean.
                if (!extra.isJsonNull()) {
                    name = extra.getAsString();
                }

                if (!TextUtils.isEmpty(name)) {
                    listBean = new DeviceForReferenceListBean();
                    listBean.setName(name);
                }
            }
        }
    }

    @Override
    public void bindData(List<DeviceForReferenceListBean> data, int pageNo) {
        // The extra item is taken out before the new page is bound and added back afterwards, so
        // it stays the last entry. For example, rows d1, d2, extra followed by a page holding d3
        // end as d1, d2, d3, extra when the base appends pages.
        if (listBean != null) {
            getRecyclerArrayAdapter().remove(listBean);
        }
        super.bindData(data, pageNo);
        // With no items at all the header is dropped. If an extra item exists it is still added
        // below, so the list then shows only that item, with no header.
        if (getRecyclerArrayAdapter().getAllData().size() == 0) {
            getRecyclerArrayAdapter().removeAllHeader();
            getRecyclerArrayAdapter().notifyDataSetChanged();
        }
        if (listBean != null) {
            getRecyclerArrayAdapter().add(listBean);
            getRecyclerArrayAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<DeviceForReferenceListBean> getAdapter() {
        return new DeviceAdapter(getContext());
    }

    @Override
    protected Class<DeviceForReferenceListBean> getGenericClass() {
        return DeviceForReferenceListBean.class;
    }

    @Override
    protected String getHint() {
        return null;
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "/experiment/plan-equ-list.do";
    }

    @Override
    protected String getListJsonKey() {
        return "data";
    }

    @Override
    public RecyclerArrayAdapter.ItemView makeHeaderView() {
        return new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Inflated without a parent; the header is static, so onBindView has nothing to
                // fill.
                return getLayoutInflater().inflate(R.layout.header_device_for_reference, null);
            }

            @Override
            public void onBindView(View headerView) {
            }
        };
    }

    /**
     * True only when id, spec and unit are all empty. The bean built from otherEquipment sets just
     * a name, so it always matches and gets the footer layout.
     */
    private boolean isNonStandardDevice(DeviceForReferenceListBean bean) {
        return (TextUtils.isEmpty(bean.getId()) && TextUtils.isEmpty(bean.getSpec())
                && TextUtils.isEmpty(bean.getUnit()));
    }

    class DeviceListViewHolder extends BaseViewHolder<DeviceForReferenceListBean> {
        private TextView tvDeviceName = $(R.id.tvDeviceName);
        private TextView tvUnit = $(R.id.tvUnit);
        private TextView tvSpecification = $(R.id.tvSpecification);
        private TextView tvCount = $(R.id.tvCount);

        public DeviceListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_device_for_reference);
        }

        @Override
        public void setData(DeviceForReferenceListBean data) {
            tvDeviceName.setText(data.getName());
            tvUnit.setText("单位    " + data.getUnit());
            tvSpecification.setText("规格    " + data.getSpec());
            // Concatenating with an empty string hands setText the count as text.
            tvCount.setText(data.getCnt() + "");
        }
    }

    class NonStandardDeviceListViewHolder extends BaseViewHolder<DeviceForReferenceListBean> {
        /**
         * Looks up its own view inside the footer layout; it is separate from the fragment's
         * tvDeviceExtra field.
         */
        private TextView tvDeviceExtra = $(R.id.tvDeviceExtra);

        public NonStandardDeviceListViewHolder(ViewGroup parent) {
            super(parent, R.layout.footer_device_for_reference);
        }

        @Override
        public void setData(DeviceForReferenceListBean data) {
            tvDeviceExtra.setText(data.getName());
        }
    }


    private class DeviceAdapter extends RecyclerArrayAdapter<DeviceForReferenceListBean> {
        DeviceAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 from getViewType selects the footer-style holder; 1 and any other value
            // select the standard device row.
            switch (viewType) {
                case 0:
                    return new NonStandardDeviceListViewHolder(parent);
                case 1:
                    return new DeviceListViewHolder(parent);
                default:
                    return new DeviceListViewHolder(parent);
            }
        }

        @Override
        public int getViewType(int position) {
            DeviceForReferenceListBean deviceForReferenceListBean = getItem(position);
            if (ExperimentDeviceListFragment.this.isNonStandardDevice(deviceForReferenceListBean)) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
