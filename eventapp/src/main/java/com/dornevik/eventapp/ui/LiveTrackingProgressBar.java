/*
 * Draws a horizontal bar split into segments, one per race leg, where each segment's share of the
 * width and how far it is completed are set from outside. Both setDivision overloads and
 * setSingleDivision store normalized widths, completion fractions and a per-segment draw flag,
 * then request a redraw. onDraw paints each flagged segment in the progress color and covers its
 * unfinished remainder with translucent white. Nothing is drawn until a valid division has been
 * set.
 */
package com.dornevik.eventapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;
import com.dornevik.eventapp.livetracking.models.LegSummary;
import com.dornevik.eventapp.livetracking.models.LiveLegSummary;
import com.dornevik.eventapp.livetracking.models.SportType;
import com.dornevik.eventapp.livetracking.util.MultiSportUtil;

import java.util.List;

public class LiveTrackingProgressBar extends View {
    /**
     * Fills whole flagged segments; setColor replaces the brand color applied in init.
     */
    private Paint paintColor;
    private Paint paintOpacity;
    private float progress;
    /**
     * Completion per segment as a 0–1 fraction, indexed like legsWidthPercentage;
     * hasValidDivisions does not check its length, so it needs at least as many entries as there
     * are widths.
     */
    private float[] legsCompletionPercentage;
    /**
     * Each segment's share of the total width; the shares sum to 1 unless every input width was 0.
     */
    private float[] legsWidthPercentage;
    /**
     * False marks a segment that keeps its width but is left undrawn.
     */
    private boolean[] divisionColors;

    public LiveTrackingProgressBar(Context context) {
        super(context);
        paintColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOpacity = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public LiveTrackingProgressBar(Context context, AttributeSet attrs){
        super(context, attrs);
        paintColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOpacity = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    public LiveTrackingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paintColor = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintOpacity = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    private void init() {
        paintColor.setColor(this.getContext().getResources().getColor(R.color.brand_contrast_main));
        paintColor.setStyle(Paint.Style.FILL);

        paintOpacity.setColor(0xAAFFFFFF);
        paintOpacity.setStyle(Paint.Style.FILL);
    }

    /**
     * Set the color of the progress.
     */
    public void setColor(int color) {
        paintColor.setColor(color);
        postInvalidate();
    }

    /**
     * Set the divisions from the legs of the race and their live progress.
     */
    public void setDivision(EventRacesModel.EventRaceSummary raceSummary, List<LiveLegSummary> legSummaries) {
        int legSummaryLength = raceSummary.legs.size();
        int[] legsPercentage = new int[legSummaryLength];
        boolean[] divisionColors = new boolean[legSummaryLength];
        float[] legsCompletetionPercentage = new float[legSummaryLength];

        for (int i = 0; i < legSummaryLength; i++) {
            LegSummary summary = raceSummary.legs.get(i);
            // Transitions get a false flag, so they show as gaps, and a leg with no live summary
            // counts as 0% done.
            divisionColors[i] = summary.sportType != SportType.TRANSITION;
            legsPercentage[i] = summary.DisplayPercentage;

            LiveLegSummary liveLegSummary = MultiSportUtil.getLegById(legSummaries, summary.Id);

            // Live progress arrives as 0–100 and is scaled to the 0–1 fraction that onDraw
            // multiplies by the segment width.
            legsCompletetionPercentage[i] = liveLegSummary != null ? liveLegSummary.percentageCompleted / 100f : 0f;
        }

        setDivision(legsPercentage, legsCompletetionPercentage, divisionColors);
    }

    public void setSingleDivision(float progress) {
        setDivision(new int[]{100}, new float[]{progress}, new boolean[]{true});
    }

    public void setDivision(int[] legsWidthPercentage, float[] legsCompletionPercentage, boolean[] divisionColors) {
        this.legsCompletionPercentage = legsCompletionPercentage;

        float total = 0;
        for (int percentage : legsWidthPercentage) {
            total += percentage;
        }

        this.legsWidthPercentage = new float[legsWidthPercentage.length];

        // If every width is 0 the array stays all zeros, so every segment is zero-wide and nothing
        // shows. Example: {20, 5, 75} gives 0.2, 0.05 and 0.75.
        if (total != 0) {
            for (int i = 0; i< legsWidthPercentage.length; i++) {
                this.legsWidthPercentage[i] = legsWidthPercentage[i] / total;
            }
        }

        this.divisionColors = divisionColors;

        postInvalidate();
    }

    @Override
    synchronized protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!hasValidDivisions()) {
            return;
        }

        int height = canvas.getHeight();
        int width = canvas.getWidth();
        int curWidth = 0;

        for (int i = 0; i < legsWidthPercentage.length; i++){
            float nextWidth = legsWidthPercentage[i] * width;

            int prevWidth = curWidth;
            // Segment edges are truncated to whole pixels as they accumulate. Example at width 400
            // with the shares above: the first segment spans 0–80, the gap 80–100 and the last
            // segment 100–400.
            curWidth = (int) ((float) curWidth + nextWidth);

            if (divisionColors[i]) {
                canvas.drawRect(prevWidth, 0, curWidth, height, this.paintColor);

                // With 0.5 completion, the first segment in that example is solid from 0 to 40 and
                // faded from 40 to 80.
                float prevWidthWithPercentage = prevWidth + legsCompletionPercentage[i] * nextWidth;
                canvas.drawRect(prevWidthWithPercentage, 0, curWidth, height, this.paintOpacity);
            }
        }
    }

    private boolean hasValidDivisions() {
        return legsWidthPercentage != null && divisionColors != null &&
                legsWidthPercentage.length != 0 && divisionColors.length != 0 &&
                divisionColors.length == legsWidthPercentage.length;
    }
}
