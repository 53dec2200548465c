/*
 * Creates Hilt-managed view models. HiltViewModelFactory checks KEY_SET to decide whether a class
 * is built here. It then asks the nested Builder for a component carrying a SavedStateHandle and
 * looks the class up in getHiltViewModelMap. Each map entry is a provider lambda that reads the
 * singleton providers only when it runs and wraps the analytics tracker or APIs in helper objects
 * made new per view model. Hilt builds one component per view-model creation, so the stored handle
 * reaches the single view model created from it.
 */
package di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import appcomponents.ApplicationEntryPoint;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import eventsoverview.EventsOverviewAnalytics;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewViewModel;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.events_list.EventsListViewModel;
import eventslist.EventsListAnalytics;
import nu.veldezo.event_core.feature.timeline.TimelineViewModel;
import timelineui.TimelineAnalytics;
import nu.veldezo.event_core.feature.ranking.RankingViewModel;
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel;
import ranking.RankingAnalytics;
import nu.veldezo.event_core.feature.article.ArticleViewModel;
import articles.ArticleMapper;
import nu.veldezo.event_core.feature.sponsor.SponsorViewModel;
import sponsorlist.SponsorAnalytics;
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import participantsui.ParticipantDetailAnalytics;
import nu.veldezo.event_core.feature.following.FollowingViewModel;
import participantsui.FollowingAnalytics;

