/*
 * Turns a query request into timetable data for display. Each value set on queryTrigger is
 * switch-mapped through TimetableQueryMapper, which is handed this view model, into
 * timetableResult. timetableSections and timetableTimes are both mapped from that one result,
 * while a second switch-map of the same trigger feeds timetableRetry. Nothing emits until
 * queryTrigger is first set.
 */
package nu.veldezo.event_core.feature.timetable;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import gi.RaceRepository;
import gi.TimetableRepository;

import qm.BaseViewModel;

import rf.KotlinIntrinsics;

import w7.LiveDataExtensions;

import yl.TimetableFilter;
import yl.TimetableQueryMapper;

import ek.SectionMapper;

public final class TimetableViewModel extends BaseViewModel {
    public final RaceRepository raceRepository;
    public final TimetableRepository timetableRepository;
    public final TimetableFilter timetableFilter;
    public final MutableLiveData queryTrigger;
    public final MutableLiveData refreshing;
    public final MutableLiveData refreshingState;
    public final MediatorLiveData timetableResult;
    public final MediatorLiveData timetableSections;
    public final MediatorLiveData timetableTimes;
    public final MediatorLiveData timetableRetry;

    public TimetableViewModel(RaceRepository raceRepository, TimetableRepository timetableRepository, TimetableFilter timetableFilter) {
        super();
        KotlinIntrinsics.checkNotNullParameter("raceRepository", raceRepository);
        KotlinIntrinsics.checkNotNullParameter("timetableRepository", timetableRepository);
        this.raceRepository = raceRepository;
        this.timetableRepository = timetableRepository;
        this.timetableFilter = timetableFilter;
        this.queryTrigger = new MutableLiveData();
        // Starts as true. refreshingState is the same object under a second name, so a change made
        // through either name is seen through both.
        this.refreshing = new MutableLiveData(Boolean.TRUE);
        this.refreshingState = this.refreshing;
        MediatorLiveData switchMap = LiveDataExtensions.switchMap(this.queryTrigger, new TimetableQueryMapper(this, 0));
        this.timetableResult = switchMap;
        this.timetableSections = LiveDataExtensions.map(switchMap, new SectionMapper(28));
        this.timetableTimes = LiveDataExtensions.map(this.timetableResult, new SectionMapper(29));
        // Shares queryTrigger with timetableResult, so a single trigger value starts both the
        // result source and the retry source.
        this.timetableRetry = LiveDataExtensions.switchMap(this.queryTrigger, new TimetableQueryMapper(this, 1));
    }

}
