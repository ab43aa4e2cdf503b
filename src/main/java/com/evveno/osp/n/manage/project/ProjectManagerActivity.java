/*
 * Hosts the project-management screen: one ChildTabFragment with project, school and classroom
 * list tabs is attached in doAfterSuperOnCreate, with its tab list passed in through a Bundle.
 * While started, the activity listens on EventBus for a sticky ProjectDeliveryEvent and switches
 * to the tab at the event's position. Registration starts in onStart and ends in onStop, so an
 * event posted while the screen is stopped stays sticky and is handled on the next onStart.
 */
package com.evveno.osp.n.manage.project;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.evveno.components.activitys.ToolbarActivity;
import com.evveno.components.adapters.TabsAdapter;
import com.evveno.lib.utils.ActivityUtils;
import com.evveno.osp.n.ChildTabFragment;
import com.evveno.osp.n.R;
import com.evveno.osp.n.manage.project.classroom.ClassroomListFragment;
import com.evveno.osp.n.manage.project.entities.ProjectDeliveryEvent;
import com.evveno.osp.n.manage.project.project.ProjectListFragment;
import com.evveno.osp.n.manage.project.school.SchoolListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 项目管理
 */
public class ProjectManagerActivity extends ToolbarActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    /**
     * Null until doAfterSuperOnCreate runs, which is why the event handler checks it.
     */
    private ChildTabFragment mChildTabFragment;

    @Override
    protected void initToolbar() {
        super.initToolbar(mToolbar, true);
        mToolbarTitle.setText("项目管理");
    }

    @Override
    protected void doAfterSuperOnCreate() {
        super.doAfterSuperOnCreate();
        mChildTabFragment = new ChildTabFragment();
        mChildTabFragment.setArguments(getBundle());
        ActivityUtils.addFragment(getSupportFragmentManager(), mChildTabFragment, R.id.content, "projectmanager");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering a sticky subscriber hands it the latest sticky ProjectDeliveryEvent right
        // away, so an event posted before this screen started is still handled.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(ProjectDeliveryEvent projectDeliveryEvent) {
        // Removing the event first means it is used once; otherwise each later onStart would
        // deliver it again and switch the tab again.
        EventBus.getDefault().removeStickyEvent(projectDeliveryEvent);
        // The switch needs an existing fragment and a tab count at least the event's position;
        // with the three tabs built below, a position of 5 is ignored.
        if (mChildTabFragment != null && mChildTabFragment.getTabInfo().size() >= projectDeliveryEvent.getPosition()) {
            mChildTabFragment.switchFragment(projectDeliveryEvent.getPosition());
        }
    }

    @NonNull
    private Bundle getBundle() {
        List<TabsAdapter.TabInfo> tabInfos = new ArrayList<>();
        // The order of these adds fixes each tab's index: project 0, school 1, classroom 2.
        tabInfos.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_project), ProjectListFragment.class, null));
        tabInfos.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_school), SchoolListFragment.class, null));
        tabInfos.add(new TabsAdapter.TabInfo(getString(R.string.child_tab_title_classroom), ClassroomListFragment.class, null));
        Bundle bundle = new Bundle();
        // The cast holds only because tabInfos is built as an ArrayList above; any other List type
        // would throw ClassCastException here.
        bundle.putParcelableArrayList("EXTRA_PARCELABLE_ARRAY_LIST", (ArrayList<? extends Parcelable>) tabInfos);
        return bundle;
    }


    @Override
    protected int getLayoutView() {
        // This layout must contain R.id.content, the container that doAfterSuperOnCreate adds the
        // fragment into.
        return R.layout.activity_content;
    }

}
