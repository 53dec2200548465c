package nu.veldezo.event_core.feature.profile;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import android.content.SharedPreferences;

import androidx.camera.core.e_2;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.x0_2;

import callbacks.SuccessCallback;

import collections.MapBuilders;

import coroutines.CoroutineUtils;

import eventconfig.EventConfig;

import functions.Action;

import intrinsics.KotlinIntrinsics;

import java.util.Map;

import json.JsonConverter;

import jsonutil.JsonUtil;

import lang.PairValue;

import livedataext.FlowLiveData;

import liveevents.EventStream;

import nu.veldezo.sportid.data.model.AuthToken;

import preferences.AppPreferences;

import profile.AuthorizedCallTask;
import profile.FetchProfileTask;
import profile.ProfileAnalytics;

import repositories.ProfileRepository;

import viewmodels.BaseViewModel;

public final class ProfileViewModel extends BaseViewModel {
    public final ProfileRepository profileRepository;
    public final ProfileAnalytics analytics;
    public final MutableLiveData profileActionMutable;
    public final x0_2 profileActionLiveData;
    public final MutableLiveData logoutMutable;
    public final x0_2 logoutLiveData;
    public final MutableLiveData firstMutable;
    public final x0_2 firstLiveData;
    public final MutableLiveData secondMutable;
    public final x0_2 secondLiveData;
    public final MutableLiveData thirdMutable;
    public final x0_2 thirdLiveData;
    public final MutableLiveData fourthMutable;
    public final x0_2 fourthLiveData;
    public final MutableLiveData fifthMutable;
    public final x0_2 fifthLiveData;
    public final MutableLiveData sixthMutable;
    public final x0_2 sixthLiveData;
    public final MutableLiveData connectStartTrigger;
    public final x0_2 connectStartEvents;
    public final MutableLiveData settingsTrigger;
    public final x0_2 settingsEvents;
    public final MutableLiveData isLoadingMutable;
    public final MutableLiveData isLoading;
    public final x0_2 profileFlow;
    public final MutableLiveData errorMutable;
    public final MutableLiveData errorLiveData;
    public final MutableLiveData messageMutable;
    public final MutableLiveData messageLiveData;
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
        this.profileActionLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.profileActionMutable);
        this.logoutMutable = new MutableLiveData();
        this.logoutLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.logoutMutable);
        this.firstMutable = new MutableLiveData();
        this.firstLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.firstMutable);
        this.secondMutable = new MutableLiveData();
        this.secondLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.secondMutable);
        this.thirdMutable = new MutableLiveData();
        this.thirdLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.thirdMutable);
        this.fourthMutable = new MutableLiveData();
        this.fourthLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.fourthMutable);
        this.fifthMutable = new MutableLiveData();
        this.fifthLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.fifthMutable);
        this.sixthMutable = new MutableLiveData();
        this.sixthLiveData = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.sixthMutable);

        this.connectStartTrigger = new MutableLiveData();
        this.connectStartEvents = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.connectStartTrigger);
        this.settingsTrigger = new MutableLiveData();
        this.settingsEvents = androidx.camera.extensions.internal.sessionprocessor.d_2.a(this.settingsTrigger);

        this.isLoadingMutable = new MutableLiveData(Boolean.FALSE);
        this.isLoading = this.isLoadingMutable;
        this.profileFlow = FlowLiveData.asLiveData(profileRepository.getProfileFlow());
        this.errorMutable = new MutableLiveData();
        this.errorLiveData = this.errorMutable;
        this.messageMutable = new MutableLiveData();
        this.messageLiveData = this.messageMutable;
        this.navigationChannel = new EventStream(1);
        this.navigationEvents = this.navigationChannel;
        this.dialogChannel = new EventStream(3);
        this.dialogEvents = this.dialogChannel;
        refreshProfile(this);
    }

    public static void refreshProfile(ProfileViewModel model) {
        model.authorizedCall(false, new SuccessCallback(10));
    }

    public final void onConnectClick() {
        ProfileAnalytics analytics = this.analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("profile_click_connect_start_number", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        androidx.camera.extensions.internal.sessionprocessor.d_2.e(this.connectStartTrigger);
    }

    public final void onLogoutClick() {
        ProfileAnalytics analytics = this.analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("profile_click_logout", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        androidx.camera.extensions.internal.sessionprocessor.d_2.e(this.logoutMutable);
    }

    public final void onSettingsClick() {
        ProfileAnalytics analytics = this.analytics;
        analytics.getClass();
        AnalyticsEvent event = new AnalyticsEvent("profile_click_settings", new AnalyticsParams((Long) null, 3));
        analytics.tracker.track(event);
        androidx.camera.extensions.internal.sessionprocessor.d_2.e(this.settingsTrigger);
    }

    public final void fetchProfile() {
        CoroutineUtils.launch(e_2.H(this), null, null, new FetchProfileTask(this, null), 3);
    }

    // Runs the call only when a stored auth token can be read.
    public final void authorizedCall(boolean force, Action onSuccess) {
        KotlinIntrinsics.checkNotNullParameter("onSuccess", onSuccess);
        SharedPreferences preferences = AppPreferences.defaultPreferences;
        if (preferences == null) {
            KotlinIntrinsics.throwUninitialized("defaultPreferences");
            throw null;
        }
        String tokenJson = preferences.getString("token", null);
        AuthToken token;
        if (tokenJson != null) {
            JsonConverter moshi = AppPreferences.moshi;
            if (moshi == null) {
                KotlinIntrinsics.throwUninitialized("moshi");
                throw null;
            }
            token = (AuthToken) moshi.adapter(AuthToken.class, JsonUtil.noAnnotations, null).nullSafe().fromJson(tokenJson);
        } else {
            token = null;
        }
        if (token != null) {
            CoroutineUtils.launch(e_2.H(this), null, null, new AuthorizedCallTask(force, this, onSuccess, null), 3);
        }
    }

    public final void trackProfileView(boolean signedIn) {
        ProfileAnalytics analytics = this.analytics;
        analytics.getClass();
        String signedInValue = String.valueOf(signedIn);
        PairValue signedInPair = new PairValue("signed_in", signedInValue);
        Long eventId = EventConfig.eventId();
        long eventIdValue = eventId.longValue();
        String missingName = null;
        // -1 means no event is selected
        if (eventIdValue == -1L) {
            eventId = null;
        }
        String eventIdText = eventId != null ? eventId.toString() : null;
        PairValue eventIdPair = new PairValue("event_id", eventIdText);
        String eventName = EventConfig.eventName();
        String eventNameValue = eventName.length() > 0 ? eventName : missingName;
        Map params = MapBuilders.mapOfPairs(signedInPair, eventIdPair, new PairValue("event_name", eventNameValue));
        AnalyticsParams analyticsParams = new AnalyticsParams(params);
        AnalyticsEvent event = new AnalyticsEvent("profile_view", analyticsParams);
        analytics.tracker.track(event);
    }
}
