/*
 * Backs a RecyclerView list of event participants, where each row shows a name with a photo or
 * initials, the race or distance reached, a state or finish line and a progress bar. Each row is
 * drawn either from a final ParticipantResult or from a live race position, and the result wins
 * whenever one is present. Rows can be added or refreshed by chip code (live positions), by bib
 * tag (results) or by external id (registrations), and removed by any of the three. Race details
 * come from setRaceInfo, and until it is called, multi-sport handling and per-row race lookups are
 * skipped. The mutating methods change the items list in place and post the matching RecyclerView
 * notifications.
 */
package com.dornevik.eventapp.livetracking.overview.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.livetracking.LiveTrackingManager;
import com.dornevik.eventapp.livetracking.models.EventRacesModel;
import com.dornevik.eventapp.livetracking.models.LegSummary;
import com.dornevik.eventapp.livetracking.models.LiveLegSummary;
import com.dornevik.eventapp.livetracking.models.LiveRacePosition;
import com.dornevik.eventapp.livetracking.models.OverviewItemViewModel;
import com.dornevik.eventapp.livetracking.models.ParticipantSummary;
import com.dornevik.eventapp.livetracking.models.SportType;
import com.dornevik.eventapp.livetracking.models.privacy.PrivacyResponse;
import com.dornevik.eventapp.livetracking.settings.Constants;
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper;
import com.dornevik.eventapp.ui.LiveTrackingProgressBar;
import com.dornevik.eventapp.util.StringUtil;
import com.dornevik.eventapp.util.formatters.StringFormatter;
import com.dornevik.eventapp.workout.tracking.RunDataFormatter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Each row is an OverviewItemViewModel that may hold a registration, a live position and a result
 * at the same time, and all list changes go through the methods below so the RecyclerView stays in
 * step with the items list.
 */
