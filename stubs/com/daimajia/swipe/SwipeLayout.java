/*
 * Stand-in for com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout): the served 1.2.0 lacks the API
 * the project's RecyclerMultiSwipeAdapter calls. Written from the callers: a row whose surface (its
 * last child) is dragged to the left to reveal the bottom view (its first child), which lies under
 * the right edge.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /**
     * LayDown: the bottom view stays in place and the surface slides off it.
     */
    public enum ShowMode {
        /**
         * Only LayDown is defined here, whereas the library's ShowMode also has PullOut.
         */
        LayDown
    }

    /**
     * Told when a row starts opening by drag, and when it settles open or closed.
     */
    public interface SwipeListener {
        /**
         * The library's SwipeListener also has onStartClose, onUpdate and onHandRelease, which
         * this stub never calls.
         */
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private ViewDragHelper mDragHelper;
    private boolean mSwipeEnabled = true;
    /** Settled state. */
    private boolean mOpen;
    /** Current left offset of the surface: 0 closed, minus the bottom view's width open. */
    private int mOffset;

    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mDragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeLayout.this, this);
            }
        }
    };

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return mSwipeEnabled && child == getSurfaceView() && getDragDistance() > 0;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The surface moves only leftward, between closed and the bottom view's width,
                // whereas the library can also drag from the left, top or bottom edge.
                return Math.max(getPaddingLeft() - getDragDistance(), Math.min(getPaddingLeft(), left));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return getPaddingTop();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (!mOpen) {
                    for (SwipeListener listener : new ArrayList<>(mListeners)) {
                        listener.onStartOpen(SwipeLayout.this);
                    }
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mOffset = left - getPaddingLeft();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A fling decides; otherwise the row opens when dragged past half the bottom view.
                boolean open = xvel < 0 || (xvel == 0 && -mOffset > getDragDistance() / 2);
                mDragHelper.settleCapturedViewAt(getPaddingLeft() - (open ? getDragDistance() : 0), getPaddingTop());
                ViewCompat.postOnAnimation(SwipeLayout.this, mSettle);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE) {
                    setOpenState(mOffset != 0);
                }
            }
        });
    }

    /** LayDown is the only mode, and the one this layout always has. */
    public void setShowMode(ShowMode showMode) {
        // The argument is ignored and only a relayout is asked for, whereas the library stores the
        // mode and lays the bottom view out to match it.
        requestLayout();
    }

    /**
     * A disabled row ignores drags and stays as it is.
     */
    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mListeners.remove(listener);
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void open(boolean smooth) {
        moveTo(true, smooth);
    }

    public void close(boolean smooth) {
        moveTo(false, smooth);
    }

    private void moveTo(boolean open, boolean smooth) {
        View surface = getSurfaceView();
        int offset = open ? -getDragDistance() : 0;
        if (smooth && surface != null && ViewCompat.isLaidOut(this)
                && mDragHelper.smoothSlideViewTo(surface, getPaddingLeft() + offset, getPaddingTop())) {
            ViewCompat.postOnAnimation(this, mSettle);
            return;
        }
        mDragHelper.abort();
        mOffset = offset;
        setOpenState(open);
        requestLayout();
    }

    private void setOpenState(boolean open) {
        if (open == mOpen) {
            return;
        }
        mOpen = open;
        for (SwipeListener listener : new ArrayList<>(mListeners)) {
            if (open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            mOffset = mOpen ? -getDragDistance() : 0;
        }
        if (bottomView != null) {
            int r = right - left - getPaddingRight();
            bottomView.layout(r - bottomView.getMeasuredWidth(), getPaddingTop(), r,
                    getPaddingTop() + bottomView.getMeasuredHeight());
        }
        if (surface != null) {
            int l = getPaddingLeft() + mOffset;
            surface.layout(l, getPaddingTop(), l + surface.getMeasuredWidth(),
                    getPaddingTop() + surface.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled) {
            return false;
        }
        boolean intercept = mDragHelper.shouldInterceptTouchEvent(ev);
        if (intercept && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
