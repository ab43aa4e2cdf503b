/*
 * A Fragment that shows a TabLayout over a CustomViewPager from R.layout.fragment_tabs, with
 * subclasses supplying the pages in addFragments. After the view is created, onViewBound builds a
 * TabsAdapter on the child fragment manager and lets addFragments fill it through addFragment. It
 * then sets the adapter on the pager and either hides the tab bar or links it to the pager.
 * addFragment, removeFragment and setTitle use the adapter, so they work only from addFragments
 * onward.
 */
package com.evveno.components.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.components.R;
import com.evveno.components.adapters.TabsAdapter;
import com.evveno.components.widgets.CustomViewPager;

import java.util.List;

/**
 * Ui基础Fragment,主要显示各个子Fragment以及tab
 */
public abstract class TabsFragment extends Fragment {

    private static final int TABS_COUNT = 1;

    private TabsAdapter mTabsAdapter;

    private TabLayout mSlidingTabLayout;

    private CustomViewPager mViewPager;

    private View mRootView;


    protected boolean isNeededHide(){
        return true;
    }

    protected boolean isModeFixed(){
        return true;
    }

    /**
     * 通过addFragment增加page
     */
    protected abstract void addFragments();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the inflation is skipped on later calls; the lookups, offscreen limit and tab mode
        // are applied again each time.
        if (mRootView == null)
            mRootView = inflater.inflate(R.layout.fragment_tabs, container, false);
        mSlidingTabLayout = (TabLayout) mRootView.findViewById(R.id.tabs);
        mViewPager = (CustomViewPager) mRootView.findViewById(R.id.pager);
        // Keeps up to three pages on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(3);
        mSlidingTabLayout.setTabMode(isModeFixed() ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewBound();
    }

    /**
     * ViewPager是否可以进行左右切换
     * @param enabled true 进行切换 false 不可以进行切换
     */
    protected void setPagingEnabled(boolean enabled) {
        mViewPager.setPagingEnabled(enabled);
    }

    protected void onViewBound() {
        mTabsAdapter = new TabsAdapter(getActivity(), getChildFragmentManager(), mViewPager);
        addFragments();
        // Set again after the tabs are added, although the TabsAdapter constructor already
        // attached it to the pager.
        mViewPager.setAdapter(mTabsAdapter);
        hideTabsIfNeeded();
    }

    /**
     * 增加tabs
     * @param title 标题
     * @param fragmentClass Fragment对应的class
     * @param param 传递的参数bundle
     */
    protected void addFragment(String title, Class<? extends Fragment> fragmentClass, Bundle param) {
        mTabsAdapter.addTab(title, fragmentClass, param);
    }

    /**
     * 删除下标startIndex之后的所有fragment
     * @param startIndex 起始下标，该下标本身不删除
     */
    protected void removeFragment(int startIndex) {
        mTabsAdapter.removeTab(startIndex);
    }

    /**
     * 重新设置当前页的标题
     * @param title 标题
     */
    protected void setTitle(String title) {
        // Renames the page now shown; the notify call makes the pager and the linked tabs pick up
        // the new title.
        mTabsAdapter.setPageTitle(getCurrentPosition(), title);
        mTabsAdapter.notifyDataSetChanged();
    }

    protected void hideTabsIfNeeded() {
        // With hiding allowed and exactly one tab the bar is gone; otherwise setupWithViewPager
        // with autoRefresh true keeps the tabs in step with adapter changes.
        if (isNeededHide() && mTabsAdapter.getCount() == 1) {
            mSlidingTabLayout.setVisibility(View.GONE);
        } else {
            mSlidingTabLayout.setupWithViewPager(mViewPager, true);
        }
    }

    /**
     * 获取当前Fragment
     */
    public Fragment getCurrentFragment(){
        int pos = mViewPager.getCurrentItem();
        // Uses the tag FragmentPagerAdapter gives its fragments: "android:switcher:" + pager id +
        // ":" + item id, and TabsAdapter's item id equals the position. Returns null when that
        // page was never created.
        return getChildFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + pos);
    }

    /**
     * 获取所有TAB INFO
     */
    public List<TabsAdapter.TabInfo> getTabInfo() {
        return mTabsAdapter.getTabs();
    }

    /**
     * 切换到到某个页面
     * @param Position 页面下标
     */
    public void switchFragment(int Position){
        mViewPager.setCurrentItem(Position,true);
    };

    public int getCurrentPosition(){
        return mViewPager.getCurrentItem();
    }
}
