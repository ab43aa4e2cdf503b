/*
 * A text view that folds to a set number of lines and unfolds to show all of them. setTextMaxLine
 * stores the folded limit and folds. switchs flips mExpand and applies either no limit or the
 * stored one. getExpandLine measures the full text so callers can tell whether folding hides
 * anything.
 */
package com.evveno.components.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

/**
 * 可展开、收起的文本：收起时最多显示setTextMaxLine给出的行数，switchs在两种状态间切换
 */
public class ExpandTextView extends AppCompatTextView {

    /**
     * This is the folded limit; until setTextMaxLine runs, folding shows every line.
     */
    private int mMaxLine = Integer.MAX_VALUE;
    private boolean mExpand;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置收起时的最大行数，并收起
     */
    public void setTextMaxLine(int maxLine) {
        mMaxLine = maxLine;
        mExpand = false;
        setMaxLines(maxLine);
    }

    /**
     * 全部文字在当前宽度下所占的行数（与是否收起无关），需在布局完成后调用
     */
    public int getExpandLine() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before layout the width is zero or less and nothing can be measured, so the view's own
        // line count is returned instead (zero when it has no layout yet).
        if (width <= 0) {
            return getLineCount();
        }
        // A separate StaticLayout built with this view's paint, width and spacing counts every
        // line, unaffected by setMaxLines.
        StaticLayout layout = new StaticLayout(getText(), getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        return layout.getLineCount();
    }

    public boolean isExpand() {
        return mExpand;
    }

    /**
     * 展开与收起之间切换
     */
    public void switchs() {
        mExpand = !mExpand;
        setMaxLines(mExpand ? Integer.MAX_VALUE : mMaxLine);
    }
}
