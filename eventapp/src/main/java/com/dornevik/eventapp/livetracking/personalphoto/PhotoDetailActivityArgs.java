/*
 * Carries the arguments for the photo detail screen: a photo index, a photo response, a
 * registration, and a flag for arriving from a notification. All values live in one untyped map
 * keyed by argument name. fromBundle fills the map from a Bundle, toBundle writes it back, and the
 * Builder fills it directly. Registration is the one required argument, and both fromBundle and
 * the Builder reject it when it is missing or null. The other three are stored only when present,
 * and their getters cast or unbox the map entry as it is.
 */
package com.dornevik.eventapp.livetracking.personalphoto;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.models.photovideo.ParticipantPhotoResponse;

import java.io.Serializable;
import java.util.HashMap;

public class PhotoDetailActivityArgs implements NavArgs {
  /**
   * Keys match the Bundle keys, and a key stays absent until its argument is supplied.
   */
  private final HashMap arguments = new HashMap();

  private PhotoDetailActivityArgs() {
  }

  /**
   * Copies the entries, so later changes to the Builder's map do not alter an instance already
   * built.
   */
  private PhotoDetailActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PhotoDetailActivityArgs fromBundle(Bundle bundle) {
    PhotoDetailActivityArgs __result = new PhotoDetailActivityArgs();
    // Setting the class loader lets the Bundle unmarshal the app's own model classes.
    bundle.setClassLoader(PhotoDetailActivityArgs.class.getClassLoader());
    if (bundle.containsKey("index")) {
      int index;
      index = bundle.getInt("index");
      __result.arguments.put("index", index);
    }
    if (bundle.containsKey("photoResponse")) {
      ParticipantPhotoResponse photoResponse;
      // This checks the declared class, not the value. When the type is Parcelable or
      // Serializable, the value from the Bundle's generic get is cast to it.
      if (Parcelable.class.isAssignableFrom(ParticipantPhotoResponse.class) || Serializable.class.isAssignableFrom(ParticipantPhotoResponse.class)) {
        photoResponse = (ParticipantPhotoResponse) bundle.get("photoResponse");
      } else {
        throw new UnsupportedOperationException(ParticipantPhotoResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("photoResponse", photoResponse);
    }
    if (bundle.containsKey("registration")) {
      Registration registration;
      if (Parcelable.class.isAssignableFrom(Registration.class) || Serializable.class.isAssignableFrom(Registration.class)) {
        registration = (Registration) bundle.get("registration");
      } else {
        throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A registration that is present but null is refused in the same way as a missing one.
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("registration", registration);
    } else {
      throw new IllegalArgumentException("Required argument \"registration\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("comingFromNotification")) {
      boolean comingFromNotification;
      comingFromNotification = bundle.getBoolean("comingFromNotification");
      __result.arguments.put("comingFromNotification", comingFromNotification);
    }
    return __result;
  }

  public int getIndex() {
    // The index is stored as a boxed Integer, so this getter casts and unboxes the map entry.
    return (int) arguments.get("index");
  }

  public ParticipantPhotoResponse getPhotoResponse() {
    return (ParticipantPhotoResponse) arguments.get("photoResponse");
  }

  public Registration getRegistration() {
    return (Registration) arguments.get("registration");
  }

  public boolean getComingFromNotification() {
    return (boolean) arguments.get("comingFromNotification");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("index")) {
      int index;
      index = (int) arguments.get("index");
      __result.putInt("index", index);
    }
    if (arguments.containsKey("photoResponse")) {
      ParticipantPhotoResponse photoResponse;
      photoResponse = (ParticipantPhotoResponse) arguments.get("photoResponse");
      // Parcelable is used when the type supports it. A null value also takes this path, so a null
      // response is written as a null Parcelable entry.
      if (Parcelable.class.isAssignableFrom(ParticipantPhotoResponse.class) || photoResponse == null) {
        __result.putParcelable("photoResponse", (Parcelable) Parcelable.class.cast(photoResponse));
      } else if (Serializable.class.isAssignableFrom(ParticipantPhotoResponse.class)) {
        __result.putSerializable("photoResponse", (Serializable) Serializable.class.cast(photoResponse));
      } else {
        throw new UnsupportedOperationException(ParticipantPhotoResponse.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("registration")) {
      Registration registration;
      registration = (Registration) arguments.get("registration");
      // Follows the same Parcelable-first rule as the response, and Serializable is only the
      // fallback.
      if (Parcelable.class.isAssignableFrom(Registration.class) || registration == null) {
        __result.putParcelable("registration", (Parcelable) Parcelable.class.cast(registration));
      } else if (Serializable.class.isAssignableFrom(Registration.class)) {
        __result.putSerializable("registration", (Serializable) Serializable.class.cast(registration));
      } else {
        throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("comingFromNotification")) {
      boolean comingFromNotification;
      comingFromNotification = (boolean) arguments.get("comingFromNotification");
      __result.putBoolean("comingFromNotification", comingFromNotification);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    // Compares the presence of each key in both maps first, then the values. Response and
    // registration use their own equals, while index and flag compare by value.
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PhotoDetailActivityArgs that = (PhotoDetailActivityArgs) object;
    if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
      return false;
    }
    if (getIndex() != that.getIndex()) {
      return false;
    }
    if (arguments.containsKey("photoResponse") != that.arguments.containsKey("photoResponse")) {
      return false;
    }
    if (getPhotoResponse() != null ? !getPhotoResponse().equals(that.getPhotoResponse()) : that.getPhotoResponse() != null) {
      return false;
    }
    if (arguments.containsKey("registration") != that.arguments.containsKey("registration")) {
      return false;
    }
    if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
      return false;
    }
    if (arguments.containsKey("comingFromNotification") != that.arguments.containsKey("comingFromNotification")) {
      return false;
    }
    if (getComingFromNotification() != that.getComingFromNotification()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes the four values with a multiplier of 31, in the same order as equals. A null object
    // counts as 0, and the flag counts as 1 or 0.
    int result = 1;
    result = 31 * result + getIndex();
    result = 31 * result + (getPhotoResponse() != null ? getPhotoResponse().hashCode() : 0);
    result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
    result = 31 * result + (getComingFromNotification() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PhotoDetailActivityArgs{"
        + "index=" + getIndex()
        + ", photoResponse=" + getPhotoResponse()
        + ", registration=" + getRegistration()
        + ", comingFromNotification=" + getComingFromNotification()
        + "}";
  }

  /**
   * Starts either from a copy of an existing instance's map or from a required registration, then
   * sets the optional arguments one at a time. build copies the map into a new instance.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PhotoDetailActivityArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(Registration registration) {
      // Checking here and in setRegistration keeps a non-null registration in the map from the
      // start.
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("registration", registration);
    }

    public PhotoDetailActivityArgs build() {
      PhotoDetailActivityArgs result = new PhotoDetailActivityArgs(arguments);
      return result;
    }

    public Builder setIndex(int index) {
      this.arguments.put("index", index);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setPhotoResponse(ParticipantPhotoResponse photoResponse) {
      // Unlike setRegistration, this has no null check, so a null response is stored and later
      // written by toBundle as a null Parcelable.
      this.arguments.put("photoResponse", photoResponse);
      return this;
    }

    @SuppressWarnings("unchecked")
    public Builder setRegistration(Registration registration) {
      if (registration == null) {
        throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("registration", registration);
      return this;
    }

    public Builder setComingFromNotification(boolean comingFromNotification) {
      this.arguments.put("comingFromNotification", comingFromNotification);
      return this;
    }

    public int getIndex() {
      // Reads the builder's pending values, not those of any instance it has already built.
      return (int) arguments.get("index");
    }

    @SuppressWarnings("unchecked")
    public ParticipantPhotoResponse getPhotoResponse() {
      return (ParticipantPhotoResponse) arguments.get("photoResponse");
    }

    @SuppressWarnings("unchecked")
    public Registration getRegistration() {
      return (Registration) arguments.get("registration");
    }

    public boolean getComingFromNotification() {
      return (boolean) arguments.get("comingFromNotification");
    }
  }
}
