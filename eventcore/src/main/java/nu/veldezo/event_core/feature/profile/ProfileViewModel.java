/*
 * Keeps the profile screen's state and turns user actions into one-off events. Each
 * MutableLiveData is written only in this class, and the fragment observes the LiveData that
 * EventStreams.of wraps around it. Loading state, errors and messages are exposed as the very same
 * objects. Profile data comes from converting the repository's flow to LiveData. Construction ends
 * with refreshProfile: if a stored auth token parses, an AuthorizedCallTask is launched in
 * viewModelScope, and otherwise nothing is launched. The click handlers track an analytics event
 * and then emit on a trigger that the fragment's ProfileEventCollector instances receive.
 * trackProfileView reports sign-in state along with the current event's id and name.
 */
package nu.veldezo.event_core.feature.profile;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import callbacks.SuccessCallback;

import kotlin.collections.MapsKt;

import util.CoroutineUtils;

import eventconfig.EventConfig;

import functions.Action;

import intrinsics.KotlinIntrinsics;

import java.io.IOException;
import java.util.Map;

import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import kotlin.Pair;

import androidx.lifecycle.FlowLiveDataConversions;

import liveevents.EventStream;
import liveevents.EventStreams;

import nu.veldezo.sportid.data.model.AuthToken;

import preferences.AppPreferences;

import profile.AuthorizedCallTask;
import profile.FetchProfileTask;
import profile.ProfileAnalytics;

import repository.ProfileRepository;

import base.BaseViewModel;

public final class ProfileViewModel extends BaseViewModel {
    public final ProfileRepository profileRepository;
    public final ProfileAnalytics analytics;
    /**
     * Each of these pairs splits write access from read access: emit on the Mutable field, observe
     * the LiveData that EventStreams.of returns.
     */
    public final MutableLiveData profileActionMutable;
    public final LiveData profileActionLiveData;
    public final MutableLiveData logoutMutable;
    public final LiveData logoutLiveData;
    public final MutableLiveData firstMutable;
    public final LiveData firstLiveData;
    public final MutableLiveData secondMutable;
    public final LiveData secondLiveData;
    public final MutableLiveData thirdMutable;
    public final LiveData thirdLiveData;
    public final MutableLiveData fourthMutable;
    public final LiveData fourthLiveData;
    public final MutableLiveData fifthMutable;
    public final LiveData fifthLiveData;
    public final MutableLiveData sixthMutable;
    public final LiveData sixthLiveData;
    public final MutableLiveData connectStartTrigger;
    public final LiveData connectStartEvents;
    public final MutableLiveData settingsTrigger;
    public final LiveData settingsEvents;
    public final MutableLiveData isLoadingMutable;
    /**
     * isLoading and loadingState hold the same object as isLoadingMutable, so a write through any
     * of them is seen on all three.
     */
    public final MutableLiveData isLoading;
    /** True while the profile loads (isLoading). */
    public final MutableLiveData loadingState;
    /**
     * asLiveData collects the repository flow only while this LiveData has active observers.
     */
    public final LiveData profileFlow;
    public final MutableLiveData errorMutable;
    public final MutableLiveData errorLiveData;
    public final MutableLiveData messageMutable;
    public final MutableLiveData messageLiveData;
    /**
     * navigationEvents and dialogEvents are the same objects as their channels; the constructor
     * numbers passed to EventStream are kept as they are.
     */
    public final EventStream navigationChannel;
    public final EventStream navigationEvents;
    public final EventStream dialogChannel;
    public final EventStream dialogEvents;

    public ProfileViewModel(ProfileRepository profileRepository, ProfileAnalytics analytics) {
        super();
        KotlinIntrinsics.checkNotNullParameter("profileRepository", profileRepository);
        this.profileRepository = profileRepository;
        this.analytics = analytics;
        this.profileActionMutable = new MutableLiveData();
        this.profileActionLiveData = EventStreams.of(this.profileActionMutable);
        this.logoutMutable = new MutableLiveData();
        this.logoutLiveData = EventStreams.of(this.logoutMutable);
        this.firstMutable = new MutableLiveData();
        this.firstLiveData = EventStreams.of(this.firstMutable);
        this.secondMutable = new MutableLiveData();
        this.secondLiveData = EventStreams.of(this.secondMutable);
        this.thirdMutable = new MutableLiveData();
        this.thirdLiveData = EventStreams.of(this.thirdMutable);
        this.fourthMutable = new MutableLiveData();
        this.fourthLiveData = EventStreams.of(this.fourthMutable);
        this.fifthMutable = new MutableLiveData();
        this.fifthLiveData = EventStreams.of(this.fifthMutable);
        this.sixthMutable = new MutableLiveData();
        this.sixthLiveData = EventStreams.of(this.sixthMutable);

        this.connectStartTrigger = new MutableLiveData();
        this.connectStartEvents = EventStreams.of(this.connectStartTrigger);
        this.settingsTrigger = new MutableLiveData();
        this.settingsEvents = EventStreams.of(this.settingsTrigger);

        // Starts at FALSE, so observers get a non-null loading value from the start.
        this.isLoadingMutable = new MutableLiveData(Boolean.FALSE);
        this.isLoading = this.isLoadingMutable;
        this.loadingState = this.isLoadingMutable;
        this.profileFlow = FlowLiveDataConversions.asLiveData(profileRepository.observeProfile());
        this.errorMutable = new MutableLiveData();
        this.errorLiveData = this.errorMutable;
        this.messageMutable = new MutableLiveData();
        this.messageLiveData = this.messageMutable;
        this.navigationChannel = new EventStream(1);
        this.navigationEvents = this.navigationChannel;
        this.dialogChannel = new EventStream(3);
        this.dialogEvents = this.dialogChannel;
        // This has to stay last, because the launched task may read any of the fields set above;
        // every new instance runs it once.
        refreshProfile(this);
    }

