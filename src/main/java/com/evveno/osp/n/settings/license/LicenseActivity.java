/*
 * Lists open-source licence names and opens one licence's full text when it is tapped. Names and
 * texts come from two parallel string-array resources. The adapter shows only names, and a tap
 * uses its position to pick both the name and the text for LicenseDetailActivity. ToolbarActivity
 * drives setup through getLayoutView, initToolbar and doAfterSuperOnCreate.
 */
package com.evveno.osp.n.settings.license;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.osp.n.R;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.Arrays;

/**
 * 开源许可列表：点击一项打开其许可全文
 */
public class LicenseActivity extends ToolbarActivity {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_license;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText(getString(R.string.tool_bar_title_license));
    }

    @Override
    protected void doAfterSuperOnCreate() {
        // license_names and license_texts must keep the same length and order, since one position
        // indexes both. A shorter texts array throws ArrayIndexOutOfBoundsException on tap.
        final String[] names = getResources().getStringArray(R.array.license_names);
        final String[] texts = getResources().getStringArray(R.array.license_texts);
        final RecyclerArrayAdapter<String> adapter = new RecyclerArrayAdapter<String>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LicenseViewHolder(parent);
            }
        };
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(LicenseActivity.this, LicenseDetailActivity.class);
                intent.putExtra("EXTRA_TITLE", names[position]);
                intent.putExtra("EXTRA_LICENSE", texts[position]);
                // The title and full text travel as the extras EXTRA_TITLE and EXTRA_LICENSE.
                startActivityWithCoordinate(intent);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Names are added in array order, which keeps each adapter position aligned with the same
        // index in texts.
        adapter.addAll(Arrays.asList(names));
    }

    static class LicenseViewHolder extends BaseViewHolder<String> {
        /**
         * Field initializers run after the super constructor, so the item view is already inflated
         * from item_license when $ looks up tv_name.
         */
        private final TextView mTvName = $(R.id.tv_name);

        LicenseViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_license);
        }

        @Override
        public void setData(String data) {
            mTvName.setText(data);
        }
    }
}
