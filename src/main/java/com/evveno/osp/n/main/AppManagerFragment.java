/*
 * Shows the user's permitted modules as a three-column grid of icon tiles and sends a tap on a
 * tile to the matching screen. The menu list is read once, in onViewCreated, from the JSON array
 * saved under the "aliasMenu" preference and handed to AppListAdapter, whose AppListViewHolder
 * picks each tile's label and icon by the entry's id. The click listener switches on the same id
 * strings: most start an activity directly, while "equipmentmonitor" and "appanalysis" first open
 * PopDialogFragment, whose callback calls start() to launch the activity with the chosen equipment
 * type.
 */
package com.evveno.osp.n.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.fragments.BaseFragment;
import com.evveno.lib.utils.GsonUtils;
import com.evveno.osp.n.R;
import com.evveno.osp.n.common.DividerGridItemDecoration;
import com.evveno.osp.n.login.entities.AliasMenu;
import com.evveno.osp.n.manage.after.AfterManagerActivity;
import com.evveno.osp.n.manage.appanalysis.AppAnalysisActivity;
import com.evveno.osp.n.manage.device.EquipmentManagerActivity;
import com.evveno.osp.n.manage.equipmentmonitoring.EquipmentMonitoringActivity;
import com.evveno.osp.n.manage.evaluation.ManufacturerEvaluationActivity;
import com.evveno.osp.n.manage.fault.FaultAnalysisActivity;
import com.evveno.osp.n.manage.project.ProjectManagerActivity;
import com.evveno.osp.n.manage.resource.AreaResourceActivity;
import com.evveno.osp.n.manage.resource.VendorManagerActivity;
import com.evveno.osp.n.manage.test.ExperimentManagerActivity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.json.JSONArray;

import timber.log.Timber;

/**
 * 应用管理fragment
 */
