package com.evveno.mobile.support.chart;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The charts turn the screens' values into what a finger lands on: a donut slice as wide as its
 * share (the type drill-down of the evaluation report), a bar column (the tip under the bar
 * charts), and the legend's percentages.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartTouchTest {
    private Activity mActivity;
    private final List<Object> mReported = new ArrayList<>();

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void donutSliceSpansItsShareClockwiseFromTop() {
        Donuts quarter = new Donuts();
        quarter.setPercent(0.25f);
        Donuts rest = new Donuts();
        rest.setPercent(0.75f);
        DonutsChart chart = new DonutsChart(mActivity);
        chart.setData(Arrays.asList(quarter, rest));
        chart.setOnClickListener(new DonutsChart.OnClickListener() {
            @Override
            public void onClick(Donuts donuts) {
                mReported.add(donuts);
            }
        });
        layout(chart, 400, 400);
        // Mid-ring, as the ring's outer radius leaves 40 dp for the outside texts.
        float r = 200 - DisplayUtil.dip2px(mActivity, 40) - DisplayUtil.dip2px(mActivity, 9);
        tap(chart, 200 + r * 0.7071f, 200 - r * 0.7071f); // 45° past the top: the first quarter
        tap(chart, 200, 200 + r);                        // bottom: 180°
        tap(chart, 200 - r * 0.7071f, 200 - r * 0.7071f); // 315°
        assertEquals(Arrays.<Object>asList(quarter, rest, rest), mReported);

        // The legend shows each share in percent with one decimal, e.g. the remainder slice.
        rest.setPercent(0.334f);
        assertEquals("33.4%", rest.getPercent(1) + "%");
    }

    @Test
    public void barTapReportsTheBarUnderTheFingerElseCancels() {
        BarChart chart = new BarChart(mActivity);
        BarChart.Point first = new BarChart.Point();
        first.setX(50);
        first.setBarWidth(20);
        BarChart.Point second = new BarChart.Point();
        second.setX(150);
        second.setBarWidth(20);
        chart.setPoints(Arrays.asList(first, second));
        chart.setOnClickListener(new BarChart.OnClickListener() {
            @Override
            public void onClick(BarChart.Point point) {
                mReported.add(point);
            }

            @Override
            public void cancel() {
                mReported.add("cancel");
            }
        });
        layout(chart, 400, 300);
        tap(chart, 165, 100);
        tap(chart, 100, 100);
        tap(chart, 40, 250);
        assertEquals(3, mReported.size());
        assertSame(second, mReported.get(0));
        assertEquals("cancel", mReported.get(1));
        assertSame(first, mReported.get(2));
    }
}
