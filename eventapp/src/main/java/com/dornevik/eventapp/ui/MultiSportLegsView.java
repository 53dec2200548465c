/*
 * Shows the legs of a multisport race as a row of sport cells and, for some race shapes, a second
 * row of transition cells underneath. setLegs first sorts the race's legs into a Layout.
 * makeLayout then rebuilds both rows from scratch and records which inflated view belongs to which
 * leg id. bindLeg and bindTransition look up each leg's view by id and fill it from its live
 * summary, skipping legs without a view or without live data. The id-to-view map and the current
 * layout are shared state, and both are replaced on every accepted setLegs call.
 */
package com.dornevik.eventapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornevik.eventapp.R;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;
import com.dornevik.eventapp.livetracking.models.LegSummary;
import com.dornevik.eventapp.livetracking.models.LiveLegSummary;
import com.dornevik.eventapp.livetracking.models.SportType;
import com.dornevik.eventapp.livetracking.util.MultiSportUtil;
import com.dornevik.eventapp.util.converters.DpConverter;
import com.dornevik.eventapp.util.formatters.StringFormatter;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MultiSportLegsView extends RelativeLayout {
    /**
     * Starts empty, so a view that has never received legs shows no cells.
     */
    private Layout currentLayout = new Layout();
    /**
     * Maps a leg id to its inflated cell; it is null until the first makeLayout, and the bind
     * methods return early while it is null.
     */
    private Map<Integer, ViewGroup> legsIdToViewsMap;
    /**
     * Holds the sport cells; its id lets bottomContainer be placed below it.
     */
    private LinearLayout topContainer;
    private LinearLayout bottomContainer;
    /**
     * Background of the transition cells, read once in init.
     */
    private int greyColor;

    public MultiSportLegsView(Context context) {
        super(context);
        init();
    }

    public MultiSportLegsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiSportLegsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MultiSportLegsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        greyColor = getResources().getColor(R.color.sportHiveGreyLight);
        topContainer = new LinearLayout(getContext());
        topContainer.setId(R.id.legs_view_top_container);
        RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.addRule(ALIGN_PARENT_TOP);
        topContainer.setOrientation(LinearLayout.HORIZONTAL);
        topContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(topContainer, containerLayoutParams);

        bottomContainer = new LinearLayout(getContext());
        RelativeLayout.LayoutParams bottomContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomContainerLayoutParams.addRule(BELOW, R.id.legs_view_top_container);
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(bottomContainer, bottomContainerLayoutParams);
    }

    public void setLegs(EventRacesModel.EventRaceSummary raceSummary, List<LiveLegSummary> legs) {
        // Returns without touching the display when the live list is empty or the race has no
        // legs, so existing cells keep their last values.
        if (legs != null && legs.isEmpty() ||
                !raceSummary.hasLegs()) {
            return;
        }
        Layout layout = getLayoutForRace(raceSummary);

        makeLayout(layout);

        // Transitions are numbered from 1 in race order, counting only those that have a live
        // summary; for example, the second such transition gets number 2.
        int transitionsNumberOffset = 1;
        for (LegSummary legSummary : raceSummary.legs) {
            LiveLegSummary liveLegSummary = MultiSportUtil.getLegById(legs, legSummary.Id);

            // A leg missing from the live data keeps the blank cell that was just inflated.
            if (liveLegSummary == null) {
                continue;
            }

            if (legSummary.sportType == SportType.TRANSITION) {
                bindTransition(legSummary, liveLegSummary, transitionsNumberOffset);
                transitionsNumberOffset++;
            } else {
                bindLeg(legSummary, liveLegSummary);
            }
        }
    }

    private void bindTransition(LegSummary legSummary, LiveLegSummary legSummaries, int transitionNumber) {
        if (legsIdToViewsMap == null) {
            return;
        }

        // No view exists for transitions when the layout shows none, so those transitions are
        // dropped here.
        ViewGroup rootView = legsIdToViewsMap.get(legSummary.Id);
        if (rootView == null) {
            return;
        }

        String splitText = StringFormatter.fromResource(getContext(), R.string.event_timing_card_multisport_splits_transition_no_time)
                .with("number", transitionNumber)
                .format();
        TextView splitTextView = (TextView) rootView.findViewById(R.id.transition_title_text_view);
        TextView timeTextView = (TextView) rootView.findViewById(R.id.transition_time_text_view);

        // A duration of 0 counts as not yet passed: the time shows a dash, and both texts use the
        // secondary color instead of the primary one.
        String time = legSummaries.durationInS != 0  ? RunDataFormatter.secondesToDisplay(legSummaries.durationInS, false): "-";

        splitTextView.setText(splitText);
        timeTextView.setText(time);

        splitTextView.setTextColor(legSummaries.durationInS != 0 ? getContext().getResources().getColor(R.color.text_primary_dark) : getContext().getResources().getColor(R.color.text_secondary_dark));
        timeTextView.setTextColor(legSummaries.durationInS != 0 ? getContext().getResources().getColor(R.color.text_primary_dark) : getContext().getResources().getColor(R.color.text_secondary_dark));
    }

    private void bindLeg(LegSummary legSummary, LiveLegSummary legDetail) {
        if (legsIdToViewsMap == null) {
            return;
        }

        ViewGroup rootView = legsIdToViewsMap.get(legSummary.Id);
        if (rootView == null) {
            return;
        }

        // Legs with no progress are drawn at half opacity.
        rootView.setAlpha(legDetail.percentageCompleted > 0 ? 1f : 0.5f);

        int sportImageResId = legSummary.sportType.getIconResId();

        // Set the icon of the sport
        ImageView sportImageView = (ImageView) rootView.findViewById(R.id.sport_image_view);
        // A value of -1 from getIconResId means there is no icon; INVISIBLE still reserves the
        // icon's space.
        if (sportImageResId != -1) {
            sportImageView.setImageResource(sportImageResId);
            sportImageView.setVisibility(VISIBLE);
        } else {
            sportImageView.setVisibility(INVISIBLE);
        }

        boolean isFinished = legDetail.percentageCompleted >= 100;
        boolean hasNotStarted = legDetail.percentageCompleted <= 0;

        // Set the distance
        CheckableTextView distance = (CheckableTextView) rootView.findViewById(R.id.distance_text_view);
        distance.setChecked(isFinished);

        // The running distance is passed only while the leg is under way; before the start, and at
        // 100% or more, 0 is passed together with the total. The check mark is set only when the
        // leg is finished.
        int currentDistanceInM = !isFinished && !hasNotStarted ? legDetail.currentDistanceInM : 0;
        distance.setText(legSummary.sportType.formatDistance(currentDistanceInM, legSummary.totalDistanceInM));

        // Set the time
        String time = legDetail.percentageCompleted == 0 ? "-" : RunDataFormatter.secondesToDisplay(legDetail.durationInS, false);
        ((TextView) rootView.findViewById(R.id.time_text_view)).setText(time);
    }

    private void makeLayout(Layout layout) {
        this.currentLayout = layout;
        // A fresh map on every call, so ids from an earlier race cannot point at views that have
        // been removed.
        this.legsIdToViewsMap = new HashMap<>();

        topContainer.removeAllViews();
        bottomContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Add the legs to the top row
        for (int i = 0; i < currentLayout.legsDisplayed; i++) {
            // Inflated against topContainer for its layout params but not attached, then added
            // explicitly; the i-th cell is keyed by the i-th sport leg id.
            ViewGroup legView = (ViewGroup) inflater.inflate(R.layout.multisport_legs_view_leg, topContainer, false);
            legsIdToViewsMap.put(currentLayout.legIds.get(i), legView);
            topContainer.addView(legView);
        }

        // Add the transitions in the bottom row
        for (int i = 0; i < currentLayout.transitionsDisplayed; i++) {
            ViewGroup transitionView = (ViewGroup) inflater.inflate(R.layout.multisport_legs_view_transition, bottomContainer, false);
            // The i-th transition cell is keyed by the i-th transition id, in race order.
            legsIdToViewsMap.put(currentLayout.transitionIds.get(i), transitionView);
            transitionView.setBackgroundColor(greyColor);
            bottomContainer.addView(transitionView);
        }

        // The alignment rules below act on the first child inside each transition cell, so that
        // child's layout params must be RelativeLayout params or the cast fails.
        if (currentLayout.transitionsDisplayed == 1) {
            // A single transition is centered horizontally

            View transition1 = ((ViewGroup) bottomContainer.getChildAt(0)).getChildAt(0);

            RelativeLayout.LayoutParams transition1Params = (RelativeLayout.LayoutParams) transition1.getLayoutParams();
            transition1Params.addRule(CENTER_HORIZONTAL);
            transition1.setLayoutParams(transition1Params);
        } else if (currentLayout.transitionsDisplayed == 2) {
            // First and second transition should add some margin and have the text anchored to the right and the left.

            View transition1 = ((ViewGroup) bottomContainer.getChildAt(0)).getChildAt(0);
            View transition2 = ((ViewGroup) bottomContainer.getChildAt(1)).getChildAt(0);

            RelativeLayout.LayoutParams transition1Params = (RelativeLayout.LayoutParams) transition1.getLayoutParams();
            transition1Params.addRule(ALIGN_PARENT_RIGHT);
            // With two transitions, the first is pinned to the right of its cell and the second to
            // the left of its cell, each inset by 12 dp converted to pixels.
            transition1Params.rightMargin = DpConverter.dpToPx(12);
            transition1.setLayoutParams(transition1Params);

            RelativeLayout.LayoutParams transition2Params = (RelativeLayout.LayoutParams) transition2.getLayoutParams();
            transition2Params.addRule(ALIGN_PARENT_LEFT);
            transition2Params.leftMargin = DpConverter.dpToPx(12);
            transition2.setLayoutParams(transition2Params);
        }
    }

    /**
     * Sorts the legs by sport type into lists of sport ids and transition ids, both in race order.
     */
    private Layout getLayoutForRace(EventRacesModel.EventRaceSummary raceSummary) {
        if (!raceSummary.hasLegs()) {
            return new Layout();
        }

        List<Integer> legIds = new LinkedList<>();
        List<Integer> transitionIds = new LinkedList<>();
        int sportsLeg = 0;
        int transitionLeg = 0;

        for (LegSummary legSummary : raceSummary.legs) {
            if (legSummary.sportType == SportType.TRANSITION) {
                transitionIds.add(legSummary.Id);
                transitionLeg += 1;
            } else {
                legIds.add(legSummary.Id);
                sportsLeg += 1;
            }
        }

        // Transitions are shown only for the shapes 3 sport + 2 transitions or 2 sport + 1
        // transition. Any other mix with at most 3 sport legs shows the sport row alone (for
        // example, 3 sport + 1 transition). Four or more sport legs give an empty layout with no
        // cells.
        if ((sportsLeg == 3 && transitionLeg == 2) || (sportsLeg == 2 && transitionLeg == 1)) {
            return new Layout(sportsLeg, transitionLeg, legIds, transitionIds);
        } else if (sportsLeg <= 3) {
            return new Layout(sportsLeg, 0, legIds, transitionIds);
        } else {
            return new Layout();
        }
    }

    /**
     * Describes how many legs and transitions are shown and which ids they have.
     */
    static private class Layout {
        /**
         * Number of entries from legIds that makeLayout turns into cells; legIds is read up to
         * this count, so the count must not exceed the list's size.
         */
        public int legsDisplayed;
        /**
         * A value of zero hides the bottom row even when transitionIds has entries.
         */
        public int transitionsDisplayed;
        public List<Integer> legIds;
        public List<Integer> transitionIds;

        public Layout() {
            this(0, 0, new LinkedList<Integer>(), new LinkedList<Integer>());
        }

        public Layout(int legsDisplayed, int transitionsDisplayed, List<Integer> legIds, List<Integer> transitionIds) {
            this.legsDisplayed = legsDisplayed;
            this.transitionsDisplayed = transitionsDisplayed;
            this.legIds = legIds;
            this.transitionIds = transitionIds;
        }
    }
}
