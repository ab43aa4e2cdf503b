/*
 * Draws a thin line along the right and bottom edge of every RecyclerView cell. getItemOffsets
 * reserves that strip beside each item. onDraw then paints into those gaps before the items
 * themselves are drawn.
 */
package com.evveno.osp.n.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evveno.lib.utils.ConvertUtils;

/**
 * <p>网格分割线：每个格子的右边和下边画 1dp 的线
 * <p>
 */

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(Color.parseColor("#efeff4"));
        // The line thickness is 1dp converted to pixels, so it looks the same on every screen
        // density.
        mSize = ConvertUtils.dp2px(context, 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mSize, mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example with mSize 3 and no margins: a cell at left 0, top 0, right 100, bottom 50
            // gets a bottom rect (0,50)-(103,53) and a right rect (100,0)-(103,50).
            int left = child.getLeft() - params.leftMargin;
            // Adding mSize here lets the bottom strip also fill the corner square below the right
            // strip, so crossings show no hole.
            int right = child.getRight() + params.rightMargin + mSize;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // 下边
            c.drawRect(left, bottom, right, bottom + mSize, mPaint);
            // 右边
            c.drawRect(child.getRight() + params.rightMargin, top, child.getRight() + params.rightMargin + mSize, bottom, mPaint);
        }
    }
}
