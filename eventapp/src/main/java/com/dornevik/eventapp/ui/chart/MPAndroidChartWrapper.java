/*
 * Turns the recorded track points into speed-per-split bars on an MPAndroidChart BarChart.
 * setupWorkoutDetailChart styles a chart. setBarChartData and updateTargetBarChart each call
 * splitSpeeds, which walks a copy of the data points and cuts them at every full split of
 * distance, then pass the bars and colours to showBars. Split lengths and speeds follow
 * UnitSettings, so km and km/h or miles and mph switch together. Every public method ignores a
 * null chart, and the two data setters clear the chart when there is nothing to show.
 */
package com.dornevik.eventapp.ui.chart;

import com.dornevik.eventapp.BaseApplication;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.settings.UnitSettings;
import com.dornevik.eventapp.workout.tracking.DataPoint;
import com.dornevik.eventapp.workout.tracking.DataPointSafe;
import com.dornevik.eventapp.workout.tracking.Inschrijving;
import com.dornevik.eventapp.workout.tracking.RunData;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar charts of the workout: the speed per split (km or mile, following the unit setting).
 */
public class MPAndroidChartWrapper {

    /**
     * International mile in metres, used as the split length when the speed unit is not metric.
     */
    private static final float METERS_PER_MILE = 1609.344f;

    public static void setupWorkoutDetailChart(BarChart chart) {
        if (chart == null) {
            return;
        }
        int textColor = chart.getResources().getColor(R.color.text_secondary_dark);
        int gridColor = chart.getResources().getColor(R.color.sportHiveGrey);

        chart.setDescription(null);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setFitBars(true);
        // An empty no-data text keeps a chart without data, for example after clear(), blank.
        chart.setNoDataText("");

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setTextColor(textColor);
        // X values are split end distances, shown rounded to whole numbers.
        chart.getXAxis().setValueFormatter((value, axis) -> String.valueOf(Math.round(value)));

        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setTextColor(textColor);
        chart.getAxisLeft().setGridColor(gridColor);
        // About four labels, not forced, so the axis can choose round steps.
        chart.getAxisLeft().setLabelCount(4, false);
        chart.getAxisLeft().setValueFormatter((value, axis) -> String.valueOf(Math.round(value)));

        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Shows the speed of every split of splitSize km (miles with imperial units); the last bar is the running split.
     */
    public static void setBarChartData(BaseApplication app, BarChart chart, int splitSize) {
        if (chart == null) {
            return;
        }
        List<Float> speeds = splitSpeeds(splitSize);
        if (speeds.isEmpty()) {
            chart.clear();
            return;
        }

        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < speeds.size(); i++) {
            // Each bar sits at the end distance of its split. With splitSize 2 the bars are at x =
            // 2, 4, 6, and the partial last split is also placed at a full split's end.
            entries.add(new BarEntry((i + 1) * splitSize, speeds.get(i)));
            colors.add(app.getResources().getColor(R.color.colorPrimary));
        }
        showBars(chart, entries, colors, splitSize);
    }

