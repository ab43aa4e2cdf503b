/*
 * Shows a paged, searchable list of suppliers requested from the supplier list endpoint, building
 * on LoadMoreFragment, which does the loading; this class supplies the URL, the JSON key, the
 * search key, the hint, the row type and the adapter. A filter menu item opens
 * MultiFilterAreaDialog. Confirming the dialog stores the chosen area id and qualification as
 * request params and calls onRefresh to load the list again. The selected area list is kept in
 * mListBeen, passed back to the dialog on each open, and kept across recreation through the saved
 * instance state. Tapping a row opens CommonActivity for that supplier's detail.
 */
package com.evveno.osp.n.manage.resource.intergrators;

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
import com.evveno.osp.n.manage.resource.entities.IntergratorsBean;
import com.jakewharton.rxbinding3.view.RxMenuItem;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class IntergratorsListFragment extends LoadMoreFragment<IntergratorsBean.SupplierListBean> {
    /**
     * Areas last confirmed in the filter dialog, starting empty. Each open passes this list to the
     * dialog as "list" so it can show the previous choice, and each confirm replaces it.
     */
    private ArrayList<AreaBean.ListBean> mListBeen = new ArrayList<>();
    private static final String TAG = "IntergratorsListFragment";

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        // throttleFirst lets only the first tap in each 500 ms window through, so a quick double
        // tap adds one dialog instead of two. The subscription goes through addDisposable so the
        // base class holds it with its other disposables.
        addDisposable(RxMenuItem.clicks(filterItem).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                KeyboardUtils.closeKeyboard(getView(), getContext());
                MultiFilterAreaDialog dialogFragment=new MultiFilterAreaDialog();
                Bundle bundle = new Bundle();
                bundle.putString("type","intergrators");
                // Seeds the dialog with the qualification filter currently applied; after a
                // confirm this value is the one written back at the "qualification" param below.
                bundle.putString("state",getParam("qualification"));
                bundle.putString("uuid",mPreferenceUtils.getStringParam("uuid"));
                    bundle.putParcelableArrayList("list", mListBeen);

                dialogFragment.setArguments(bundle);
                dialogFragment.setOnClickListener(new MultiFilterAreaDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick(ArrayList<AreaBean.ListBean> listBeen, String areaId, String state) {
                            // The next time the dialog opens, it receives this list.
                            mListBeen = listBeen;
                            addParams("baseAreaId", areaId);
                            addParams("qualification",state);
                            // Reloads with the new baseAreaId and qualification params in place.
                            onRefresh();

                    }

                });
                // commitAllowingStateLoss lets the dialog be added even after the state has been
                // saved, at the cost that the transaction may not survive a restore.
                getChildFragmentManager().beginTransaction().add(dialogFragment,"OrderAreaDialog").commitAllowingStateLoss();
            }
        }));
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same "list" key that onCreate reads when the fragment is recreated.
        outState.putParcelableArrayList("list", mListBeen);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state; a new one keeps the empty list from the field
        // initializer.
        if (savedInstanceState!=null){
            mListBeen= savedInstanceState.getParcelableArrayList("list");
        }
        // Without this, onCreateOptionsMenu is not called and the filter item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected RecyclerArrayAdapter<IntergratorsBean.SupplierListBean> getAdapter() {
        return new IntergratorsAdapter(getContext());
    }

    @Override
    protected Class<IntergratorsBean.SupplierListBean> getGenericClass() {
        return IntergratorsBean.SupplierListBean.class;
    }

    @Override
    protected void onItemClick(IntergratorsBean.SupplierListBean bean, int position) {
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("tag", "IntergratorsDetail");
        intent.putExtra("title", "厂商详情");
        // Passed under the "supplierId" key, the same key IntergratorsDetailFragment reads from
        // its arguments before it requests the detail.
        intent.putExtra("supplierId",bean.getSupplierId());
        ((ToolbarActivity) getActivity()).startActivityWithCoordinate(intent);
    }

    @Override
    protected String getHint() {
        return "厂商名称";
    }

    @Override
    protected String getListJsonKey() {
        return "supplierList";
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
        return "supplier/getSupplierList.do";
    }
    /**
     * Returns the same holder type for every view type, so all rows share one layout.
     */
    class IntergratorsAdapter extends RecyclerArrayAdapter<IntergratorsBean.SupplierListBean> {
        IntergratorsAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new ProjectListViewHolder(parent);
        }
    }
    class ProjectListViewHolder extends BaseViewHolder<IntergratorsBean.SupplierListBean> {
        /**
         * Field initializers run after the super constructor has inflated the item layout, so $
         * can find these views.
         */
        private TextView mTvIntergratorsName = $(R.id.tv_intergrators_name);
        private TextView mTvIntergratorsQualification = $(R.id.tv_intergrators_qualification);

        public ProjectListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_intergrators_layout_cl);
        }
        @Override
        public void setData(IntergratorsBean.SupplierListBean item) {
            mTvIntergratorsName.setText(item.getName());
            mTvIntergratorsQualification.setText(item.getQualification());
        }
    }
}
