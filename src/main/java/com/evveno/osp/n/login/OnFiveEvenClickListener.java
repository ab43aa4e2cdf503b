/*
 * Counts touch-down events in quick runs and reports every fifth down of a run.
 */
package com.evveno.osp.n.login;

import android.view.MotionEvent;
import android.view.View;

/**
 * 连续点击五次的监听：五次按下之间各不超过{@link #INTERVAL}毫秒时回调{@link #onFiveEvenClick()}，
 * 间隔过长则重新计数
 */
public abstract class OnFiveEvenClickListener implements View.OnTouchListener {

    private static final long INTERVAL = 500;

    private int mCount;
    private long mLastTime;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long time = event.getEventTime();
            // Example: downs at 1000, 1300, 1700, 2100 and 2500 ms count 1 to 5. A gap of more
            // than 500 ms restarts the count at 1.
            mCount = time - mLastTime > INTERVAL ? 1 : mCount + 1;
            mLastTime = time;
            if (mCount == 5) {
                mCount = 0;
                onFiveEvenClick();
            }
        }
        // Returning true consumes every touch, so the view's own click handling never receives it.
        return true;
    }

    public abstract void onFiveEvenClick();
}