    /**
     * Shows the speed per km (mile) against the speed target of the workout: splits at or above the target in the
     * primary colour, slower ones in red.
     */
    public static void updateTargetBarChart(BaseApplication app, BarChart chart) {
        if (chart == null) {
            return;
        }
        RunData runData = app.getRunData();
        Inschrijving inschrijving = runData.getInschrijving();
        // Always one-unit splits, so one bar per km or per mile.
        List<Float> speeds = splitSpeeds(1);
        // Without an Inschrijving there is no target to compare against, so the chart is emptied.
        if (inschrijving == null || speeds.isEmpty()) {
            chart.clear();
            return;
        }

        // Passed through toDisplaySpeed as km/h, like the split speeds, so both sides of the
        // comparison are in the same unit.
        float target = toDisplaySpeed(inschrijving.DoelSnelheid);
        List<BarEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < speeds.size(); i++) {
            entries.add(new BarEntry(i + 1, speeds.get(i)));
            // A split exactly at the target counts as on target (>=) and gets the primary colour.
            colors.add(app.getResources().getColor(speeds.get(i) >= target ? R.color.colorPrimary : R.color.app_google_red));
        }
        showBars(chart, entries, colors, 1);
    }

    /**
     * Used by both data setters. colors must hold one entry per bar, in the same order as entries.
     */
    private static void showBars(BarChart chart, List<BarEntry> entries, List<Integer> colors, int splitSize) {
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);

        BarData data = new BarData(dataSet);
        // Bar width is in x-axis units, so 80% of a split leaves a gap. With splitSize 5 each bar
        // is 4 wide.
        data.setBarWidth(splitSize * 0.8f);

        // At most six x labels, fewer when there are fewer bars: 3 bars give 3 labels.
        chart.getXAxis().setLabelCount(Math.min(entries.size(), 6), false);
        chart.setData(data);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * @return the average speed (km/h or mph) of every split of splitSize km/miles, the last one being the split
     * in progress
     */
    static List<Float> splitSpeeds(int splitSize) {
        List<Float> speeds = new ArrayList<>();
        // Split length in metres. A splitSize below 1 is raised to 1, and 2 with imperial units
        // gives 3218.688 m.
        float splitMeters = Math.max(1, splitSize) * (UnitSettings.speedUnitIsMetric() ? 1000f : METERS_PER_MILE);

        // Distance and time where the current split began. Both move forward to each boundary
        // crossed.
        float splitStartDistance = 0;
        float splitStartTime = 0;
        DataPoint last = null;
        for (DataPoint point : DataPointSafe.getCopyOfDataPoints()) {
            // Fake points are skipped and never become last, so they neither close a split nor
            // feed the interpolation.
            if (point.isFake) {
                continue;
            }
            // A while rather than an if, because one gap between two points can cross several
            // boundaries, and each crossing adds its own bar.
            while (point.afstandInMeters >= splitStartDistance + splitMeters) {
                // time at which the split boundary was passed, interpolated between the surrounding points
                float boundary = splitStartDistance + splitMeters;
                float boundaryTime = point.tijdInSecondes;
                // Interpolates only when there is a previous real point and the distance grew.
                // Otherwise the boundary time is this point's time.
                if (last != null && point.afstandInMeters > last.afstandInMeters) {
                    // Example: boundary 1000 m, last at 980 m and 300 s, point at 1030 m and 310
                    // s. The fraction is 20/50 = 0.4, so the boundary time is 304 s.
                    float fraction = (boundary - last.afstandInMeters) / (point.afstandInMeters - last.afstandInMeters);
                    boundaryTime = last.tijdInSecondes + Math.max(0, fraction) * (point.tijdInSecondes - last.tijdInSecondes);
                }
                // Speed over exactly one split length between the previous boundary time and this
                // one.
                speeds.add(toDisplaySpeed(RunData.calculateSpeed(splitMeters, boundaryTime - splitStartTime)));
                splitStartDistance = boundary;
                splitStartTime = boundaryTime;
            }
            last = point;
        }

        // Distance past the last full boundary becomes the in-progress bar. None is added when
        // there are no real points or the track ends exactly on a boundary.
        if (last != null && last.afstandInMeters > splitStartDistance) {
            speeds.add(toDisplaySpeed(RunData.calculateSpeed(last.afstandInMeters - splitStartDistance, last.tijdInSecondes - splitStartTime)));
        }
        return speeds;
    }

    /**
     * Speeds are computed in km/h. Only this step converts them, through RunDataFormatter, when
     * the unit setting is not metric.
     */
    private static float toDisplaySpeed(float kmh) {
        return UnitSettings.speedUnitIsMetric() ? kmh : RunDataFormatter.convertSpeedToImperial(kmh);
    }
}
