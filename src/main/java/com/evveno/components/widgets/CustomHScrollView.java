/*
 * A vertical ScrollView that lets horizontal drags pass to its children. It remembers where each
 * gesture went down, then declines to intercept any move that has travelled farther horizontally
 * than vertically. All other events go to the ScrollView's own interception logic.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义的HScrollView,在此类中加入ontouch事件可以
 * 解决viewpager和HScrollView冲突
 */
@SuppressWarnings("unused")
public class CustomHScrollView extends ScrollView {

    public CustomHScrollView(Context context) {
        super(context);
    }

    public CustomHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set on each ACTION_DOWN and read by later moves, so every delta is measured from the start
     * of the current gesture.
     */
    private float mDownPosX = 0;
    private float mDownPosY = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDownPosX = x;
                mDownPosY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // For example, down at (100, 100) and a move to (130, 110) give deltaX 30 and
                // deltaY 10, so the child keeps the event.
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // 横向滑动时不拦截，交给子view处理
                if (deltaX > deltaY) {
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
