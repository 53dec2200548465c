package appcomponents;

import analytics.AnalyticsTracker;
import android.app.Application;
import api.EventCoreApi;
import com.squareup.moshi.Moshi;
import config.ConfigBridge;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import android.app.Service;
import dagger.hilt.android.components.ServiceComponent;
import di.ServiceComponentImpl;
import repository.ResultRepository;
import repository.TimelineRepository;
import repository.EventFilterRepository;
import repository.RaceRepository;
import repository.RankingRepository;
import repositories.ArticleRepository;
import repository.SponsorRepository;
import java.util.Collections;
import java.util.Set;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import database.DatabaseHelper;
import di.ActivityRetainedComponentImpl;
import javax.inject.Provider;
import nu.veldezo.event_core.di.AppModule;
import repository.EventRepository;
import repository.GpsLiveTrackingRepository;
import repository.NotificationsRepository;
import repository.ParticipantRepository;
import repository.ProfileRepository;
import repository.PushTokenRepository;
import repository.SettingsRepository;
import source.EventTrackingSource;
import source.NotificationSource;

/**
 * The application's singleton component (what Hilt generates as DaggerEventApplication_HiltComponents_SingletonC):
 * one provider per singleton, each created on first use.
 */
public final class ApplicationEntryPoint implements dagger.hilt.internal.GeneratedComponent, ApplicationInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
    public final Application application;
    public final Provider<Moshi> moshiProvider;
    public final Provider<ConfigBridge> configBridgeProvider;
    public final Provider<AnalyticsTracker> analyticsTrackerProvider;
    public final Provider<DatabaseHelper> databaseHelperProvider;
    public final Provider<EventCoreApi> eventCoreApiProvider;
    public final Provider<EventRepository> eventRepositoryProvider;
    public final Provider<ProfileRepository> profileRepositoryProvider;
    public final Provider<ParticipantRepository> participantRepositoryProvider;
    public final Provider<NotificationsRepository> notificationsRepositoryProvider;
    public final Provider<repository.ShortcutRepository> shortcutRepositoryProvider;
    public final Provider<repository.ContactRepository> contactRepositoryProvider;
    public final Provider<PushTokenRepository> pushTokenRepositoryProvider;
    public final Provider<SettingsRepository> settingsRepositoryProvider;
    public final Provider<GpsLiveTrackingRepository> gpsLiveTrackingRepositoryProvider;
    public final Provider<EventTrackingSource> eventTrackingSourceProvider;
    public final Provider<NotificationSource> notificationSourceProvider;
    public final Provider<ResultRepository> resultRepositoryProvider;
    public final Provider<TimelineRepository> timelineRepositoryProvider;
    public final Provider<EventFilterRepository> eventFilterRepositoryProvider;
    public final Provider<RaceRepository> raceRepositoryProvider;
    public final Provider<RankingRepository> rankingRepositoryProvider;
    public final Provider<ArticleRepository> articleRepositoryProvider;
    public final Provider<SponsorRepository> sponsorRepositoryProvider;
    public final Provider<api.TrackingApi> trackingApiProvider;
    public final Provider<repository.LivePassingRepository> livePassingRepositoryProvider;
    public final Provider<repository.GpsRepository> gpsRepositoryProvider;
    public final Provider<repository.TimingRepository> timingRepositoryProvider;

    public ApplicationEntryPoint(Application application) {
        this.application = application;
        moshiProvider = DoubleCheck.provider(AppModule::provideMoshi);
        configBridgeProvider = DoubleCheck.provider(() -> new ConfigBridge(application));
        analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTracker::new);
        databaseHelperProvider = DoubleCheck.provider(() -> new DatabaseHelper(application));
        eventCoreApiProvider = DoubleCheck.provider(() -> new EventCoreApi(() -> configBridgeProvider.get().getApiBaseUrl(), moshiProvider.get()));
        eventRepositoryProvider = DoubleCheck.provider(() -> new EventRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        profileRepositoryProvider = DoubleCheck.provider(() -> new ProfileRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        participantRepositoryProvider = DoubleCheck.provider(() -> new ParticipantRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        notificationsRepositoryProvider = DoubleCheck.provider(() -> new NotificationsRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        shortcutRepositoryProvider = DoubleCheck.provider(() -> new repository.ShortcutRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        contactRepositoryProvider = DoubleCheck.provider(() -> new repository.ContactRepository(eventCoreApiProvider.get()));
        pushTokenRepositoryProvider = DoubleCheck.provider(() -> new PushTokenRepository(eventCoreApiProvider.get()));
        settingsRepositoryProvider = DoubleCheck.provider(SettingsRepository::new);
        gpsLiveTrackingRepositoryProvider = DoubleCheck.provider(GpsLiveTrackingRepository::new);
        eventTrackingSourceProvider = DoubleCheck.provider(() -> new EventTrackingSource(eventRepositoryProvider.get()));
        notificationSourceProvider = DoubleCheck.provider(NotificationSource::new);
        resultRepositoryProvider = DoubleCheck.provider(ResultRepository::new);
        timelineRepositoryProvider = DoubleCheck.provider(() -> new TimelineRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        eventFilterRepositoryProvider = DoubleCheck.provider(() -> new EventFilterRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase(), configBridgeProvider.get()));
        raceRepositoryProvider = DoubleCheck.provider(() -> new RaceRepository(eventCoreApiProvider.get()));
        rankingRepositoryProvider = DoubleCheck.provider(() -> new RankingRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        articleRepositoryProvider = DoubleCheck.provider(() -> new ArticleRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        sponsorRepositoryProvider = DoubleCheck.provider(() -> new SponsorRepository(eventCoreApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        trackingApiProvider = DoubleCheck.provider(() -> new api.TrackingApi(eventCoreApiProvider.get()));
        livePassingRepositoryProvider = DoubleCheck.provider(() -> new repository.LivePassingRepository(trackingApiProvider.get(), databaseHelperProvider.get().getDatabase()));
        gpsRepositoryProvider = DoubleCheck.provider(() -> new repository.GpsRepository(databaseHelperProvider.get().getDatabase()));
        timingRepositoryProvider = DoubleCheck.provider(() -> new repository.TimingRepository(trackingApiProvider.get()));
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedComponentImpl(ApplicationEntryPoint.this);
            }
        };
    }

    /** No module sets the flag: Hilt's default, the getContext() fix is off. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            private Service service;

            @Override
            public ServiceComponentBuilder service(Service service) {
                this.service = service;
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceComponentImpl(ApplicationEntryPoint.this, service);
            }
        };
    }
}
