/*
 * Turns quick repeated presses into double-click callbacks. onTouch passes each ACTION_DOWN to
 * onTap, and onTap calls onDoubleEvenClick when a press comes less than 300 ms after the previous
 * one.
 */
package com.evveno.osp.n.common.photo;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双击事件处理
 */

@SuppressWarnings("ALL")
public abstract class OnDoubleEvenClickListener implements View.OnTouchListener {

    private int mClickCount;
    /**
     * Time of the previous press in milliseconds; it starts at 0, so the first press never counts
     * as quick.
     */
    private long mLastClickTime;

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                onTap();
                return true;
        }
        return false;
    }

    private void onTap() {
        long nowTime = System.currentTimeMillis();
        // 两次按下间隔小于 300 毫秒视为双击
        if ((System.currentTimeMillis() - mLastClickTime) < 300) {
            mClickCount++;
            if (mClickCount >= 1) {
                // 处理双击事件
                onDoubleEvenClick();
                mClickCount=0;
            }
        } else {
            mClickCount = 0;
        }
        // Updated on every press, so three presses 100 ms apart fire the callback on the second
        // press and again on the third.
        mLastClickTime = nowTime;

    }

    // 将 双击 事件交给实现类处理
    public abstract void onDoubleEvenClick();
}
