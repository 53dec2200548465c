/*
 * Gives static factories for the navigation actions reachable from the photo detail screen. Each
 * of the four methods passes its arguments unchanged to the same-named method of
 * MainNavXmlDirections and returns that action. The private constructor keeps the class from being
 * instantiated.
 */
package com.dornevik.eventapp.livetracking.personalphoto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class PhotoDetailActivityDirections {
  private PhotoDetailActivityDirections() {
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity(
      ) {
    return MainNavXmlDirections.actionGlobalBibClaimActivity();
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      Registration registration) {
    return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(
      @Nullable String url, @Nullable String title) {
    // Both url and title are annotated as nullable and are forwarded as they are.
    return MainNavXmlDirections.actionGlobalBrowserActivity(url, title);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      Registration registration) {
    // Only the registration is passed, and any other photo detail arguments are left unset.
    return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
  }
}
