/*
 * Sets up push notifications and shows incoming notifications as in-app dialogs.
 * setupNotifications creates the notification channels, then reads the app configuration and stops
 * if the sender ID, hub key or hub name is missing. Otherwise it hooks EventNotificationHandler to
 * incoming pushes and starts a NotificationRegistrationManager registration, but only when no
 * registration ID is stored or a new one is forced. showNotificationDialog builds a vertical
 * layout with an optional image and the message, and picks the dialog buttons from the
 * notification's type and link. A single shared instance is reached through getInstance.
 */
package com.dornevik.eventapp.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.microsoft.windowsazure.notifications.NotificationsManager;
import com.dornevik.eventapp.AnalyticsWrapper;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.activities.BaseActivity;
import com.dornevik.eventapp.config.ConfigManager;
import com.dornevik.eventapp.config.models.AppConfigModel;
import com.dornevik.eventapp.notifications.models.Notification;
import com.dornevik.eventapp.notifications.models.NotificationType;
import com.dornevik.eventapp.onboarding.OnboardingActivity;
import com.dornevik.eventapp.settings.Prefs;
import com.dornevik.eventapp.settings.UserSettings;
import com.dornevik.eventapp.ui.AspectRatioImageView;
import com.dornevik.eventapp.util.StringUtil;
import com.dornevik.eventapp.util.converters.DpConverter;

import timber.log.Timber;

public class NotificationWrapper {

  /**
   * Channel IDs registered in setupNotificationChannels: the general channel uses default
   * importance and the live tracking channel uses high importance.
   */
  public static final String NOTIFICATION_CHANNEL_GENERAL_ID = "general";
  public static final String NOTIFICATION_CHANNEL_LIVE_TRACKING_ID = "livetracking";

  private NotificationWrapper() {
    // Left blank for singleton pattern
  }

  /**
   * The holder class is initialised only on the first call, so the instance is created lazily and
   * the JVM's class initialisation makes it exactly one across threads.
   */
  public static NotificationWrapper getInstance() {
    return NotificationWrapper.LazyHolder.INSTANCE;
  }

  private static final String PROPERTY_APP_VERSION = "property_app_version";


  /**
   * forceNew makes the method register again even when a registration ID is already stored.
   * Channels are created on every call, before and regardless of the configuration checks.
   */
  public void setupNotifications(boolean forceNew) {

    setupNotificationChannels();

    AppConfigModel configuration =
        ConfigManager.INSTANCE.getParentModel().getConfiguration();

    // If any of the three values is null or empty, only an error is logged: nothing is registered,
    // although the channels already exist.
    if (configuration == null || StringUtil.isNullOrEmpty(configuration.getAndroidMessagingSenderID()) ||
        StringUtil.isNullOrEmpty(configuration.getNotificationHubKey()) ||
        StringUtil.isNullOrEmpty(configuration.getNotificationHubName())) {
      Timber.e("No push notification setup.");
      return;
    }

    // For example, an empty stored ID with forceNew false leads to registration, while a stored ID
    // with forceNew false skips it.
    if (StringUtil.isNullOrEmpty(getRegistrationId()) ||
        forceNew) {
      Timber.d("Push notification configuration loaded, setting up...");

      // The handler class is attached with the sender ID before registration starts, so pushes
      // that arrive for the new registration have a handler.
      NotificationsManager.handleNotifications(EventApp.getApp(), configuration.getAndroidMessagingSenderID(),
          EventNotificationHandler.class);

      NotificationRegistrationManager registrationManager = new NotificationRegistrationManager();
      registrationManager.register(forceNew);
    } else
      Timber.d("Not requesting new notification registration, we already have one.");

  }

  private void setupNotificationChannels() {
    // Channels exist only from Android 8.0 (API 26); older versions skip this step entirely.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationManager mNotificationManager = (NotificationManager) EventApp.getApp().getApplicationContext()
          .getSystemService(Context.NOTIFICATION_SERVICE);

      NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_GENERAL_ID, "General notifications.", NotificationManager.IMPORTANCE_DEFAULT);
      mChannel.setDescription("General notifications.");
      mChannel.enableLights(true);
      mChannel.setLightColor(EventApp.getApp().getApplicationContext().getColor(R.color.colorPrimary));
      mChannel.enableVibration(true);
      // The pattern alternates wait and vibrate durations in milliseconds. The tracking channel
      // below uses the same pattern and light colour.
      mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

