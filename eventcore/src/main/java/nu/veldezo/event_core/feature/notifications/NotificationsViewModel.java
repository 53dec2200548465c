/*
 * Holds the notification list for the current event. The constructor builds a Room query on
 * notifications_cache for the event id from EventSession and wraps it in LiveData that re-runs
 * whenever that table is invalidated. Each result is turned into rows with headers by
 * NotificationRows.withHeaders. The constructor then starts LoadNotificationsLambda in the view
 * model scope, so loading begins before any fragment observes.
 */
package nu.veldezo.event_core.feature.notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelKt;

import repository.NotificationsRepository;

import androidx.room.RoomSQLiteQuery;

import notificationlist.NotificationsAnalytics;

import nu.veldezo.shared.data.model.Pagination;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import notificationlist.NotificationRows;

import dao.NotificationsCacheDao_Impl;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import notificationlist.LoadNotificationsLambda;

import session.EventSession;

public final class NotificationsViewModel extends BaseViewModel {
    public final NotificationsRepository notificationsRepository;
    public final NotificationsAnalytics analytics;
    public final MediatorLiveData notifications;
    public final MediatorLiveData visibleNotifications;
    public Pagination pagination;

    public NotificationsViewModel(NotificationsRepository repository, NotificationsAnalytics notificationsAnalytics) {
        Intrinsics.checkNotNullParameter(repository, "notificationsRepository");
        this.notificationsRepository = repository;
        this.analytics = notificationsAnalytics;
        final long time = EventSession.currentEventId();
        // Cast to the Room implementation to reach its database and its read method directly.
        NotificationsCacheDao_Impl notificationsDaoImpl = (NotificationsCacheDao_Impl) repository.dao;
        // One bound argument, the event id. LIMIT 1 means at most one cache row is read per
        // emission.
        RoomSQLiteQuery transaction = RoomSQLiteQuery.acquire("SELECT * FROM notifications_cache WHERE eventId=? LIMIT 1", 1);
        transaction.bindLong(1, time);
        // the event's cached notifications, again whenever the cache changes
        final LiveData cachedNotifications = notificationsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"notifications_cache"},
                () -> notificationsDaoImpl.read(transaction));
        final MediatorLiveData result = new MediatorLiveData();
        // A MediatorLiveData listens to its source only while it has an active observer. Each
        // cache emission replaces the whole row list.
        result.addSource(cachedNotifications, list -> result.setValue(NotificationRows.withHeaders((java.util.List) list)));
        notifications = result;
        // The same object as notifications, so observers of either field see identical values.
        visibleNotifications = notifications;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadNotificationsLambda(this, null));
    }
}
