/*
 * A FragmentPagerAdapter driven by a list of TabInfo entries, each holding a title, a fragment
 * class and its arguments. The pager calls getItem only when its fragment manager holds no
 * fragment for a position, and getItem then builds a new one from the entry. instantiateItem and
 * destroyItem keep a SparseArray of the fragments currently attached, keyed by position, and
 * getRegisteredFragment reads that array. The constructor attaches the adapter to the given
 * ViewPager at once.
 */
package com.evveno.components.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 标签适配器
 */
public class TabsAdapter extends FragmentPagerAdapter {
    /**
     * Holds a fragment only between instantiateItem and destroyItem for its position; other
     * positions give null from getRegisteredFragment.
     */
    private SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();

    private final Context mContext;
    private final ViewPager mViewPager;


    public TabsAdapter(FragmentActivity activity, FragmentManager fm, ViewPager pager) {
        super(fm);
        mContext = activity;
        mViewPager = pager;
        // The pager is wired before any tab exists; tabs added later reach it through
        // notifyDataSetChanged.
        mViewPager.setAdapter(this);
    }

    public void addTab(String tabTitle, Class<? extends Fragment> clazz, Bundle args) {
        TabInfo tab = new TabInfo(tabTitle, clazz, args);
        mTabs.add(tab);
        notifyDataSetChanged();
    }

    public void removeTab(int startIndex) {
        // Walks down from the last index to startIndex + 1 and keeps indices 0..startIndex; e.g. 5
        // tabs with startIndex 1 removes 4, 3 and 2, leaving 2. A negative startIndex removes
        // every tab, and the pager is notified after each removal.
        for(int i = mTabs.size() - 1; i > startIndex; i--) {
            mTabs.remove(i);
            notifyDataSetChanged();
        }
    }

    public ArrayList<TabInfo> getTabs() {
        return mTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    public void setPageTitle(int index, String pageTitle) {
        // Only the stored title changes; the pager is not notified here.
        mTabs.get(index).setTitle(pageTitle);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the fragment manager already holds, so the entry recorded
        // here can be a restored fragment rather than a new one from getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mRegisteredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mRegisteredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        return mRegisteredFragments.get(position);
    }

    @Override
    public Fragment getItem(int index) {
        TabInfo info = mTabs.get(index);
        // Fragment.instantiate creates the class through its no-argument constructor and sets args
        // as its arguments.
        return Fragment.instantiate(mContext, info.clss.getName(), info.args);
    }

    public static final class TabInfo implements Parcelable {
        private final Class<? extends Fragment> clss;
        private final Bundle args;
        private String title;

        public TabInfo(String title, Class<? extends Fragment> clss, Bundle args) {
            this.title = title;
            this.clss = clss;
            this.args = args;
        }

        public Class<? extends Fragment> getClss() {
            return clss;
        }

        public Bundle getArgs() {
            return args;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order here must match the read order in the Parcel constructor.
            dest.writeString(this.title);
            dest.writeSerializable(this.clss);
            dest.writeBundle(this.args);
        }

        protected TabInfo(Parcel in) {
            this.title = in.readString();
            // Reads title, class and bundle in the order writeToParcel wrote them.
            this.clss = (Class<?extends Fragment>) in.readSerializable();
            this.args = in.readBundle();
        }

        public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
            @Override
            public TabInfo createFromParcel(Parcel source) {
                return new TabInfo(source);
            }

            @Override
            public TabInfo[] newArray(int size) {
                return new TabInfo[size];
            }
        };
    }
}