    public static void refreshProfile(ProfileViewModel model) {
        // force is false here, so the refresh is not forced, and SuccessCallback is what runs
        // after success.
        model.authorizedCall(false, new SuccessCallback(10));
    }

    public final void onConnectClick() {
        ProfileAnalytics analytics = this.analytics;
        // getClass() throws NullPointerException if analytics is null, before any event is built.
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("profile_click_connect_start_number", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        // The fragment receives this through connectStartEvents, because that wraps
        // connectStartTrigger.
        EventStreams.emit(this.connectStartTrigger);
    }

    public final void onLogoutClick() {
        ProfileAnalytics analytics = this.analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("profile_click_logout", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        EventStreams.emit(this.logoutMutable);
    }

    public final void onSettingsClick() {
        ProfileAnalytics analytics = this.analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("profile_click_settings", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        EventStreams.emit(this.settingsTrigger);
    }

    public final void fetchProfile() {
        // viewModelScope cancels the task when the view model is cleared.
        CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, new FetchProfileTask(this, null), 3);
    }

    // Runs the call only when a stored auth token can be read.
    public final void authorizedCall(boolean force, Action onSuccess) {
        KotlinIntrinsics.checkNotNullParameter("onSuccess", onSuccess);
        SharedPreferences preferences = AppPreferences.defaultPreferences;
        // AppPreferences has to be initialized before any ProfileViewModel exists, because the
        // constructor reaches this line through refreshProfile; otherwise throwUninitialized
        // throws.
        if (preferences == null) {
            KotlinIntrinsics.throwUninitialized("defaultPreferences");
            throw null;
        }
        // A missing "token" key gives null, which means no task is launched and onSuccess never
        // runs.
        String tokenJson = preferences.getString("token", null);
        AuthToken token;
        if (tokenJson != null) {
            Moshi moshi = AppPreferences.moshi;
            if (moshi == null) {
                KotlinIntrinsics.throwUninitialized("moshi");
                throw null;
            }
            try {
                // The nullSafe adapter turns a stored JSON null into a null token; an IOException
                // thrown while parsing is treated the same as having no token.
                token = (AuthToken) moshi.adapter(AuthToken.class, Util.NO_ANNOTATIONS, null).nullSafe().fromJson(tokenJson);
            } catch (IOException e) {
                token = null;
            }
        } else {
            token = null;
        }
        if (token != null) {
            // force and onSuccess go through to AuthorizedCallTask unchanged.
            CoroutineUtils.launch(ViewModelKt.getViewModelScope(this), null, null, new AuthorizedCallTask(force, this, onSuccess, null), 3);
        }
    }

    public final void trackProfileView(boolean signedIn) {
        ProfileAnalytics analytics = this.analytics;
        analytics.getClass();
        String signedInValue = String.valueOf(signedIn);
        Pair signedInPair = new Pair("signed_in", signedInValue);
        Long eventId = EventConfig.eventId();
        long eventIdValue = eventId.longValue();
        String missingName = null;
        // -1 means no event is selected
        if (eventIdValue == -1L) {
            eventId = null;
        }
        // Example: an id of 42 becomes "42", while -1 becomes null after the check above.
        String eventIdText = eventId != null ? eventId.toString() : null;
        Pair eventIdPair = new Pair("event_id", eventIdText);
        String eventName = EventConfig.eventName();
        // An empty event name is reported as null, not as "".
        String eventNameValue = eventName.length() > 0 ? eventName : missingName;
        // Example: signed in, event 7 named "City Run" gives {signed_in: "true", event_id: "7",
        // event_name: "City Run"}.
        Map params = MapsKt.mapOf(signedInPair, eventIdPair, new Pair("event_name", eventNameValue));
        AnalyticsParams analyticsParams = new AnalyticsParams(params);
        AnalyticsEvent event = new AnalyticsEvent("profile_view", analyticsParams);
        analytics.tracker.track(event);
    }
}
