/*
 * Exposes the four global navigation actions from the course detail screen, each by passing its
 * arguments unchanged to the matching CourseViewDirections method and returning that result. It
 * declares no action of its own, so these four are the only destinations offered through it. The
 * private constructor leaves only the static methods usable.
 */
package com.dornevik.eventapp.courseview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevik.eventapp.CourseViewDirections;
import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class CourseViewDetailFragmentDirections {
  private CourseViewDetailFragmentDirections() {
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
    return CourseViewDirections.actionGlobalBibClaimActivity();
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      @NonNull Registration registration) {
    return CourseViewDirections.actionGlobalParticipantDetailFragment(registration);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(@NonNull String uri,
      @Nullable String backScreen) {
    return CourseViewDirections.actionGlobalBrowserActivity(uri, backScreen);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      @NonNull Registration registration) {
    return CourseViewDirections.actionGlobalPhotoDetailActivity(registration);
  }
}
