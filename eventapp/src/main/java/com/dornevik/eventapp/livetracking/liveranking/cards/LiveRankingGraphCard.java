/*
 * Shows one registration's live rank across a race's timelines as a line chart inside a card. The
 * constructor inflates the layout and styles the chart once. setData then sets the title and runs
 * an Rx chain: calculateData turns per-timeline rank summaries into chart entries,
 * generateLineDataSet wraps them in a styled data set, and setDataToChartUi fits both axes to the
 * ranks and to the race's timeline count. Timelines come from EventRacesModelHelper by the
 * registration's race id and are looked up again in each step that needs them, so the x positions
 * and the axis bounds match only while that race summary stays the same.
 */
package com.dornevik.eventapp.livetracking.liveranking.cards;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingCategory;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary;
import com.dornevik.eventapp.livetracking.liveranking.ui.GraphMarkerView;
import com.dornevik.eventapp.livetracking.liveranking.util.CategoryStringHelper;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary;
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper;
import com.dornevik.eventapp.util.formatters.StringFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LiveRankingGraphCard extends FrameLayout {
    private final Registration mRegistration;
    private LineChart lineChart;
    private TextView title;

    /**
     * The layout is inflated into this card before the two views are looked up, and initChart has
     * to run after that because it styles the chart found here.
     */
    public LiveRankingGraphCard(Context context, Registration registration) {
        super(context);
        View.inflate(context, R.layout.live_ranking_card_graph, this);

        this.lineChart = findViewById(R.id.live_ranking_card_linechart);
        this.title = findViewById(R.id.live_ranking_card_linechart_title);

        this.mRegistration = registration;

        initChart();
    }

    /**
     * Sets fixed styling only; axis bounds and label counts depend on the data and are set later
     * in setDataToChartUi.
     */
    public void initChart() {
        // hide legend
        lineChart.getLegend().setEnabled(false);

        // no description text
        lineChart.setDescription(null);

        // chart style
        lineChart.setBackgroundColor(lineChart.getContext().getResources().getColor(R.color.white));
        lineChart.setGridBackgroundColor(lineChart.getContext().getResources().getColor(R.color.white));

        lineChart.setDrawGridBackground(true);

        // touch
        lineChart.setDrawMarkers(true);

        // extra offsets on the left, right and bottom
        lineChart.setExtraRightOffset(15);
        lineChart.setExtraLeftOffset(15);
        lineChart.setExtraBottomOffset(-15);

        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setTextColor(lineChart.getContext().getResources().getColor(R.color.text_secondary_dark));
        lineChart.getXAxis().setGridColor(lineChart.getContext().getResources().getColor(R.color.sportHiveGrey));
        lineChart.getXAxis().setDrawLabels(false);

        lineChart.getAxisLeft().setTextColor(lineChart.getContext().getResources().getColor(R.color.text_secondary_dark));
        lineChart.getAxisLeft().setGridColor(lineChart.getContext().getResources().getColor(R.color.sportHiveGrey));
        lineChart.getAxisLeft().setTextSize(10f);
        // Inverted so that rank 1, the best, is drawn at the top, and dropping back in the field
        // moves the line down.
        lineChart.getAxisLeft().setInverted(true);

        lineChart.getAxisRight().setEnabled(false);

        // No labels on the right side
        lineChart.getAxisRight().setDrawLabels(false);

        // Leaves the label at the axis minimum blank, which the inverted axis draws at the top, so
        // a padded minimum of 0 never shows as rank 0; other values print as whole numbers, for
        // example 12.0 becomes 12.
        lineChart.getAxisLeft().setValueFormatter((value, axis) -> {
            if (value == axis.getAxisMinimum()) {
                return "";
            }
            return String.format("%.0f", value);
        });
    }

    /**
     * Because observeOn comes before the flatMaps, the race lookup, the entry building and the
     * data set building run on the main thread along with the subscriber. Errors are only logged,
     * and the chart keeps whatever it showed before.
     */
    public void setData(final LiveRankingCategory category, final List<LiveRankingsSummary> data, GraphMarkerView.MarkerDataListener listener) {
        String titleString = StringFormatter
                .fromResource(getContext(), R.string.live_ranking_graph_card_title_template)
                .with("category", CategoryStringHelper.INSTANCE.getDisplayName((category), mRegistration))
                .format();
        title.setText(titleString);

        Observable.just(mRegistration.getRaceId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(raceId -> Observable.just(EventRacesModelHelper.INSTANCE.getRaceSummary(raceId)))
                .flatMap(race -> this.calculateData(category, data))
                .flatMap(this::generateLineDataSet)
                .subscribe(lineData -> setDataToChartUi(lineData, listener),
                        e -> Timber.e(e));
    }

    /**
     * The timeline at index i gives points at x = i + 1, so x follows the timeline's place in the
     * race summary, not its distance. Timelines at distance 0 are skipped. Every summary whose
     * timeline id matches adds one point holding the rank for the chosen category, so two
     * summaries for one timeline give two points at the same x. Example: timelines [start, 5 km,
     * 10 km] with summaries for the last two give points at x 2 and 3.
     */
    public Observable<ArrayList<Entry>> calculateData(LiveRankingCategory category, List<LiveRankingsSummary> data) {

        if (data == null ) {
            return null;
        }

        ArrayList<Entry> entries = new ArrayList<Entry>();

        ArrayList<PointOfInterestSummary> timelines = getTimelines(mRegistration.getRaceId());

        // no timelines known for this race
        if (timelines == null) {
            // emit nothing
            return Observable.empty();
        }

        for (int i = 0; i <= timelines.size() - 1 ; i++) {
            PointOfInterestSummary timeline = timelines.get(i);
            if (timeline.getDistanceFromStartInM() == 0) {
                continue;
            }
            for (LiveRankingsSummary entry : data) {
                if (timeline.getId() == entry.getTimelineId()) {
                    switch (category) {
                        case Overall:
                            entries.add(new Entry(i + 1, entry.getOverall().getRank()));
                            break;
                        case Gender:
                            entries.add(new Entry(i + 1, entry.getGender().getRank()));
                            break;
                        case Age:
                            entries.add(new Entry(i + 1, entry.getCategory().getRank()));
                            break;
                        case Custom:
                            entries.add(new Entry(i + 1, entry.getCustom().getRank()));
                            break;
                    }
                }
            }
        }
        return Observable.just(entries);
    }

    /**
     * Puts the entries in a single data set drawn in the registration's colour; setDataToChartUi
     * reads it back as data set 0. Its label never shows because initChart turns the legend off.
     */
    private Observable<LineData> generateLineDataSet(ArrayList<Entry> chartEntries) {
        LineDataSet lines = new LineDataSet(chartEntries, getContext().getResources().getString((R.string.event_timing_results_overall)));

        lines.setColor(mRegistration.getStyleColor());
        lines.setFillColor(mRegistration.getStyleColor());

        lines.setLineWidth(3f);

        lines.setMode(LineDataSet.Mode.LINEAR);

        lines.setDrawCircles(true);
        lines.setCircleColor(mRegistration.getStyleColor());
        lines.setCircleRadius(6f);
        lines.setCircleHoleRadius(3f);
        lines.setDrawCircleHole(true);

        lines.setHighlightEnabled(true);
        lines.setDrawHorizontalHighlightIndicator(false);
        lines.setDrawVerticalHighlightIndicator(false);

        lines.setDrawValues(false);

        lines.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData data = new LineData();
        data.addDataSet(lines);

        return Observable.just(data);
    }

    public void setDataToChartUi(LineData data, GraphMarkerView.MarkerDataListener listener) {
        ILineDataSet dataSet = data.getDataSetByIndex(0);
        // Both start at the opposite extreme so that the first entry sets them. If there are no
        // entries they stay put, and the checks below turn them into 0.
        long maxValue = Long.MIN_VALUE;
        long minValue = Long.MAX_VALUE;

        if (dataSet == null){
            Timber.e("Could not set data to live ranking graph.");
            return;
        }

        for (int i = 0; i <= dataSet.getEntryCount() - 1; i++) {
            Entry entry = dataSet.getEntryForIndex(i);

            if (entry.getY() >= maxValue) {
                maxValue = (long)entry.getY();
            }
            if (entry.getY() <= minValue) {
                minValue = (long)entry.getY();
            }
        }

        // no entries
        if (maxValue == Long.MIN_VALUE) {
            maxValue =  0;
        }
        if (minValue == Long.MAX_VALUE) {
            minValue =  0;
        }

        // The range is at least 15 ranks and is padded by 30% on each side, with fractions cut off
        // by the long cast. Example: ranks 10 to 40 give delta 30 and bounds 1 to 49. Ranks 3 to 5
        // give delta 15, max 5 + 4.5 → 9, and min 3 − 4.5 → −1, clamped to 0. With no entries, the
        // bounds are 0 to 4.
        long delta = maxValue - minValue;
        if (delta < 15) {
            delta = 15;
        }

        long paddedMax = (long) (maxValue + (delta * 0.3));
        long paddedMin = (long) (minValue - (delta * 0.3));
        if (paddedMin < 0) {
            paddedMin = 0;
        }

        lineChart.getAxisLeft().setAxisMaximum(paddedMax);
        lineChart.getAxisLeft().setAxisMinimum(paddedMin);

        // start the X axis at 0
        lineChart.getXAxis().setAxisMinimum(0f);

        // set the maximum
        ArrayList<PointOfInterestSummary> timelines = getTimelines(mRegistration.getRaceId());
        if (timelines != null) {

            // When the first timeline is the start, which calculateData never plots, the x axis
            // begins at 1. The maximum equals the timeline count, which matches the last point at
            // x = size. Example: 5 timelines beginning with the start give an axis from 1 to 5.
            if (timelines.get(0) != null) {
                if (timelines.get(0).getDistanceFromStartInM() == 0) {
                    lineChart.getXAxis().setAxisMinimum(1f);
                }
            }
            lineChart.getXAxis().setAxisMaximum(timelines.size());
            lineChart.getXAxis().setLabelCount(timelines.size() - 1);
        }

        // try to get nice labels on the left axis
        if (delta % 4 == 0) {
            lineChart.getAxisLeft().setLabelCount(4, true);
        } else if (delta % 5 == 0) {
            lineChart.getAxisLeft().setLabelCount(5, true);
        } else if (delta % 3 == 0) {
            lineChart.getAxisLeft().setLabelCount(3, true);
        } else {
            lineChart.getAxisLeft().setLabelCount(4, true);
        }

        lineChart.setData(data);

        // A new marker view bound to the given listener is created on every call.
        GraphMarkerView mv = new GraphMarkerView(lineChart.getContext(), R.layout.live_ranking_graph_marker_view, listener);
        lineChart.setMarker(mv);

        // Makes the chart recompute with the new data and axis bounds and then redraw.
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Returns null when no summary is known for the race, and both callers treat that as having no
     * timelines.
     */
    private ArrayList<PointOfInterestSummary> getTimelines(int raceId) {
        EventRacesModel.EventRaceSummary raceSummary = EventRacesModelHelper.INSTANCE.getRaceSummary(raceId);
        if (raceSummary != null) {
            return raceSummary.getTimelines();
        }
        return null;
    }

}
