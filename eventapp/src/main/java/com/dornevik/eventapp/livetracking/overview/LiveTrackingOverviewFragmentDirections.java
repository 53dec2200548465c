/*
 * Supplies the navigation actions reachable from the live tracking overview. There is one local
 * action to the participant detail screen, and four global actions are created by
 * MainNavXmlDirections. The local action keeps its arguments in a map filled by its constructor
 * and chainable setters. getArguments copies only the keys that were set into a Bundle. equals and
 * hashCode compare those arguments together with the action id.
 */
package com.dornevik.eventapp.livetracking.overview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.api.models.results.ParticipantResult;

import java.io.Serializable;
import java.util.HashMap;

public class LiveTrackingOverviewFragmentDirections {
  /**
   * Private, so instances come only from the static methods.
   */
  private LiveTrackingOverviewFragmentDirections() {
  }

  /**
   * Registration is required here; forceUpdate and participantResult can be added later through
   * the returned object's setters.
   */
  @NonNull
  public static ActionLiveTrackingOverviewFragmentToParticipantDetailFragment actionLiveTrackingOverviewFragmentToParticipantDetailFragment(
      @NonNull Registration registration) {
    return new ActionLiveTrackingOverviewFragmentToParticipantDetailFragment(registration);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
    return MainNavXmlDirections.actionGlobalBibClaimActivity();
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
      @NonNull Registration registration) {
    return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(
      @NonNull String url, @NonNull String key) {
    return MainNavXmlDirections.actionGlobalBrowserActivity(url, key);
  }

  @NonNull
  public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
      @NonNull Registration registration) {
    return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
  }

  public static class ActionLiveTrackingOverviewFragmentToParticipantDetailFragment implements NavDirections {
    /**
     * Maps each argument name to its value. An absent key means the argument was never set, which
     * getArguments and equals treat differently from a stored null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The null check runs because a non-null annotation is not enforced at run time.
     */
    private ActionLiveTrackingOverviewFragmentToParticipantDetailFragment(
        @NonNull Registration registration) {
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("registration", registration);
    }

    /**
     * Replaces the registration and returns this, so calls can chain, e.g.
     * setRegistration(r).setForceUpdate(true).
     */
    @NonNull
    public ActionLiveTrackingOverviewFragmentToParticipantDetailFragment setRegistration(
        @NonNull Registration registration) {
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("registration", registration);
      return this;
    }

    @NonNull
    public ActionLiveTrackingOverviewFragmentToParticipantDetailFragment setForceUpdate(
        boolean forceUpdate) {
      this.arguments.put("forceUpdate", forceUpdate);
      return this;
    }

    @NonNull
    public ActionLiveTrackingOverviewFragmentToParticipantDetailFragment setParticipantResult(
        ParticipantResult participantResult) {
      // Null is stored as given, so the key still counts as set.
      this.arguments.put("participantResult", participantResult);
      return this;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      // Keys missing from the map are left out of the Bundle.
      Bundle __outArguments = new Bundle();
      if (arguments.containsKey("registration")) {
        Registration registration = (Registration) arguments.get("registration");
        // The choice depends on the declared class, not the value. A Parcelable class or a null
        // value goes in as Parcelable, a Serializable class goes in as Serializable, and any other
        // class throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(Registration.class) || registration == null) {
          __outArguments.putParcelable("registration", Parcelable.class.cast(registration));
        } else if (Serializable.class.isAssignableFrom(Registration.class)) {
          __outArguments.putSerializable("registration", Serializable.class.cast(registration));
        } else {
          throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("forceUpdate")) {
        // Only setForceUpdate writes this key, always with a boxed non-null boolean, so the
        // unboxing cast is valid here.
        boolean forceUpdate = (boolean) arguments.get("forceUpdate");
        __outArguments.putBoolean("forceUpdate", forceUpdate);
      }
      if (arguments.containsKey("participantResult")) {
        ParticipantResult participantResult = (ParticipantResult) arguments.get("participantResult");
        // A null participantResult passes the first test and is stored as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(ParticipantResult.class) || participantResult == null) {
          __outArguments.putParcelable("participantResult", Parcelable.class.cast(participantResult));
        } else if (Serializable.class.isAssignableFrom(ParticipantResult.class)) {
          __outArguments.putSerializable("participantResult", Serializable.class.cast(participantResult));
        } else {
          throw new UnsupportedOperationException(ParticipantResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outArguments;
    }

    @NonNull
    public Registration getRegistration() {
      return (Registration) arguments.get("registration");
    }

    /**
     * The cast unboxes the stored value, so it expects setForceUpdate to have been called.
     */
    public boolean getForceUpdate() {
      return (boolean) arguments.get("forceUpdate");
    }

    public ParticipantResult getParticipantResult() {
      return (ParticipantResult) arguments.get("participantResult");
    }

    @Override
    public int getActionId() {
      // The navigation graph id of this action; equals and hashCode include it.
      return R.id.action_liveTrackingOverviewFragment_to_participantDetailFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLiveTrackingOverviewFragmentToParticipantDetailFragment that = (ActionLiveTrackingOverviewFragmentToParticipantDetailFragment) object;
      if (arguments.containsKey("registration") != that.arguments.containsKey("registration")) {
        return false;
      }
      if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
        return false;
      }
      if (arguments.containsKey("forceUpdate") != that.arguments.containsKey("forceUpdate")) {
        return false;
      }
      if (getForceUpdate() != that.getForceUpdate()) {
        return false;
      }
      if (arguments.containsKey("participantResult") != that.arguments.containsKey("participantResult")) {
        return false;
      }
      if (getParticipantResult() != null ? !getParticipantResult().equals(that.getParticipantResult()) : that.getParticipantResult() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines registration, forceUpdate (1 or 0), participantResult and the action id with the
      // usual factor of 31.
      int result = 1;
      result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
      result = 31 * result + (getForceUpdate() ? 1 : 0);
      result = 31 * result + (getParticipantResult() != null ? getParticipantResult().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLiveTrackingOverviewFragmentToParticipantDetailFragment(actionId=" + getActionId() + "){"
          + "registration=" + getRegistration()
          + ", forceUpdate=" + getForceUpdate()
          + ", participantResult=" + getParticipantResult()
          + "}";
    }
  }
}
