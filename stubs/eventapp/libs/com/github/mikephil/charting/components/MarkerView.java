/* Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart 3.0.x, not served by Maven Central): only the members the app calls, plain working behaviour. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * A view from a layout, drawn by the chart over the highlighted value.
 */
public class MarkerView extends RelativeLayout {

    /**
     * This stub holds the chart by a strong reference, while the library keeps it in a weak
     * reference.
     */
    private Chart<?> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    public void setChartView(Chart<?> chart) {
        mChart = chart;
    }


    /**
     * Called before drawing with the highlighted entry; sizes the marker to its content.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    private void measureAndLayout() {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * @return offset of the marker's top left corner from the highlighted point
     */
    public MPPointF getOffset() {
        // This stub returns a new zero offset on every call. The library returns a stored offset
        // that setOffset can change.
        return new MPPointF();
    }

    /**
     * @return getOffset(), moved so the marker stays inside the chart
     */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        MPPointF result = new MPPointF(offset.x, offset.y);

        if (posX + result.x < 0) {
            result.x = -posX;
        } else if (mChart != null && posX + getWidth() + result.x > mChart.getWidth()) {
            result.x = mChart.getWidth() - posX - getWidth();
        }

        if (posY + result.y < 0) {
            result.y = -posY;
        } else if (mChart != null && posY + getHeight() + result.y > mChart.getHeight()) {
            result.y = mChart.getHeight() - posY - getHeight();
        }
        return result;
    }

    /**
     * Draws the marker at the highlighted point (pixels in the chart).
     */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