public class ParticipantOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Shared by every adapter instance and built once when the class loads, in the default
     * locale's short time style. It formats both ETA and finish times.
     */
    public static DateFormat shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    /**
     * Null until setRaceInfo is called, and read again on every bind. While it is null, no row is
     * treated as multi-sport and getRaceAtPosition can return null.
     */
    private EventRacesModel mEventRacesModel;
    private OnParticipantClickListener clickListener;
    private LiveTrackingManager liveTrackingManager;
    /**
     * The caller's list is kept by reference rather than copied, so later inserts and removals
     * here also show up in the list the caller holds and in getItems.
     */
    private List<OverviewItemViewModel> items;

    public ParticipantOverviewAdapter(final Context context, List<OverviewItemViewModel> items, OnParticipantClickListener clickListener) {
        this.items = new ArrayList<>();
        liveTrackingManager = EventApp.getApp().getLiveTrackingManager();
        this.mContext = context;
        this.clickListener = clickListener;
        this.items = items;
        // Stable ids are enabled, and getItemId returns the adapter position as the id.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LiveTrackingViewHolder vh;
        View v = LayoutInflater.from(mContext).inflate(R.layout.live_tracking_overview_list_item, parent, false);
        vh = new LiveTrackingViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OverviewItemViewModel overviewItemViewModel = items.get(position);
        if (overviewItemViewModel != null) {
            // Records the row's current adapter position on the view model each time it is bound,
            // so it reflects the last bind rather than any later move.
            overviewItemViewModel.position = position;
        }
        LiveTrackingViewHolder viewHolder = (LiveTrackingViewHolder) holder;
        // A row with a result is drawn as final, even if it also holds a live position. A null
        // view model goes to the live path, which reads items.get(position) again.
        if (overviewItemViewModel != null && overviewItemViewModel.result != null) {
            bindResultsViewHolder(viewHolder, position);
        } else {
            bindLiveTrackingViewHolder(viewHolder, position);
        }
    }

    /**
     * Steps run in a fixed order because later steps can overwrite earlier ones: name and photo,
     * then race name as the default distance text, then distance, then state, and last the
     * progress bar. The progress bar step puts the race name (or "not available") back whenever
     * the position has no splits.
     */
    private void bindLiveTrackingViewHolder(LiveTrackingViewHolder viewHolder, int position) {
        Registration registration = getRegistrationForPosition(position);
        if (registration == null) {
            Timber.e("registration is null!! Not updating view.");
            return;
        }
        // setViewHolderName hides the progress bar, so it is made visible again right after.
        setViewHolderName(viewHolder, registration);
        viewHolder.multiSportIcon.setVisibility(View.GONE);
        viewHolder.distanceProgressBar.setVisibility(View.VISIBLE);
        viewHolder.distanceProgressBar.setSingleDivision(0);
        viewHolder.participantState.setText("");

        EventRacesModel.EventRaceSummary eventRaceSummary = EventRacesModelHelper.INSTANCE.getRaceSummary(registration.getRaceId());
        if (eventRaceSummary != null)
            viewHolder.currentDistance.setText(eventRaceSummary.Name);

        // A stored live position is used only for rows whose registration has a chip code.
        LiveRacePosition livePosition = items.get(position).livePosition;

        // Registrations without a chip are shown as waiting for the start
        if (StringUtil.isNullOrEmpty(registration.getChipcode())) {
            // The synthetic position has no splits. It therefore always ends in the progress bar's
            // no-split branch, which shows the race name and the waiting-for-gunshot state text.
            livePosition = new LiveRacePosition();
            livePosition.eventId = registration.getEventId();
            livePosition.raceId = registration.getRaceId();
            livePosition.position = new ParticipantSummary(ParticipantSummary.State.WAITING_GUNSHOT);
            livePosition.position.distanceFromStartInM = 0;
        }

        boolean hasPosition = livePosition != null && livePosition.position != null;
        boolean isMultiSport = isPositionMultiSport(position);

        if (hasPosition) {

            // The PIN marker shows only when the privacy check answered WrongPin. In every other
            // case it is hidden, which also clears a marker left on a recycled view.
            viewHolder.pinView.setVisibility(livePosition.privacyResponse == PrivacyResponse.WrongPin ? View.VISIBLE : View.GONE);

            // mEventRacesModel is known to be non-null here, because isPositionMultiSport returns
            // true only after it is checked.
            if (isMultiSport)
                setViewHolderMultiSportIcon(viewHolder, livePosition);

            if (isMultiSport)
                setViewHolderDistanceMultiSport(viewHolder, livePosition);
            else
                setViewHolderDistanceSingleSport(viewHolder, livePosition);

            setViewHolderState(viewHolder, livePosition);

            setViewHolderProgressBar(position, viewHolder, livePosition);
        } else {
            // With no position, only the race name or "not available" and the bar colour are set.
            // The state text stays empty from the reset above.
            setViewHolderProgressBar(position, viewHolder, null);
        }
    }

    /**
     * Result rows hide the progress bar but keep its space (INVISIBLE), so row layout matches the
     * live rows. The registration is taken from the result first and falls back to the item's own
     * registration.
     */
    private void bindResultsViewHolder(LiveTrackingViewHolder viewHolder, int position) {
        ParticipantResult result = items.get(position).result;
        Registration registration = null;

        if (result != null)
            registration = result.getRegistration();
        else
            registration = getRegistrationForPosition(position);

        if (registration != null)
            setViewHolderName(viewHolder, registration);

        viewHolder.multiSportIcon.setVisibility(View.GONE);
        viewHolder.distanceProgressBar.setVisibility(View.INVISIBLE);
        viewHolder.distanceProgressBar.setSingleDivision(0);
        viewHolder.participantState.setText("");

        if (registration != null) {
            EventRacesModel.EventRaceSummary eventRaceSummary = EventRacesModelHelper.INSTANCE.getRaceSummary(registration.getRaceId());
            if (eventRaceSummary != null)
                viewHolder.currentDistance.setText(eventRaceSummary.Name);
        }

        if (result != null) {
            // A missing validity is treated as Ok, so a result without a status is still shown as
            // finished. A status not listed here leaves the state text empty.
            if (result.getValidity() == null || result.getValidity() == ParticipantResult.ValidityStatus.Ok) {
                String finishedText;

                // A chip time of exactly zero is taken as no chip time, and the gun time is shown
                // instead. For example, chip 0 and gun 3725 shows 3725 seconds, while chip 3700
                // shows 3700 seconds. Both cases use the same text resource.
                if (result.getChipTimeInS() == 0) {
                    finishedText = StringFormatter
                            .fromResource(mContext, R.string.event_timing_live_tracking_finished_chiptime)
                            .with("time", RunDataFormatter.secondesToDisplay(result.getGunTimeInS(), true))
                            .toString();
                } else {
                    finishedText = StringFormatter
                            .fromResource(mContext, R.string.event_timing_live_tracking_finished_chiptime)
                            .with("time", RunDataFormatter.secondesToDisplay(result.getChipTimeInS(), true))
                            .toString();
                }
                viewHolder.participantState.setText(finishedText);
            } else if (result.getValidity() == ParticipantResult.ValidityStatus.DidNotStart) {
                viewHolder.participantState.setText(R.string.event_timing_live_tracking_participant_state_did_not_start);
            } else if (result.getValidity() == ParticipantResult.ValidityStatus.Disqualified) {
                viewHolder.participantState.setText(R.string.event_timing_live_tracking_participant_state_disqualified);
            } else if (result.getValidity() == ParticipantResult.ValidityStatus.DidNotFinish) {
                viewHolder.participantState.setText(R.string.event_timing_live_tracking_participant_state_did_not_finish);
            } else if (result.getValidity() == ParticipantResult.ValidityStatus.MightNotFinish) {
                viewHolder.participantState.setText(R.string.event_timing_live_tracking_participant_state_might_not_finish);
            }
        }
    }

    /**
     * The total is the distance of the last split and is 0 when there are no splits. The text is
     * written only when the participant's own distance is non-zero, so at 0 m the race name set
     * earlier stays.
     */
    private void setViewHolderDistanceSingleSport(LiveTrackingViewHolder viewHolder, LiveRacePosition livePosition) {

        ParticipantSummary position = livePosition.position;
        int distance = 0;
        if (livePosition.hasSplits())
            distance = livePosition.splits.get(livePosition.splits.size() - 1).DistanceFromStartInM;
        String totalDistance = RunDataFormatter.getFormattedDistanceInKmOrMile(distance, true, Constants.ONE_DECIBELS_FORMAT);

        if (position.distanceFromStartInM != 0) {
            String participantDistance = RunDataFormatter.getFormattedDistanceInKmOrMile(position.distanceFromStartInM, true, Constants.ONE_DECIBELS_FORMAT);
            String distanceFromFinishString = StringFormatter
                    .fromResource(mContext, R.string.event_timing_live_tracking_distance_of_total)
                    .with("current", participantDistance)
                    .with("total", totalDistance)
                    .toString();
            viewHolder.currentDistance.setText(distanceFromFinishString);
        }
    }

    /**
     * Shows progress within the last passed leg rather than the whole race. Each early return
     * leaves the race name that bindLiveTrackingViewHolder already set.
     */
    private void setViewHolderDistanceMultiSport(LiveTrackingViewHolder viewHolder, LiveRacePosition livePosition) {
        String distanceText = "";
        if (!livePosition.hasLegs())
            return;
        LiveLegSummary lastPassedLeg = livePosition.getLastPassedLeg();

        if (lastPassedLeg != null && mEventRacesModel != null) {
            EventRacesModel.EventRaceSummary eventRaceSummary = mEventRacesModel.getRaceById(livePosition.raceId);
            if (eventRaceSummary == null || !eventRaceSummary.hasLegs())
                return;
            LegSummary leg = eventRaceSummary.getLegById(lastPassedLeg.id);

            if (leg == null)
                return;

            // Only running states (STARTED, MIGHT_NOT_FINISH) show "current of total" for the leg,
            // for example 2.3 of 5.0 for a leg of 5000 m. A transition leg replaces that with the
            // in-transition text, and every other state shows the race name.
            switch (livePosition.position.getState()) {
                case STARTED:
                case MIGHT_NOT_FINISH:
                    String currentDistanceAsString = RunDataFormatter.getFormattedDistanceInKmOrMile(lastPassedLeg.currentDistanceInM, true, Constants.ONE_DECIBELS_FORMAT);
                    String totalDistanceAsString = RunDataFormatter.getFormattedDistanceInKmOrMile(leg.totalDistanceInM, true, Constants.ONE_DECIBELS_FORMAT);
                    distanceText = StringFormatter
                            .fromResource(mContext, R.string.event_timing_live_tracking_distance_of_total)
                            .with("current", currentDistanceAsString)
                            .with("total", totalDistanceAsString)
                            .toString();
                    if (leg.sportType == SportType.TRANSITION)
                        distanceText = mContext.getString(R.string.event_timing_live_tracking_participant_in_transition);

                    break;
                default:
                    distanceText = eventRaceSummary.Name;
                    break;
            }
            viewHolder.currentDistance.setText(distanceText);
        }
    }

    /**
     * Also hides the progress bar, and each caller sets its visibility afterwards. When there is a
     * picture URL, the photo or initials are chosen in Glide's callbacks, after the load finishes.
     */
    private void setViewHolderName(final LiveTrackingViewHolder viewHolder, final Registration registration) {
        viewHolder.participantName.setText(registration.getDisplayName());
        viewHolder.distanceProgressBar.setVisibility(View.GONE);
        if (StringUtil.isNotNullOrEmpty(registration.getProfilePic())) {
            Glide.with(mContext)
                    .load(registration.getProfilePic())
                    .apply(RequestOptions.circleCropTransform())
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            setInitials(viewHolder, registration);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            viewHolder.participantPhoto.setVisibility(View.VISIBLE);
                            viewHolder.participantInitials.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(viewHolder.participantPhoto);
        } else {
            setInitials(viewHolder, registration);
        }
    }

    private void setInitials(LiveTrackingViewHolder viewHolder, Registration registration) {
        viewHolder.participantPhoto.setVisibility(View.GONE);
        viewHolder.participantInitials.setVisibility(View.VISIBLE);
        viewHolder.participantInitials.setText(registration.getInitials());
        // SRC_IN tints the initials' background shape with the registration's colour.
        viewHolder.participantInitials.getBackground().setColorFilter(registration.getStyleColor(), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Fixed states use the string resource attached to the state itself. STARTED shows an ETA, and
     * FINISHED shows the finish time when one is known.
     */
    private void setViewHolderState(LiveTrackingViewHolder viewHolder, LiveRacePosition livePosition) {
        String stateText = "";
        ParticipantSummary position = livePosition.position;

        switch (position.getState()) {
            case MIGHT_NOT_FINISH:
            case WAITING_GUNSHOT:
            case DID_NOT_FINISH:
            case DID_NOT_START:
            case DISQUALIFIED:
                stateText = mContext.getString(position.getState().stringResId);
                break;
            case STARTED:
                stateText = getEtaString(position);
                break;

            case FINISHED:
                if (position.estimatedFinishTimeUtc != null) {
                    String finishedText = StringFormatter
                            .fromResource(mContext, R.string.event_timing_live_tracking_finished_description)
                            .with("time", shortTimeFormat.format(position.estimatedFinishTimeUtc))
                            .toString();
                    stateText = finishedText;
                } else {
                    stateText = mContext.getString(R.string.event_timing_live_tracking_finished);
                }
                break;
        }
        viewHolder.participantState.setText(stateText);
    }

    /**
     * The ETA accuracy is appended only when it is non-zero. It is converted from seconds with
     * RunDataFormatter.secondsToMinutes and added after the time with the short minutes unit.
     * Without an estimated finish time, the plain started text is returned and the accuracy is
     * dropped.
     */
    private String getEtaString(ParticipantSummary position) {
        String minutesString = "";
        int etaAccuracyInS = position.accuracyInS;
        if (etaAccuracyInS != 0) {
            String minutes = String.valueOf(RunDataFormatter.secondsToMinutes(etaAccuracyInS));
            minutesString = " " + (char) 177 + " " + minutes + " " + mContext.getString(R.string.minutes_short);
        }

        if (position.estimatedFinishTimeUtc != null) {
            String etaString = StringFormatter
                    .fromResource(mContext, R.string.event_timing_live_tracking_eta_description)
                    .with("time", shortTimeFormat.format(position.estimatedFinishTimeUtc) + minutesString)
                    .toString();
            return etaString;
        } else {
            return mContext.getString(R.string.event_timing_live_tracking_participant_state_started);
        }
    }

    /**
     * Uses splits to decide whether progress can be drawn. With no position or no splits, the
     * distance text falls back to the race name, or to "not available" if the name is empty, and
     * the bar is left as it was apart from its colour.
     */
    private void setViewHolderProgressBar(int adapterPosition, LiveTrackingViewHolder viewHolder, LiveRacePosition livePosition) {
        EventRacesModel.EventRaceSummary eventRaceSummary = getRaceAtPosition(adapterPosition);

        if (livePosition == null || !livePosition.hasSplits()) {
            if (eventRaceSummary != null && StringUtil.isNotNullOrEmpty(eventRaceSummary.Name))
                viewHolder.currentDistance.setText(eventRaceSummary.Name);
            else
                viewHolder.currentDistance.setText(mContext.getString(R.string.not_available));

            viewHolder.distanceProgressBar.setColor(getRegistrationForPosition(adapterPosition).getStyleColor());

            return;
        }

        // A multi-sport race with legs gets one division per leg from the race definition and the
        // live legs. If the race has no legs, the bar keeps the zero single division set during
        // binding.
        if (isPositionMultiSport(adapterPosition)) {
            if (eventRaceSummary != null && eventRaceSummary.hasLegs())
                viewHolder.distanceProgressBar.setDivision(eventRaceSummary, livePosition.legs);
        } else {
            int totalDistance = livePosition.splits.get(livePosition.splits.size() - 1).DistanceFromStartInM;
            // Progress is the participant's distance over the last split's distance, capped at 1.
            // For example, 7500 of 10000 m gives 0.75, and 10200 of 10000 m gives 1.0 instead of
            // 1.02.
            float progress = Math.min(((float) livePosition.position.distanceFromStartInM / totalDistance), 1.0f);
            viewHolder.distanceProgressBar.setSingleDivision(progress);
        }

        viewHolder.distanceProgressBar.setVisibility(View.VISIBLE);
        viewHolder.distanceProgressBar.setColor(getRegistrationForPosition(adapterPosition).getStyleColor());
    }

    /**
     * Looks up the icon for the last passed leg. The loop does not stop early, so if several legs
     * share the id, the last one with a sport type wins. The icon shows only for running states,
     * and otherwise stays hidden from the bind reset.
     */
    private void setViewHolderMultiSportIcon(LiveTrackingViewHolder viewHolder, LiveRacePosition livePosition) {
        if (!livePosition.hasLegs())
            return;

        EventRacesModel.EventRaceSummary eventRaceSummary = mEventRacesModel.getRaceById(livePosition.raceId);

        if (eventRaceSummary == null || !eventRaceSummary.hasLegs())
            return;

        LiveLegSummary liveLeg = livePosition.getLastPassedLeg();
        if (liveLeg == null)
            return;

        // -1 marks that no matching leg with a sport type was found.
        int iconResource = -1;

        for (LegSummary legSummary : eventRaceSummary.legs) {
            if (legSummary.Id == liveLeg.id && legSummary.sportType != null) {
                iconResource = legSummary.sportType.getIconResId();
            }
        }

        if (iconResource != -1 && (livePosition.position.getState() == ParticipantSummary.State.STARTED || livePosition.position.getState() == ParticipantSummary.State.MIGHT_NOT_FINISH)) {
            viewHolder.multiSportIcon.setVisibility(View.VISIBLE);
            viewHolder.multiSportIcon.setImageResource(iconResource);
        }
    }

    /**
     * Returns null when race info is not set yet and the row has a registration. Otherwise it
     * looks up the race by the registration's race id, and that lookup may also return null.
     */
    private EventRacesModel.EventRaceSummary getRaceAtPosition(int adapterPosition) {
        if (mEventRacesModel == null && getRegistrationForPosition(adapterPosition) != null) {
            return null;
        }

        return mEventRacesModel.getRaceById(getRegistrationForPosition(adapterPosition).getRaceId());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * False whenever race info is missing, the row has no registration or the race id is unknown.
     * This keeps a row on the single-sport path until setRaceInfo supplies the race.
     */
    private boolean isPositionMultiSport(int position) {
        Registration registration = getRegistrationForPosition(position);
        boolean isMultiSport = false;

        if (mEventRacesModel != null && registration != null) {
            EventRacesModel.EventRaceSummary eventRaceSummary = mEventRacesModel.getRaceById(registration.getRaceId());
            if (eventRaceSummary != null)
                isMultiSport = eventRaceSummary.sportType == SportType.MULTISPORT;
        }
        return isMultiSport;
    }

    /**
     * Each live position goes to the first item whose registration has the same non-empty chip
     * code. A position with no matching item is appended as a new row, but only if the
     * LiveTrackingManager knows a registration for that chip code. A null list is ignored.
     */
    public void updatePositions(List<LiveRacePosition> livePositions) {
        if (livePositions == null)
            return;
        for (LiveRacePosition livePosition : livePositions) {
            boolean isUpdated = false;
            for (int i = 0; i < this.items.size(); i++) {
                OverviewItemViewModel item = this.items.get(i);

                if (item.getRegistration() != null && StringUtil.isNotNullOrEmpty(item.getRegistration().getChipcode()) && StringUtil.isNotNullOrEmpty(livePosition.chipCode) && item.getRegistration().getChipcode().equals(livePosition.chipCode)) {
                    item.livePosition = livePosition;
                    notifyItemChanged(i);
                    isUpdated = true;
                    break;
                }
            }

            // Positions whose chip code matches no item and no registration known to the manager
            // are dropped.
            if (!isUpdated && liveTrackingManager.getRegistrationByChipcode(livePosition.chipCode) != null) {
                OverviewItemViewModel newItem = new OverviewItemViewModel(livePosition);
                this.items.add(newItem);
                int index = this.items.indexOf(newItem);
                notifyItemInserted(index);
            }
        }
        // After the per-item notifications, the whole list is also marked changed, so every
        // visible row is bound again with the latest data.
        notifyDataSetChanged();
    }

    /**
     * The results are walked on a computation thread and each one is handed to the main thread.
     * All changes to items and all notifications therefore happen on the UI thread, one result at
     * a time, in list order. Errors are logged, and any results after the failing one are not
     * applied.
     */
    public void setResults(final List<ParticipantResult> results) {
        Observable.fromIterable(results)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> Timber.d("%s results added.", results.size()))
                .subscribe(result -> {
                    boolean isUpdated = false;
                    for (int i = 0; i < this.items.size(); i++) {
                        OverviewItemViewModel item = this.items.get(i);

                        // Matching is by bib tag, and only against items whose own bib tag is
                        // non-empty. The first match gets the result, and the row then switches to
                        // the results layout on its next bind.
                        if (item.getRegistration() != null && StringUtil.isNotNullOrEmpty(item.getRegistration().getBibtag()) && item.getRegistration().getBibtag().equals(result.getRegistration().getBibtag())) {
                            item.result = result;
                            notifyItemChanged(i);
                            isUpdated = true;
                            break;
                        }
                    }
                    // A result with no matching row is appended as a new item built from the
                    // result alone.
                    if (!isUpdated) {
                        OverviewItemViewModel newItem = new OverviewItemViewModel(result);
                        this.items.add(newItem);
                        int index = this.items.indexOf(newItem);
                        notifyItemInserted(index);
                    }
                }, Timber::e);
    }

    /**
     * Returns the live list itself, so changes the caller makes bypass the adapter's
     * notifications.
     */
    public List<OverviewItemViewModel> getItems() {
        return this.items;
    }

    /**
     * Throws if the position is out of range. It returns null when the item has no registration.
     */
    private Registration getRegistrationForPosition(int position) {
        return items.get(position).getRegistration();
    }

    /**
     * Registrations without an external id are ignored. Every item with the same external id is
     * updated, not just the first, and the registration is appended as a new row only when none
     * matched.
     */
    public void insertRegistration(Registration registration) {
        if (registration == null || StringUtil.isNullOrEmpty(registration.getExternalId())) {
            return;
        }

        boolean isUpdated = false;
        for (int i = 0; i < this.items.size(); i++) {
            OverviewItemViewModel item = this.items.get(i);
            if (item.getRegistration() != null && !StringUtil.isNullOrEmpty(item.getRegistration().getExternalId())
                    && item.getRegistration().getExternalId().equals(registration.getExternalId())) {
                item.setRegistration(registration);
                notifyItemChanged(i);
                isUpdated = true;
            }
        }

        if (!isUpdated) {
            OverviewItemViewModel newItem = new OverviewItemViewModel(registration);
            items.add(newItem);
            int index = items.indexOf(newItem);
            notifyItemInserted(index);
        }

        notifyDataSetChanged();
    }

    public void removeRegistration(Registration registration) {
        if (registration == null) {
            return;
        }

        OverviewItemViewModel itemToRemove = null;
        for (OverviewItemViewModel item : items) {
            // An item matches if the argument's external id, chip code or bib tag equals the
            // item's value. Each identifier is compared only when the argument has a non-empty
            // value for it, and the first matching item is the only one removed.
            if (item.getRegistration() != null &&
                ((StringUtil.isNotNullOrEmpty(registration.getExternalId()) && registration.getExternalId().equals(item.getRegistration().getExternalId()))
                 || (StringUtil.isNotNullOrEmpty(registration.getChipcode()) && registration.getChipcode().equals(item.getRegistration().getChipcode()))
                 || (StringUtil.isNotNullOrEmpty(registration.getBibtag()) && registration.getBibtag().equals(item.getRegistration().getBibtag())))) {
                itemToRemove = item;
                break;
            }
        }

        if (itemToRemove != null) {
            // The index is read before removal because notifyItemRemoved needs the position the
            // row had.
            int index = items.indexOf(itemToRemove);
            items.remove(itemToRemove);
            notifyItemRemoved(index);
        }
    }

    /**
     * Does not refresh the list, so the new race data shows only as rows are bound again.
     */
    public void setRaceInfo(EventRacesModel eventRacesModel) {
        this.mEventRacesModel = eventRacesModel;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the adapter position.
        return position;
    }

    /**
     * Holds the row's views, found once per inflated view, and reports clicks on the whole row to
     * the adapter's listener.
     */
    public class LiveTrackingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView participantName;
        public final TextView participantInitials;
        public final ImageView participantPhoto;
        public final TextView participantState;
        public final LiveTrackingProgressBar distanceProgressBar;
        public final TextView currentDistance;
        public final ImageView multiSportIcon;
        private final ImageView pinView;

        public LiveTrackingViewHolder(View itemView) {
            super(itemView);
            participantName = itemView.findViewById(R.id.live_tracking_participant_name);
            participantInitials = itemView.findViewById(R.id.live_tracking_overview_initials);
            participantPhoto = itemView.findViewById(R.id.live_tracking_overview_photo);
            participantState = itemView.findViewById(R.id.live_tracking_state);
            distanceProgressBar = itemView.findViewById(R.id.live_tracking_participant_progress_bar);
            currentDistance = itemView.findViewById(R.id.live_tracking_distance_from_finish);
            multiSportIcon = itemView.findViewById(R.id.live_tracking_multi_sport_icon);
            pinView = itemView.findViewById(R.id.liveTrackingOverviewListItemPin);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the layout position and ignores clicks while the row has no position, for
            // example during removal. It then passes the current item at that index to the
            // listener.
            final int position = getLayoutPosition(); // gets item position
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onClickOnParticipant(items.get(position));
            }
        }
    }

    /**
     * Implemented by the screen that owns the list, and receives the view model of the tapped row.
     */
    public interface OnParticipantClickListener {
        void onClickOnParticipant(OverviewItemViewModel item);
    }

}
