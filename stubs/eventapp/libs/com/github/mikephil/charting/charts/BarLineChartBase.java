/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served by Maven Central): only the members the app calls, plain working behaviour. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart with an x axis and a left and right y axis: grid, labels, value-to-pixel mapping and touch highlighting.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = false;
    protected final Paint mGridBackgroundPaint = new Paint();
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mContentRect = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Extra room on the x axis on each side of the data (bar charts need half a bar).
     */
    protected float getXSpace() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        mXAxis.calculate(mData.getXMin() - getXSpace(), mData.getXMax() + getXSpace());
        mAxisLeft.calculate(dataYMin(YAxis.AxisDependency.LEFT), dataYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(dataYMin(YAxis.AxisDependency.RIGHT), dataYMax(YAxis.AxisDependency.RIGHT));
    }

    private float dataYMin(YAxis.AxisDependency dependency) {
        float min = Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets())
            if (set.getEntryCount() > 0 && set.getAxisDependency() == dependency) min = Math.min(min, set.getYMin());
        return min == Float.MAX_VALUE ? mData.getYMin() : min;
    }

    private float dataYMax(YAxis.AxisDependency dependency) {
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets())
            if (set.getEntryCount() > 0 && set.getAxisDependency() == dependency) max = Math.max(max, set.getYMax());
        return max == -Float.MAX_VALUE ? mData.getYMax() : max;
    }

    /**
     * @return the pixel position of a value
     */
    public float getPixelX(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mContentRect.left + (range == 0 ? 0 : (x - mXAxis.mAxisMinimum) / range * mContentRect.width());
    }

    public float getPixelY(float y, YAxis.AxisDependency dependency) {
        YAxis axis = getAxis(dependency);
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        float fraction = range == 0 ? 0 : (y - axis.mAxisMinimum) / range;
        return axis.isInverted() ? mContentRect.top + fraction * mContentRect.height()
                : mContentRect.bottom - fraction * mContentRect.height();
    }

    protected void calculateOffsets() {
        mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float left = dp(5) + dp(mExtraLeftOffset);
        float right = dp(5) + dp(mExtraRightOffset);
        float top = dp(5) + dp(mExtraTopOffset);
        float bottom = dp(5) + dp(mExtraBottomOffset);

        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += mTextPaint.measureText(mAxisLeft.getFormattedLabel(mAxisLeft.mAxisMaximum)) + dp(5);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += mTextPaint.measureText(mAxisRight.getFormattedLabel(mAxisRight.mAxisMaximum)) + dp(5);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float labelHeight = dp(mXAxis.getTextSize()) + dp(4);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }

        mContentRect.set(Math.max(0, left), Math.max(0, top),
                Math.max(left + 1, getWidth() - Math.max(0, right)), Math.max(top + 1, getHeight() - Math.max(0, bottom)));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateOffsets();

        if (mDrawGridBackground) {
            canvas.drawRect(mContentRect, mGridBackgroundPaint);
        }

        drawYAxis(canvas, mAxisLeft);
        drawYAxis(canvas, mAxisRight);
        drawXAxis(canvas);

        drawData(canvas);

        if (mHighlight != null && mDrawMarkers && mMarker != null) {
            Entry entry = findEntry(mHighlight);
            if (entry != null) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
                mMarker.refreshContent(entry, mHighlight);
                mMarker.draw(canvas, getPixelX(entry.getX()), getPixelY(entry.getY(), set.getAxisDependency()));
            }
        }
    }

    private float[] axisValues(AxisBase axis) {
        int count = axis.getLabelCount();
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            // Labels are spread evenly from the axis minimum to its maximum here; MPAndroidChart
            // rounds the label interval to a round number unless the label count is forced, so its
            // label values can differ.
            values[i] = axis.mAxisMinimum + (axis.mAxisMaximum - axis.mAxisMinimum) * i / (count - 1);
        }
        return values;
    }

    private void drawYAxis(Canvas canvas, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(dp(1) / 2);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);

        for (float value : axisValues(axis)) {
            float y = getPixelY(value, axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContentRect.left, y, mContentRect.right, y, mGridPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = left ? mContentRect.left - dp(5) : mContentRect.right + dp(5);
                canvas.drawText(axis.getFormattedLabel(value), x, y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(dp(1) / 2);
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;

        for (float value : axisValues(mXAxis)) {
            float x = getPixelX(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mContentRect.top, x, mContentRect.bottom, mGridPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                float y = top ? mContentRect.top - dp(4) : mContentRect.bottom + dp(4) + mTextPaint.getTextSize();
                canvas.drawText(mXAxis.getFormattedLabel(value), x, y, mTextPaint);
            }
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected void drawValueText(Canvas canvas, IDataSet<? extends Entry> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(dp(9));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // This stub ignores the data set's value text colour, size and formatter, which
        // MPAndroidChart uses; here the text is always dark grey at 9 dp, whole values without
        // decimals and others with one.
        canvas.drawText(e.getY() == Math.round(e.getY()) ? String.valueOf(Math.round(e.getY())) : String.format("%.1f", e.getY()),
                x, y - dp(4), mTextPaint);
    }

    private Entry findEntry(Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == highlight.getX() && e.getY() == highlight.getY()) {
                return e;
            }
        }
        return null;
    }

    /**
     * @return the highlight of the entry nearest to the touched x position, or null
     */
    public Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        if (isEmpty()) {
            return null;
        }
        Highlight nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                // Only the horizontal pixel distance counts and touchY is unused; MPAndroidChart's
                // highlighter also weighs the vertical distance among entries at the nearest x.
                float distance = Math.abs(getPixelX(e.getX()) - touchX);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return nearest;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Unlike MPAndroidChart, which by default drags and pinch-zooms the chart, this stub
        // neither drags nor zooms: a press or move only highlights the entry nearest the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            highlightValue(getHighlightByTouchPoint(event.getX(), event.getY()));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
