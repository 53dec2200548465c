/*
 * Carries the single required navigation argument, a PointOfInterestSummary stored under the key
 * "poiSummary", between a Bundle and typed code. fromBundle reads and validates it from an
 * incoming Bundle, toBundle writes it back, and the nested Builder assembles an instance from a
 * value or by copying another instance. All of them keep the value in a raw HashMap keyed by the
 * argument name, so the key string must match in every reader and writer, including the Bundle
 * built by the navigation action in CourseViewFragmentDirections.
 */
package com.dornevik.eventapp.courseview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dornevik.eventapp.livetracking.models.PointOfInterestSummary;

import java.io.Serializable;
import java.util.HashMap;

public class CourseViewDetailFragmentArgs implements NavArgs {

  /**
   * Raw map keyed by argument name; it only ever holds "poiSummary", and getPoiSummary casts
   * whatever is stored there.
   */
  private final HashMap arguments = new HashMap();

  private CourseViewDetailFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the caller's map, so a Builder changed after build()
   * does not alter instances it already produced.
   */
  private CourseViewDetailFragmentArgs(@SuppressWarnings("unused") @NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static CourseViewDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    CourseViewDetailFragmentArgs __result = new CourseViewDetailFragmentArgs();
    // Setting the class loader before reading lets the Bundle unparcel PointOfInterestSummary,
    // which is an app class.
    bundle.setClassLoader(CourseViewDetailFragmentArgs.class.getClassLoader());
    // A missing key and a null value both throw, so a result returned from here always holds a
    // non-null summary.
    if (bundle.containsKey("poiSummary")) {
      // Only Parcelable or Serializable values can be read from a Bundle this way, so any other
      // type ends in UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(PointOfInterestSummary.class) ||
          Serializable.class.isAssignableFrom(PointOfInterestSummary.class)) {
        PointOfInterestSummary poiSummary = (PointOfInterestSummary) bundle.get("poiSummary");
        if (poiSummary == null) {
          throw new IllegalArgumentException("Argument \"poiSummary\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("poiSummary", poiSummary);
      } else {
        throw new UnsupportedOperationException(PointOfInterestSummary.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"poiSummary\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public PointOfInterestSummary getPoiSummary() {
    return (PointOfInterestSummary) arguments.get("poiSummary");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("poiSummary")) {
      PointOfInterestSummary poiSummary = (PointOfInterestSummary) arguments.get("poiSummary");
      // Parcelable is tried first; a null value also takes this branch and writes a null
      // Parcelable under the key.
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CourseViewDetailFragmentArgs that = (CourseViewDetailFragmentArgs) object;
    // Presence of the key is compared before the value, so an instance without the key never
    // equals one holding it.
    if (arguments.containsKey("poiSummary") != that.arguments.containsKey("poiSummary")) {
      return false;
    }
    if (getPoiSummary() != null ? !getPoiSummary().equals(that.getPoiSummary()) : that.getPoiSummary() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Same 31-based scheme as equals uses for its fields: a summary hashing to 5 gives 31*1+5 =
    // 36, and a missing one gives 31.
    result = 31 * result + (getPoiSummary() != null ? getPoiSummary().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CourseViewDetailFragmentArgs{" +
        "poiSummary=" + getPoiSummary() +
        "}";
  }

  public static class Builder {

    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull CourseViewDetailFragmentArgs original) {
      // Starts from a copy of an existing instance's map so the argument can then be replaced with
      // setPoiSummary.
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull PointOfInterestSummary poiSummary) {
      if (poiSummary == null) {
        throw new IllegalArgumentException("Argument \"poiSummary\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiSummary", poiSummary);
    }

    @NonNull
    public CourseViewDetailFragmentArgs build() {
      CourseViewDetailFragmentArgs result = new CourseViewDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setPoiSummary(@NonNull PointOfInterestSummary poiSummary) {
      if (poiSummary == null) {
        throw new IllegalArgumentException("Argument \"poiSummary\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("poiSummary", poiSummary);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PointOfInterestSummary getPoiSummary() {
      return (PointOfInterestSummary) arguments.get("poiSummary");
    }
  }
}
