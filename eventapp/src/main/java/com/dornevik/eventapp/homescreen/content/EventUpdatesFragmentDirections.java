/*
 * Offers the event updates screen four global navigation actions. Each static method passes its
 * arguments to the matching MainNavXmlDirections factory and returns that result unchanged. The
 * private constructor leaves the class with static methods only.
 */
package com.dornevik.eventapp.homescreen.content;

import androidx.annotation.NonNull;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.MainNavXmlDirections.ActionGlobalBibClaimActivity;
import com.dornevik.eventapp.MainNavXmlDirections.ActionGlobalBrowserActivity;
import com.dornevik.eventapp.MainNavXmlDirections.ActionGlobalParticipantDetailFragment;
import com.dornevik.eventapp.MainNavXmlDirections.ActionGlobalPhotoDetailActivity;
import com.dornevik.eventapp.api.models.Registration;

public class EventUpdatesFragmentDirections {
  private EventUpdatesFragmentDirections() {
  }

  @NonNull
  public static ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
    return MainNavXmlDirections.actionGlobalBibClaimActivity();
  }

  @NonNull
  public static ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      @NonNull Registration participant) {
    // The Registration is passed through as given, as it is in the photo action below.
    return MainNavXmlDirections.actionGlobalParticipantDetailFragment(participant);
  }

  @NonNull
  public static ActionGlobalBrowserActivity actionGlobalBrowserActivity(@NonNull String url,
      @NonNull String title) {
    // url and title are forwarded in this order, so swapping the arguments would swap the page and
    // its title.
    return MainNavXmlDirections.actionGlobalBrowserActivity(url, title);
  }

  @NonNull
  public static ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      @NonNull Registration participant) {
    return MainNavXmlDirections.actionGlobalPhotoDetailActivity(participant);
  }
}