/** Component of one view model: creates the Hilt view models with their SavedStateHandle and singletons. */
public final class ViewModelComponentImpl implements dagger.hilt.internal.GeneratedComponent, ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /** The view models Hilt creates (the others use the default factory). */
    static final Map<Class<?>, Boolean> KEY_SET = Map.ofEntries(
            Map.entry(MainViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.notifications.NotificationsViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.newsletter.NewsletterViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.program.ProgramViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.shortcut.ShortcutViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.explore.ExploreViewModel.class, true),
            Map.entry(EventsOverviewViewModel.class, true),
            Map.entry(TimelineViewModel.class, true),
            Map.entry(EventsListViewModel.class, true),
            Map.entry(RankingViewModel.class, true),
            Map.entry(SearchRankingViewModel.class, true),
            Map.entry(ArticleViewModel.class, true),
            Map.entry(SponsorViewModel.class, true),
            Map.entry(SearchParticipantsViewModel.class, true),
            Map.entry(ParticipantDetailViewModel.class, true),
            Map.entry(FollowingViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.participants.FindParticipantsViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.race_list.RaceListViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.tracking.TrackingViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.profile.ProfileViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.followers.FollowersViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.qr.ScanQrViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel.class, true),
            // settings
            Map.entry(nu.veldezo.event_core.feature.settings.SettingsViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.selfie.SelfieViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.share_result.ShareResultViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.event_detail.EventDetailViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel.class, true),
            Map.entry(nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel.class, true));


    /**
     * Root for every provider lambda below. Its providers are read when a view model is created,
     * not when the map is built.
     */
    private final ApplicationEntryPoint singletonComponent;
    /**
     * This is the handle for the view model this component creates. It is null if the Builder's
     * savedStateHandle setter was not called before build.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Builder.build creates instances, passing the singleton component from the activity-level
     * factory and the handle Hilt supplied.
     */
    ViewModelComponentImpl(ApplicationEntryPoint singletonComponent, SavedStateHandle savedStateHandle) {
        this.singletonComponent = singletonComponent;
        this.savedStateHandle = savedStateHandle;
    }

    /**
     * The map must hold a provider for every class in KEY_SET, or Hilt's factory cannot create
     * that class. Both currently list the same 45 view-model classes, so a class added to one must
     * be added to the other.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        // This local alias is captured by every lambda below. It refers to the component's own
        // singleton entry point.
        ApplicationEntryPoint s = singletonComponent;
        // A new HashMap and new lambdas are made on every call. No view model is constructed here;
        // construction waits until Hilt calls get on the provider for the requested class.
        Map<Class<?>, Provider<ViewModel>> map = new HashMap<>();
        // The arguments are positional: these twelve must follow MainViewModel's constructor
        // order. The SavedStateHandle comes first, as it does in every view model here that takes
        // one.
        map.put(MainViewModel.class, () -> new MainViewModel(savedStateHandle, s.pushTokenRepositoryProvider.get(),
                s.profileRepositoryProvider.get(), s.participantRepositoryProvider.get(), s.eventRepositoryProvider.get(),
                s.notificationsRepositoryProvider.get(), s.settingsRepositoryProvider.get(),
                s.gpsLiveTrackingRepositoryProvider.get(), s.eventTrackingSourceProvider.get(),
                s.notificationSourceProvider.get(), s.moshiProvider.get(), s.analyticsTrackerProvider.get()));
        // Analytics wrappers such as NotificationsAnalytics are created new for each view model
        // around the shared analytics tracker, so no two view models share a wrapper instance.
        map.put(nu.veldezo.event_core.feature.notifications.NotificationsViewModel.class, () -> new nu.veldezo.event_core.feature.notifications.NotificationsViewModel(
                s.notificationsRepositoryProvider.get(), new notificationlist.NotificationsAnalytics(s.analyticsTrackerProvider.get())));
        // NewsletterViewModel gets the component's handle, so it can read arguments or saved state
        // that Hilt placed in it.
        map.put(nu.veldezo.event_core.feature.newsletter.NewsletterViewModel.class, () -> new nu.veldezo.event_core.feature.newsletter.NewsletterViewModel(savedStateHandle, s.profileRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.program.ProgramViewModel.class, () -> new nu.veldezo.event_core.feature.program.ProgramViewModel(s.raceRepositoryProvider.get(), new programsheet.ProgramAnalytics(s.analyticsTrackerProvider.get())));
        map.put(nu.veldezo.event_core.feature.shortcut.ShortcutViewModel.class, () -> new nu.veldezo.event_core.feature.shortcut.ShortcutViewModel(savedStateHandle, s.shortcutRepositoryProvider.get(), new shortcuts.ShortcutNavigator(s.analyticsTrackerProvider.get())));
        // ExploreViewModel, like RankingViewModel below, receives session.SessionState.INSTANCE
        // directly. That single object is not read through a provider, so both view models see the
        // same session state.
        map.put(nu.veldezo.event_core.feature.explore.ExploreViewModel.class, () -> new nu.veldezo.event_core.feature.explore.ExploreViewModel(s.eventRepositoryProvider.get(),
                s.contactRepositoryProvider.get(), s.raceRepositoryProvider.get(), s.shortcutRepositoryProvider.get(),
                s.notificationsRepositoryProvider.get(), s.profileRepositoryProvider.get(), session.SessionState.INSTANCE));
        map.put(EventsOverviewViewModel.class, () -> new EventsOverviewViewModel(s.eventRepositoryProvider.get(),
                s.profileRepositoryProvider.get(), new EventsOverviewAnalytics(s.analyticsTrackerProvider.get())));
        // TimelineViewModel is the one entry here handed the config bridge itself. Its arguments
        // are the handle, the bridge, six repositories and a new TimelineAnalytics, in constructor
        // order.
        map.put(TimelineViewModel.class, () -> new TimelineViewModel(savedStateHandle, s.configBridgeProvider.get(),
                s.eventRepositoryProvider.get(), s.timelineRepositoryProvider.get(), s.participantRepositoryProvider.get(),
                s.notificationsRepositoryProvider.get(), s.profileRepositoryProvider.get(), s.settingsRepositoryProvider.get(),
                new TimelineAnalytics(s.analyticsTrackerProvider.get())));
        map.put(EventsListViewModel.class, () -> new EventsListViewModel(s.eventRepositoryProvider.get(),
                s.eventFilterRepositoryProvider.get(), new EventsListAnalytics(s.analyticsTrackerProvider.get())));
        map.put(RankingViewModel.class, () -> new RankingViewModel(s.raceRepositoryProvider.get(), s.rankingRepositoryProvider.get(),
                session.SessionState.INSTANCE, new RankingAnalytics(s.analyticsTrackerProvider.get())));
        map.put(SearchRankingViewModel.class, () -> new SearchRankingViewModel(s.rankingRepositoryProvider.get(), s.raceRepositoryProvider.get()));
        // ArticleMapper takes no arguments and is created new for each ArticleViewModel.
        map.put(ArticleViewModel.class, () -> new ArticleViewModel(savedStateHandle, s.articleRepositoryProvider.get(), new ArticleMapper()));
        map.put(SponsorViewModel.class, () -> new SponsorViewModel(s.sponsorRepositoryProvider.get(), new SponsorAnalytics(s.analyticsTrackerProvider.get())));
        map.put(SearchParticipantsViewModel.class, () -> new SearchParticipantsViewModel(s.participantRepositoryProvider.get()));
        map.put(ParticipantDetailViewModel.class, () -> new ParticipantDetailViewModel(savedStateHandle, s.profileRepositoryProvider.get(),
                s.participantRepositoryProvider.get(), new ParticipantDetailAnalytics(s.analyticsTrackerProvider.get())));
        map.put(FollowingViewModel.class, () -> new FollowingViewModel(s.participantRepositoryProvider.get(), new FollowingAnalytics(s.analyticsTrackerProvider.get())));
        map.put(nu.veldezo.event_core.feature.participants.FindParticipantsViewModel.class, () -> new nu.veldezo.event_core.feature.participants.FindParticipantsViewModel(s.raceRepositoryProvider.get(),
                s.participantRepositoryProvider.get(), s.profileRepositoryProvider.get(), new participantsui.FindParticipantsAnalytics(s.analyticsTrackerProvider.get())));
        map.put(nu.veldezo.event_core.feature.race_list.RaceListViewModel.class, () -> new nu.veldezo.event_core.feature.race_list.RaceListViewModel(savedStateHandle, s.raceRepositoryProvider.get()));
        // This is the only entry with a statement body, because analytics is assigned after the
        // constructor returns instead of being passed in.
        map.put(nu.veldezo.event_core.feature.tracking.TrackingViewModel.class, () -> {
            // MarkerManager and GpsTracker are new for each TrackingViewModel. Only the tracking
            // API wrapped by GpsTracker comes from the singleton component.
            nu.veldezo.event_core.feature.tracking.TrackingViewModel model = new nu.veldezo.event_core.feature.tracking.TrackingViewModel(savedStateHandle,
                    s.profileRepositoryProvider.get(), s.participantRepositoryProvider.get(), s.raceRepositoryProvider.get(), s.livePassingRepositoryProvider.get(),
                    new trackingmap.MarkerManager(), new tracking.GpsTracker(s.trackingApiProvider.get()));
            // Because this assignment comes after construction, the analytics field is not yet set
            // while TrackingViewModel's constructor runs.
            model.analytics = new trackingmap.TrackingAnalytics(s.analyticsTrackerProvider.get());
            return model;
        });
        // Another new GpsTracker is built here, so GpsTrackingViewModel and TrackingViewModel
        // never share a tracker instance.
        map.put(nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel.class, () -> new nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel(
                s.participantRepositoryProvider.get(), s.raceRepositoryProvider.get(), s.gpsLiveTrackingRepositoryProvider.get(), s.gpsRepositoryProvider.get(),
                s.timingRepositoryProvider.get(), s.timingRepositoryProvider.get(), s.settingsRepositoryProvider.get(), s.gpsRepositoryProvider.get(),
                new tracking.GpsTracker(s.trackingApiProvider.get())));
        map.put(nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel.class,
                () -> new nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel(savedStateHandle, s.raceRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel.class, () -> new nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel(
                s.participantRepositoryProvider.get(), new racefinish.RaceFinishAnalytics(s.analyticsTrackerProvider.get())));
        map.put(nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel.class, () -> new nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel(s.profileRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel.class, () -> new nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel(savedStateHandle,
                s.profileRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.profile.ProfileViewModel.class, () -> new nu.veldezo.event_core.feature.profile.ProfileViewModel(s.profileRepositoryProvider.get(),
                new profile.ProfileAnalytics(s.analyticsTrackerProvider.get())));
        // FollowerRepository is not taken from a provider. Each FollowersViewModel gets its own
        // instance built over the shared event-core API.
        map.put(nu.veldezo.event_core.feature.followers.FollowersViewModel.class, () -> new nu.veldezo.event_core.feature.followers.FollowersViewModel(
                new repositories.FollowerRepository(s.eventCoreApiProvider.get())));
        map.put(nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel.class, () -> new nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel(s.participantRepositoryProvider.get()));
        // This builds a separate EventCoreApi and SportIdRepository for each view model. The base
        // URL is passed as a lambda, so getSportIdBaseUrl is read from the config bridge whenever
        // the API invokes that lambda, not when the view model is created.
        map.put(nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel.class, () -> new nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel(
                new sportidbase.SportIdRepository(new api.EventCoreApi(() -> s.configBridgeProvider.get().getSportIdBaseUrl(), s.moshiProvider.get()))));
        // The constructor reference means OnboardingRoleViewModel is created with no arguments. It
        // receives neither the handle nor any singleton.
        map.put(nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleViewModel.class, nu.veldezo.event_core.feature.onboarding.role.OnboardingRoleViewModel::new);
        map.put(nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel.class, () -> new nu.veldezo.event_core.feature.onboarding.name.OnboardingAnonymousNameViewModel(
                savedStateHandle, s.settingsRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileViewModel.class, () -> new nu.veldezo.event_core.feature.onboarding.create_profile.OnboardingCreateProfileViewModel(
                s.settingsRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel.class, () -> new nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel(s.moshiProvider.get(),
                new profileqr.ProfileQrAnalytics(s.analyticsTrackerProvider.get())));
        map.put(nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel.class, () -> new nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel(
                s.profileRepositoryProvider.get(), new startnumber.ProfileStartNumberAnalytics(s.analyticsTrackerProvider.get())));
        map.put(nu.veldezo.event_core.feature.qr.ScanQrViewModel.class, () -> new nu.veldezo.event_core.feature.qr.ScanQrViewModel(s.participantRepositoryProvider.get(), s.moshiProvider.get()));
        // settings
        map.put(nu.veldezo.event_core.feature.settings.SettingsViewModel.class, () -> new nu.veldezo.event_core.feature.settings.SettingsViewModel(
                s.profileRepositoryProvider.get(), s.settingsRepositoryProvider.get(), new settingsui.SettingsTracker(s.analyticsTrackerProvider.get())));
        // Two wrappers are nested here: cl.ProfileTracker around the analytics tracker, then
        // cl.ProfileAnalytics around that. Both are new per view model.
        map.put(nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel.class, () -> new nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel(
                s.profileRepositoryProvider.get(), new cl.ProfileAnalytics(new cl.ProfileTracker(s.analyticsTrackerProvider.get()))));
        map.put(nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel.class, () -> new nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel(s.profileRepositoryProvider.get()));
        // ShareResultViewModel receives five repositories and no handle or analytics, and their
        // order must match its constructor.
        map.put(nu.veldezo.event_core.feature.share_result.ShareResultViewModel.class, () -> new nu.veldezo.event_core.feature.share_result.ShareResultViewModel(
                s.profileRepositoryProvider.get(), s.participantRepositoryProvider.get(), s.raceRepositoryProvider.get(), s.eventRepositoryProvider.get(),
                s.timelineRepositoryProvider.get()));
        // SelfieViewModel and SelfieActionViewModel each build their own SelfieRepository over the
        // same API and timeline providers, so any state held inside one repository instance is not
        // seen by the other.
        map.put(nu.veldezo.event_core.feature.selfie.SelfieViewModel.class, () -> new nu.veldezo.event_core.feature.selfie.SelfieViewModel(new selfie.SelfieAnalytics(s.analyticsTrackerProvider.get()),
                new repository.SelfieRepository(s.eventCoreApiProvider.get(), s.timelineRepositoryProvider.get()), s.participantRepositoryProvider.get(),
                s.eventRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel.class, () -> new nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel(
                new repository.SelfieRepository(s.eventCoreApiProvider.get(), s.timelineRepositoryProvider.get())));
        // EventsFilterMapViewModel and EventFilterViewModel read the same event-filter repository
        // provider as EventsListViewModel.
        map.put(nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel.class, () -> new nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel(
                s.eventRepositoryProvider.get(), s.eventFilterRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel.class, () -> new nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel(
                s.eventFilterRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.event_detail.EventDetailViewModel.class, () -> new nu.veldezo.event_core.feature.event_detail.EventDetailViewModel(
                s.eventRepositoryProvider.get(), s.participantRepositoryProvider.get(), s.raceRepositoryProvider.get(), s.settingsRepositoryProvider.get()));
        map.put(nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel.class, () -> new nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel(s.eventRepositoryProvider.get()));
        // RankingFilterViewModel reads the same ranking repository provider as RankingViewModel
        // and SearchRankingViewModel, plus its own new RankingFilterAnalytics.
        map.put(nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel.class, () -> new nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel(s.rankingRepositoryProvider.get(),
                new rankingfilter.RankingFilterAnalytics(s.analyticsTrackerProvider.get())));
        // The returned map is mutable and belongs to the caller. Changing it does not affect later
        // calls, since each call builds a new one.
        return map;
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here uses assisted injection, so Hilt finds no assisted factories. The
        // same empty immutable map comes back on every call.
        return Collections.emptyMap();
    }

    /**
     * Collects what Hilt supplies before build: the singleton component, fixed at construction,
     * and the handle, set later. ActivityComponentImpl creates a new Builder each time it makes a
     * factory.
     */
    static final class Builder implements ViewModelComponentBuilder {
        private final ApplicationEntryPoint singletonComponent;
        /**
         * Unset until savedStateHandle is called. build passes whatever value is present at that
         * moment.
         */
        private SavedStateHandle savedStateHandle;

        Builder(ApplicationEntryPoint singletonComponent) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Returns the same builder so the setter can be chained with build.
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // The lifecycle is not stored, because no view model built here takes one. The
            // component keeps only the handle.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each build yields a fresh component. Calling build again after a new
            // savedStateHandle gives a component bound to the new handle.
            return new ViewModelComponentImpl(singletonComponent, savedStateHandle);
        }
    }
}
