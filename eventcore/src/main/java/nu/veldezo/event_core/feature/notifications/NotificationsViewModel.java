package nu.veldezo.event_core.feature.notifications;

import androidx.camera.core.e_2;
import androidx.lifecycle.x0_2;

import repositories.NotificationsRepository;

import room.RoomSqlQueryFactory;

import java.util.TreeMap;

import sqlite.RoomSQLiteQuery;

import notificationlist.NotificationsAnalytics;

import nu.veldezo.shared.data.model.Pagination;

import viewmodel.ViewModel;

import intrinsics.KotlinIntrinsics;

import flows.FlowUtils;

import handlers.ItemHandler;

import results.ResultObserver;

import config.AppColors;

import daos.NotificationsDaoImpl;

import androidx.camera.extensions.internal.sessionprocessor.d_2;
import androidx.camera.core.impl.utils.executor.b_2;

import observers.ObserverWrapper;

import concurrency.CoroutineUtils;

import notificationlist.LoadNotificationsLambda;

public final class NotificationsViewModel extends ViewModel {
    public final NotificationsRepository notificationsRepository;
    public final NotificationsAnalytics analytics;
    public final x0_2 notifications;
    public final x0_2 visibleNotifications;
    public Pagination pagination;

    public NotificationsViewModel(NotificationsRepository repository, NotificationsAnalytics notificationsAnalytics) {
        KotlinIntrinsics.checkNotNull("notificationsRepository", repository);
        this.notificationsRepository = repository;
        this.analytics = notificationsAnalytics;
        final long time = AppColors.currentTimeMillis();
        NotificationsDaoImpl notificationsDaoImpl = (NotificationsDaoImpl) repository.dao;
        TreeMap pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery transaction = RoomSqlQueryFactory.acquire(1, "SELECT * FROM notifications_cache WHERE eventId=? LIMIT 1");
        transaction.bindLong(1, time);
        long intervalMs = 200L;
        final x0_2 cachedNotifications = d_2.g(FlowUtils.map(notificationsDaoImpl.database.invalidationTracker.createFlow(new String[]{"notifications_cache"},
                new b_2(notificationsDaoImpl, transaction, 21)), new ItemHandler(17)), e_2.H(this), intervalMs);
        final x0_2 result = new x0_2();
        final ResultObserver source = new ResultObserver(result, 2);
        result.m(cachedNotifications, new ObserverWrapper(22, source));
        notifications = result;
        visibleNotifications = notifications;
        CoroutineUtils.launch(e_2.H(this), null, null, new LoadNotificationsLambda(this, null), 3);
    }
}
