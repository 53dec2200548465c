/*
 * Exposes the four global navigation actions reachable from the bib-claim screen, each by
 * forwarding its arguments unchanged to the matching MainNavXmlDirections factory. The private
 * constructor keeps it a static-only holder.
 */
package com.dornevik.eventapp.livetracking.bibclaim;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class BibClaimActivityDirections {
  private BibClaimActivityDirections() {
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity(
      ) {
    return MainNavXmlDirections.actionGlobalBibClaimActivity();
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      @NonNull Registration followedRegistration) {
    return MainNavXmlDirections.actionGlobalParticipantDetailFragment(followedRegistration);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(
      @NonNull String urlExtra, @Nullable String titleExtra) {
    return MainNavXmlDirections.actionGlobalBrowserActivity(urlExtra, titleExtra);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      @NonNull Registration registrationExtra) {
    return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registrationExtra);
  }
}
