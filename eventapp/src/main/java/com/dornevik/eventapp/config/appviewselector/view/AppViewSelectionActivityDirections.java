/*
 * Exposes the global navigation actions of MainNavXmlDirections under this activity's name, so
 * code on the selection screen builds the same action objects; each method only forwards its
 * arguments and adds no checks.
 */
package com.dornevik.eventapp.config.appviewselector.view;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class AppViewSelectionActivityDirections {
  /**
   * The constructor is private because the class holds only static methods and is never
   * instantiated.
   */
  private AppViewSelectionActivityDirections() {
  }

  public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
    return MainNavXmlDirections.actionGlobalBibClaimActivity();
  }

  public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      Registration registration) {
    return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
  }

  public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(String title, String url) {
    return MainNavXmlDirections.actionGlobalBrowserActivity(title, url);
  }

  public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      Registration registration) {
    return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
  }
}
