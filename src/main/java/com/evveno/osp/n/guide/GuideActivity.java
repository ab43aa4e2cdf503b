/*
 * Shows a three-page swipeable introduction with a dot indicator, and finishes with RESULT_OK when
 * the enter button on the last page is tapped. onCreate inflates all three page layouts up front
 * and passes them, in order, to an inner PagerAdapter. It then binds the indicator to the pager.
 * The adapter never creates views: it only attaches and detaches those same instances as the pager
 * asks for positions.
 */
package com.evveno.osp.n.guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.osp.n.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.vp_indicator);
        CircleIndicator mIndicator = (CircleIndicator) findViewById(R.id.ci_indicator);
        getLayoutInflater();
        View layout;
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Pages are inflated with a null parent, so none of them is attached to anything until
        // instantiateItem adds it to the pager.
        layout = mInflater.inflate(R.layout.item_view_page_indicator_first, null);

        View layout2 = mInflater.inflate(R.layout.item_view_page_indicator_second, null);

        View layout3 = mInflater.inflate(R.layout.item_view_page_indicator_thrid, null);
        // Only the third page carries the enter button, and tapping it is the only path in this
        // class that sets a result before finishing.
        layout3.findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        List<View> views = new ArrayList<>();
        views.add(layout);
        views.add(layout2);
        views.add(layout3);
        mViewPager.setAdapter(new MyViewPagerAdapter(views));
        mIndicator.setViewPager(mViewPager);


    }

    /**
     * Each position maps to the view at the same index of a fixed list, so the page count is the
     * list size.
     */
    private class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view without discarding it, so the same instance is re-added when the
            // page comes back into range.
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is what lets isViewFromObject
            // match pages by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