      NotificationChannel mTrackingChannel = new NotificationChannel(NOTIFICATION_CHANNEL_LIVE_TRACKING_ID, "LiveTracking notifications.", NotificationManager.IMPORTANCE_HIGH);
      mTrackingChannel.setDescription("LiveTracking notifications.");
      mTrackingChannel.enableLights(true);
      mTrackingChannel.setLightColor(EventApp.getApp().getApplicationContext().getColor(R.color.colorPrimary));
      mTrackingChannel.enableVibration(true);
      mTrackingChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

      // Register the channel with the system
      mNotificationManager.createNotificationChannel(mChannel);
      mNotificationManager.createNotificationChannel(mTrackingChannel);
    }
  }

  /**
   * Reads the value stored under "registrationID"; a null read is logged and returned as null.
   */
  private String getRegistrationId() {
    String registrationId = Prefs.getString("registrationID");
    if (registrationId == null) {
      Timber.d("Registration not found.");
      return null;
    }

    return registrationId;
  }

  public void showNotificationDialog(BaseActivity activity, String title, Notification notification, DialogInterface.OnClickListener dialogClickListener) {
    final String imgUrl = notification.getImgUrl();

    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.setLayoutParams(layoutParams);

    // This dimension is used as padding on all four sides of the image.
    int margin =(int)activity.getResources().getDimension(R.dimen.margin_medium);

    // The image view is added only for a non-empty URL, and Glide fills it asynchronously after
    // the dialog may already be showing.
    if (StringUtil.isNotNullOrEmpty(imgUrl)) {
      AspectRatioImageView imageView = new AspectRatioImageView(activity);
      ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      imageView.setLayoutParams(lp);

      imageView.setPadding(margin, margin, margin, margin);
      imageView.setMinimumHeight((int) DpConverter.dpToPx(150));
      imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

      layout.addView(imageView);

      Glide.with(activity)
          .load(imgUrl)
          .into(imageView);
    }

    // The text uses 25 dp of horizontal padding and the large margin dimension vertically.
    int padding  =(int)DpConverter.dpToPx(25);
    int verticalMargin =(int) activity.getResources().getDimension(R.dimen.margin_large);
    TextView text = new TextView(activity);
    ViewGroup.LayoutParams lp_text = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    text.setLayoutParams(lp_text);
    text.setPadding(padding, verticalMargin, padding, verticalMargin);
    layout.addView(text);
    text.setText(notification.getMessage());
    text.setTextColor(activity.getResources().getColor(R.color.text_primary_dark));

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setTitle(title);
    builder.setView(layout);

    // Branch order decides the buttons: LivePhoto and LiveTracking win even when a link URL is
    // set. The caller's dialogClickListener is used only in the final branch, which is reached
    // when the type matches neither and the link is empty.
    if (notification.getType() == NotificationType.LivePhoto) {
      builder.setNegativeButton("CANCEL", (dialog, which) -> dialog.dismiss());
      builder.setPositiveButton("VIEW", (dialog, which) -> activity.getRegistrationFromPhotoNotification(notification));
    } else if (notification.getType() == NotificationType.LiveTracking) {
      builder.setPositiveButton("VIEW", (dialog, which) -> {
        // Login is checked when the button is clicked, not when the dialog is built; a logged-out
        // user is sent to onboarding instead.
        if (new UserSettings().isLoggedIn()) {
          activity.followParticipantFromExternalId(notification.getExternalId(), true);
        } else {
          activity.startActivity(new Intent(activity, OnboardingActivity.class));
        }
      });
    } else if (StringUtil.isNotNullOrEmpty(notification.getLinkUrl())) {
      // Records an analytics event carrying the URL, then opens the link with an ACTION_VIEW
      // intent.
      builder.setPositiveButton("OPEN LINK", (dialog, which) -> {
        Bundle contentData = new Bundle();
        contentData.putString("url", notification.getLinkUrl());
        AnalyticsWrapper.INSTANCE.sendEvent("notification_link_clicked", contentData);

        Intent in = new Intent(Intent.ACTION_VIEW);
        in.setData(Uri.parse(notification.getLinkUrl()));
        activity.startActivity(in);
      });
    } else {
      builder.setPositiveButton(android.R.string.ok, dialogClickListener);
    }

    builder.show();
  }

  private static class LazyHolder {
    static final NotificationWrapper INSTANCE = new NotificationWrapper();
  }
}
