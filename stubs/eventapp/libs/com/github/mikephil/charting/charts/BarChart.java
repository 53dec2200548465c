/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served by Maven Central): only the members the app calls, plain working behaviour. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws each entry as a bar from the y axis base (0 or the axis minimum) to its value.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Adds half a bar width on both sides of the x range so the outer bars are shown whole.
     */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected float getXSpace() {
        return mFitBars && mData != null ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        mBarPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            float baseValue = Math.max(getAxis(set.getAxisDependency()).getAxisMinimum(), Math.min(0f, getAxis(set.getAxisDependency()).getAxisMaximum()));
            float base = getPixelY(baseValue, set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = getPixelX(e.getX() - mData.getBarWidth() / 2f);
                float right = getPixelX(e.getX() + mData.getBarWidth() / 2f);
                float top = getPixelY(e.getY(), set.getAxisDependency());
                mBarPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mBarPaint);
                drawValueText(canvas, set, e, (left + right) / 2f, Math.min(top, base));
            }
        }
    }
}
