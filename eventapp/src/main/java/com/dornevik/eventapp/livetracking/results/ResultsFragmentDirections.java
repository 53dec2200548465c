/*
 * Static shortcuts to the app-wide navigation actions, each returning the matching action from
 * MainNavXmlDirections built with the given arguments.
 */
package com.dornevik.eventapp.livetracking.results;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class ResultsFragmentDirections {
  /**
   * Private, so the class is only used through its static methods.
   */
  private ResultsFragmentDirections() {
  }

  public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
    return MainNavXmlDirections.actionGlobalBibClaimActivity();
  }

  public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      @NonNull Registration registration) {
    return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
  }

  public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(
      @NonNull String url, @NonNull String title) {
    return MainNavXmlDirections.actionGlobalBrowserActivity(url, title);
  }

  /**
   * Unlike the participant detail action, this one accepts a null registration.
   */
  public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      @Nullable Registration registration) {
    return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
  }
}
