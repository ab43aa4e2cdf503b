/*
 * Shows a paged, searchable list of suppliers by giving LoadMoreFragment a request path, a JSON
 * key, a search key, an item class and an adapter. A filter menu item opens MultiFilterAreaDialog
 * with the current area selection. Confirming the dialog stores the new selection, sets the
 * baseAreaId and type request parameters, and refreshes the list. The selection is kept in the
 * saved state under "list" so it outlives recreation. Tapping a row opens CommonActivity on the
 * supplier detail screen for that row's regionalResourceId.
 */
package com.evveno.osp.n.manage.resource.supplier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.lib.utils.KeyboardUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.area.MultiFilterAreaDialog;
import com.evveno.osp.n.area.bean.AreaBean;
import com.evveno.osp.n.common.CommonActivity;
import com.evveno.osp.n.common.loadmore.LoadMoreFragment;
import com.evveno.osp.n.manage.resource.entities.SupplierBean;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SupplierListFragment extends LoadMoreFragment<SupplierBean.ResourceListBean> {
    private static final String TAG = "SupplierListFragment";
    /**
     * Holds the current area selection. It starts empty, is replaced by each dialog confirm, and
     * is restored in onCreate.
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        final MenuItem filterMenu = menu.findItem(R.id.action_filter);
        // throttleFirst lets only the first click in each 500 ms window through, so a double tap
        // does not add two dialogs. The subscription is registered with addDisposable.
        addDisposable(RxMenuItem.clicks(filterMenu).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Hides the soft keyboard, for example one opened by the search box, before the
                // dialog appears.
                KeyboardUtils.closeKeyboard(getView(), getContext());
                MultiFilterAreaDialog dialog = new MultiFilterAreaDialog();
                Bundle args = new Bundle();
                args.putString("type", "supplier");
                // Gives the dialog the value currently returned by getParam("type").
                args.putString("state", getParam("type"));
                args.putString("uuid", mPreferenceUtils.getStringParam("uuid"));
                // Passes the current selection so the dialog reopens with the earlier choices.
                args.putParcelableArrayList("list", mListBeen);
                dialog.setArguments(args);
                dialog.setOnClickListener(new MultiFilterAreaDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(ArrayList<AreaBean.ListBean> mListBeen, String id, String type) {
                        // The qualifier is needed because the parameter shadows the field. Without
                        // it, the assignment would only change the parameter.
                        SupplierListFragment.this.mListBeen = mListBeen;
                        addParams("baseAreaId", id);
                        addParams("type", type);
                        // Reloads the list so the new baseAreaId and type parameters take effect.
                        onRefresh();
                    }
                });
                // commitAllowingStateLoss does not throw if the state has already been saved,
                // where commit would. In that case the dialog can be lost on recreation.
                getChildFragmentManager().beginTransaction().add(dialog,"SupplierAreaDialog").commitAllowingStateLoss();
            }
        }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the selection before the superclass saves its own state. onCreate reads it back
        // under the same "list" key.
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mListBeen = savedInstanceState.getParcelableArrayList("list");
        }
        // Without this call, onCreateOptionsMenu is never invoked and the filter item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<SupplierBean.ResourceListBean> getAdapter() {
        return new SupplierAdapter(getContext());
    }

    @Override
    protected Class<SupplierBean.ResourceListBean> getGenericClass() {
        return SupplierBean.ResourceListBean.class;
    }

    @Override
    protected void onItemClick(SupplierBean.ResourceListBean resourceListBean, int position) {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("tag", "SupplierDetail");
        intent.putExtra("title", "区域资源详情");
        intent.putExtra("regionalResourceId", resourceListBean.getRegionalResourceId());
        ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
    }

    @Override
    protected String getHint() {
        return "供应商名称";
    }

    /**
     * The list key, search key, tag and path below are fixed strings that the base class uses for
     * loading and searching.
     */
    @Override
    protected String getListJsonKey() {
        return "resourceList";
    }

    @Override
    protected String getSearchKey() {
        return "name";
    }

    @Override
    protected Object getSelfTag() {
        return TAG;
    }

    @Override
    protected String getUrl() {
        return "arearesource/arearesourcepageList.do";
    }

    /**
     * Creates a ProjectListViewHolder for every row, whatever the viewType.
     */
    class SupplierAdapter extends RecyclerArrayAdapter<SupplierBean.ResourceListBean> {

        SupplierAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }

    }

    /**
     * Inflates item_supplier_layout_cl and shows a supplier's name and type.
     */
    class ProjectListViewHolder extends BaseViewHolder<SupplierBean.ResourceListBean> {
        private TextView mTvSupplierName;
        private TextView mTvResourceType;

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_supplier_layout_cl);
            // $ looks up a view by id inside this row's inflated layout.
            mTvSupplierName = $(R.id.tv_supplier_name);
            mTvResourceType = $(R.id.tv_resource_type);
        }

        @Override
        public void setData(SupplierBean.ResourceListBean data) {
            mTvSupplierName.setText(data.getName());
            mTvResourceType.setText(data.getType());
        }
    }
}
