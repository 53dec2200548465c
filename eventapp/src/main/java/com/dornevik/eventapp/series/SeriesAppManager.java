/*
 * Switches the app to another event in a multi-event series. It stores the new id, then clears
 * state tied to the previous event: the selected child event, followed registrations and race
 * models. Finally it sets up notifications again and records the id as an analytics user property.
 */
package com.dornevik.eventapp.series;

import android.content.Context;

import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.maphelpers.EventRacesModelHelper;
import com.dornevik.eventapp.notifications.NotificationWrapper;

public class SeriesAppManager {

    public static void changeEventId(Context context, int eventId) {
        SeriesAppSettingsHelper.INSTANCE.setCurrentMultiEventId(context, eventId);
        ConfigManager.INSTANCE.resetSelectedChildEvent();
        EventApp.getApp().getLiveTrackingManager().resetFollowingRegistrations();
        EventRacesModelHelper.INSTANCE.reset();
        NotificationWrapper.getInstance().setupNotifications(true);
        AnalyticsWrapper.INSTANCE.setUserProperty("eventId", eventId);
    }
}
