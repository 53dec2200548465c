/*
 * Exposes the app's global navigation actions for the leaderboard screen by forwarding each call
 * to the matching MainNavXmlDirections factory with the same arguments. Opening the bib-claim
 * activity takes nothing. The participant-detail and photo-detail actions take a Registration, and
 * the browser action takes a URL and a title.
 */
package com.dornevik.eventapp.livetracking.leaderboard.view;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class LeaderboardFragmentDirections {
  /**
   * Only the static factories are used; the class is never instantiated.
   */
  private LeaderboardFragmentDirections() {
  }

  public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity(
      ) {
    return MainNavXmlDirections.actionGlobalBibClaimActivity();
  }

  public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      Registration registration) {
    return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
  }

  public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(
      String url, String title) {
    return MainNavXmlDirections.actionGlobalBrowserActivity(url, title);
  }

  public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      Registration registration) {
    return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
  }
}
