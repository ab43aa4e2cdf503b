/*
 * Turns a list of entries into one styled text and hands it to the TextView. Each entry becomes a
 * line: a dot coloured by a span, then the name, count and percentage separated by spaces. Each
 * call replaces the whole text, and an empty list leaves it empty.
 */
package com.evveno.mobile.support.chart;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * The legend of a chart: one line per entry, a dot in the entry's colour followed by its name,
 * count and percentage.
 */
public class PolyTextView extends TextView {

    public PolyTextView(Context context) {
        super(context);
    }

    public PolyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPolyTexts(List<PolyText> polyTexts) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (PolyText polyText : polyTexts) {
            // The newline goes only between entries, so there is no leading or trailing blank
            // line.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            int start = builder.length();
            builder.append("●");
            // The span covers only the dot, and EXCLUSIVE_EXCLUSIVE keeps text appended after it
            // from taking the colour, so the name and figures keep the view's own colour.
            builder.setSpan(new ForegroundColorSpan(polyText.color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(' ').append(polyText.name)
                    .append("  ").append(polyText.count)
                    .append("  ").append(polyText.percent);
        }
        setText(builder);
    }

    /**
     * One legend line.
     */
    public static class PolyText {
        private final int color;
        private final String name;
        private final String count;
        private final String percent;

        public PolyText(int color, String name, String count, String percent) {
            this.color = color;
            this.name = name;
            this.count = count;
            this.percent = percent;
        }
    }
}
