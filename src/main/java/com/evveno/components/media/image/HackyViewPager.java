/*
 * Both touch entry points call the ViewPager version inside a try block. On failure, the
 * interception returns false, which leaves the event to the page's views, and onTouchEvent returns
 * false, which reports the event unhandled.
 */
package com.evveno.components.media.image;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片浏览用的ViewPager：页面中的图片缩放时，多指手势会让ViewPager抛出
 * IllegalArgumentException（pointerIndex out of range），这里将其吞掉。
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
