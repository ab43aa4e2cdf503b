package com.evveno.components.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabWidget;

/**
 * TabHost的标签栏：点击标签不直接切换，而是交给{@link OnTabClickListener}，由它决定如何切换
 */
public class MyTabWidget extends TabWidget {

    private OnTabClickListener mOnTabClickListener;

    public MyTabWidget(Context context) {
        super(context);
    }

    public MyTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * TabHost adds each tab indicator here; the indicator's click is routed to the listener with the
     * tab's index instead of TabWidget's own selection.
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        final int index = getTabCount() - 1;
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTabClickListener != null) {
                    mOnTabClickListener.onTabClick(index);
                }
            }
        });
    }

    public interface OnTabClickListener {
        void onTabClick(int currentTab);
    }
}