public class AppManagerFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    private RecyclerArrayAdapter<AliasMenu> mAdapter;

    /**
     * Time in milliseconds of the last accepted tile tap, kept across taps so that repeats within
     * 300 ms can be dropped.
     */
    private long current = 0;

    @Override
    protected int getLayoutView() {
        // Devices below API 19 get a separate layout resource; both layouts need a view with id
        // recyclerView, because the generated binding throws when it is absent.
        if (Build.VERSION.SDK_INT < 19) {
            return R.layout.fragment_app_manager_api18;
        }
        return R.layout.fragment_app_manager;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext()));
        // mAdapter is assigned inside this call, so it must come before the addAll and the click
        // listener below, which both read it.
        mRecyclerView.setAdapter(mAdapter = new AppListAdapter(getContext()));
        // When nothing has been saved, the fallback is the text of an empty JSON array, so the
        // grid starts with no tiles instead of parsing missing text.
        mAdapter.addAll(GsonUtils.fromJsonList(mPreferenceUtils.getStringParam("aliasMenu", new JSONArray().toString()), AliasMenu.class));
        Timber.d("" + mAdapter.getCount());
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap within 300 ms of the last accepted one is ignored; for example, after an
                // accepted tap at 1000 ms, one at 1250 ms gives 250 and is dropped, while one at
                // 1301 ms gives 301 and is accepted. This keeps a quick double tap from opening
                // two screens.
                if (System.currentTimeMillis() - current <= 300) {
                    return;
                }
                current = System.currentTimeMillis();
                AliasMenu aliasMenu = mAdapter.getItem(position);
                // Ids must match these strings exactly; an unlisted id reaches default and does
                // nothing, though the debounce time above has already been updated.
                switch (aliasMenu.getId()) {
                    case "project":
                        startNewActivity(ProjectManagerActivity.class);
                        break;
                    case "device":
                        startNewActivity(EquipmentManagerActivity.class);
                        break;
                    case "after":
                        startNewActivity(AfterManagerActivity.class);
                        break;
                    case "vendor":
                        startNewActivity(VendorManagerActivity.class);
                        break;
                    case "arearesource":
                        startNewActivity(AreaResourceActivity.class);
                        break;
                    case "equipmentmonitor":
                        // This module needs an equipment type first, so a picker dialog opens
                        // instead of an activity, with this id as its "type" argument.
                        popUpMyOverflow("equipmentmonitor");
                        break;
                    case "manufacturerevaluation":
                        startActivity(new Intent(getContext(), ManufacturerEvaluationActivity.class));
                        break;
                    case "appanalysis":
                        popUpMyOverflow("appanalysis");
                        break;
                    case "faultanalysis":
                        startActivity(new Intent(getContext(), FaultAnalysisActivity.class));
                        break;
                    case "experiment":
                        startNewActivity(ExperimentManagerActivity.class);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Runs from the dialog callback; puts the chosen equipment type in the "equipmentType" extra
     * of the monitoring or analysis intent. Any other type starts nothing.
     */
    private void start(String type, String equipmentType) {
        switch (type) {
            case "equipmentmonitor":
                Intent equipmentMonitorIntent = new Intent(getContext(), EquipmentMonitoringActivity.class);
                equipmentMonitorIntent.putExtra("equipmentType", equipmentType);
                startActivity(equipmentMonitorIntent);
                break;
            case "appanalysis":
                Intent appAnalysisIntent = new Intent(getContext(), AppAnalysisActivity.class);
                appAnalysisIntent.putExtra("equipmentType", equipmentType);
                startActivity(appAnalysisIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on every call, with the module type in its arguments, and adds it
     * through the child fragment manager so it belongs to this fragment.
     */
    private void popUpMyOverflow(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        final PopDialogFragment dialogFragment = new PopDialogFragment();
        dialogFragment.setArguments(bundle);
        dialogFragment.setOnClickListener(new PopDialogFragment.OnClickListener() {
            @Override
            public void onClick(String type, String equipmentType) {
                start(type, equipmentType);
                // The dialog closes only after the activity has been started; the state-loss
                // variant avoids an exception if this runs after the host has saved its state.
                dialogFragment.dismissAllowingStateLoss();
            }
        });
        // Added with only a tag and no container, which is how a DialogFragment shows itself;
        // committing with state loss lets this run even after the state has been saved.
        getChildFragmentManager().beginTransaction().add(dialogFragment, "PopDialogFragment").commitAllowingStateLoss();
    }


    private void startNewActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * Binds one grid tile: the label comes from the entry's name and the icon from its id.
     */
    class AppListViewHolder extends BaseViewHolder<AliasMenu> {

        private TextView mName = $(R.id.tv_name);

        private ImageView mImageView = $(R.id.iv_image);

        public AppListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_app_list_cl);
        }

        @Override
        public void setData(AliasMenu data) {
            mName.setText(data.getName());
            // These ids mirror those in the click switch; an id not listed here leaves whatever
            // image the view already holds.
            switch (data.getId()) {
                case "project":
                    mImageView.setImageResource(R.drawable.ic_app_project_manager);
                    break;
                case "device":
                    mImageView.setImageResource(R.drawable.ic_app_device_manager);
                    break;
                case "after":
                    mImageView.setImageResource(R.drawable.ic_app_order_manager);
                    break;
                case "vendor":
                    mImageView.setImageResource(R.drawable.ic_app_factory_manager);
                    break;
                case "arearesource":
                    mImageView.setImageResource(R.drawable.ic_app_area_res);
                    break;
                case "equipmentmonitor":
                    mImageView.setImageResource(R.drawable.ic_app_equipment_monitoring);
                    break;
                case "manufacturerevaluation":
                    mImageView.setImageResource(R.drawable.ic_app_factory_evaluation);
                    break;
                case "appanalysis":
                    mImageView.setImageResource(R.drawable.ic_app_application_analysis);
                    break;
                case "faultanalysis":
                    mImageView.setImageResource(R.drawable.ic_app_failure_analysis);
                    break;
                case "experiment":
                    mImageView.setImageResource(R.drawable.ic_app_experiment_manager);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Only supplies the holder type for each row; item storage and click dispatch come from
     * RecyclerArrayAdapter.
     */
    private class AppListAdapter extends RecyclerArrayAdapter<AliasMenu> {

        AppListAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new AppListViewHolder(parent);
        }

    }

}
