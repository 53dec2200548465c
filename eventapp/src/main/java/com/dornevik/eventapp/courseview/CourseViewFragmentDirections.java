/*
 * Builds the navigation actions available from the course overview screen. The one local action,
 * to the course detail screen, wraps a non-null PointOfInterestSummary and writes it into a Bundle
 * under "poiSummary", the key CourseViewDetailFragmentArgs.fromBundle reads on arrival; the four
 * global actions are forwarded unchanged to CourseViewDirections. Callers get an action from the
 * static factory, may replace the summary with setPoiSummary, and hand it to navigation, which
 * reads getActionId and getArguments.
 */
package com.dornevik.eventapp.courseview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.dornevik.eventapp.CourseViewDirections;
import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.R;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary;

import java.io.Serializable;
import java.util.HashMap;

public class CourseViewFragmentDirections {
  private CourseViewFragmentDirections() {
  }

  @NonNull
  public static ActionCourseViewFragmentToCourseViewDetailFragment actionCourseViewFragmentToCourseViewDetailFragment(
      @NonNull PointOfInterestSummary poiSummary) {
    // The action's constructor is private, so this factory is the only way to create it, and a
    // null summary is rejected there.
    return new ActionCourseViewFragmentToCourseViewDetailFragment(poiSummary);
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

  public static class ActionCourseViewFragmentToCourseViewDetailFragment implements NavDirections {
    /**
     * Holds the argument by name until getArguments converts it; getPoiSummary casts the stored
     * entry back.
     */
    private final HashMap arguments = new HashMap();

    private ActionCourseViewFragmentToCourseViewDetailFragment(
        @NonNull PointOfInterestSummary poiSummary) {
      if (poiSummary == null) {
        throw new IllegalArgumentException("Argument \"poiSummary\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiSummary", poiSummary);
    }

    @NonNull
    public ActionCourseViewFragmentToCourseViewDetailFragment setPoiSummary(
        @NonNull PointOfInterestSummary poiSummary) {
      // Rejects null as the constructor does, so after construction the map always holds a
      // non-null summary.
      if (poiSummary == null) {
        throw new IllegalArgumentException("Argument \"poiSummary\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiSummary", poiSummary);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("poiSummary")) {
        PointOfInterestSummary poiSummary = (PointOfInterestSummary) arguments.get("poiSummary");
        // Same write order as CourseViewDetailFragmentArgs.toBundle: Parcelable first, then
        // Serializable, otherwise an exception, so both sides agree on how the value is stored.
        if (Parcelable.class.isAssignableFrom(PointOfInterestSummary.class) ||
            poiSummary == null) {
          __result.putParcelable("poiSummary", (Parcelable) Parcelable.class.cast(poiSummary));
        } else if (Serializable.class.isAssignableFrom(PointOfInterestSummary.class)) {
          __result.putSerializable("poiSummary", (Serializable) Serializable.class.cast(poiSummary));
        } else {
          throw new UnsupportedOperationException(PointOfInterestSummary.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PointOfInterestSummary getPoiSummary() {
      return (PointOfInterestSummary) arguments.get("poiSummary");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCourseViewFragmentToCourseViewDetailFragment that = (ActionCourseViewFragmentToCourseViewDetailFragment) object;
      if (arguments.containsKey("poiSummary") != that.arguments.containsKey("poiSummary")) {
        return false;
      }
      if (getPoiSummary() != null ? !getPoiSummary().equals(that.getPoiSummary()) : that.getPoiSummary() != null) {
        return false;
      }
      // The action id is checked after key presence and the summary, and is part of hashCode as
      // well.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPoiSummary() != null ? getPoiSummary().hashCode() : 0);
      // Folds the summary hash and then the action id: with a summary hash of 5 the result is
      // 31*(31+5)+id = 1116+id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCourseViewFragmentToCourseViewDetailFragment(actionId=" + getActionId() + "){" +
          "poiSummary=" + getPoiSummary() +
          "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action to the detail screen; navigation uses it to pick the
      // destination.
      return R.id.action_courseViewFragment_to_courseViewDetailFragment;
    }
  }
}
