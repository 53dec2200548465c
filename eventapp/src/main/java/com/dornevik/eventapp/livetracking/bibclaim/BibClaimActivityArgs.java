/*
 * Carries the bib-claim screen's three navigation arguments in a raw HashMap keyed by argument
 * name: a Registration, a BibClaimStep and a singleStep flag. fromBundle copies whichever keys a
 * Bundle holds into a fresh instance, and toBundle writes the present keys back. Builder fills or
 * copies a map, and build() hands that map to the private constructor. Whether a key is present is
 * tracked apart from its value, so an argument set to null differs from one never set, and equals
 * keeps that difference.
 */
package com.dornevik.eventapp.livetracking.bibclaim;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.dornevik.eventapp.api.models.Registration;

import java.io.Serializable;
import java.util.HashMap;

public class BibClaimActivityArgs implements NavArgs {
  @SuppressWarnings("CanBeFinal")
  private final HashMap arguments = new HashMap();

  private BibClaimActivityArgs() {
  }

  @SuppressWarnings("unchecked")
  private BibClaimActivityArgs(HashMap argumentsMap) {
    // Copies the entries, so later Builder changes do not reach an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BibClaimActivityArgs fromBundle(@NonNull Bundle bundle) {
    BibClaimActivityArgs __result = new BibClaimActivityArgs();
    // Lets the Bundle unmarshal Registration and BibClaimStep with the app's class loader rather
    // than the framework's.
    bundle.setClassLoader(BibClaimActivityArgs.class.getClassLoader());
    if (bundle.containsKey("registration")) {
      // The test is on the declared class, not the value, so a class implementing neither
      // interface throws here whenever the key exists.
      if (Parcelable.class.isAssignableFrom(Registration.class) || Serializable.class.isAssignableFrom(Registration.class)) {
        Registration registration = (Registration) bundle.get("registration");
        __result.arguments.put("registration", registration);
      } else {
        throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (bundle.containsKey("bibClaimStep")) {
      if (Parcelable.class.isAssignableFrom(BibClaimStep.class) || Serializable.class.isAssignableFrom(BibClaimStep.class)) {
        BibClaimStep bibClaimStep = (BibClaimStep) bundle.get("bibClaimStep");
        __result.arguments.put("bibClaimStep", bibClaimStep);
      } else {
        throw new UnsupportedOperationException(BibClaimStep.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (bundle.containsKey("singleStep")) {
      boolean singleStep = bundle.getBoolean("singleStep");
      __result.arguments.put("singleStep", singleStep);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public Registration getRegistration() {
    return (Registration) arguments.get("registration");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public BibClaimStep getBibClaimStep() {
    return (BibClaimStep) arguments.get("bibClaimStep");
  }

  @SuppressWarnings("unchecked")
  public boolean getSingleStep() {
    // Unboxes the stored Boolean, so it requires the singleStep key to be present. hashCode,
    // toString and equals all call it and share that requirement.
    return (boolean) arguments.get("singleStep");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("registration")) {
      Registration registration = (Registration) arguments.get("registration");
      // A null value takes the putParcelable branch because casting null always succeeds, so the
      // key survives a round trip as null instead of disappearing.
      if (Parcelable.class.isAssignableFrom(Registration.class) || registration == null) {
        __result.putParcelable("registration", (Parcelable) Parcelable.class.cast(registration));
      } else if (Serializable.class.isAssignableFrom(Registration.class)) {
        __result.putSerializable("registration", (Serializable) Serializable.class.cast(registration));
      } else {
        throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("bibClaimStep")) {
      BibClaimStep bibClaimStep = (BibClaimStep) arguments.get("bibClaimStep");
      if (Parcelable.class.isAssignableFrom(BibClaimStep.class) || bibClaimStep == null) {
        __result.putParcelable("bibClaimStep", (Parcelable) Parcelable.class.cast(bibClaimStep));
      } else if (Serializable.class.isAssignableFrom(BibClaimStep.class)) {
        __result.putSerializable("bibClaimStep", (Serializable) Serializable.class.cast(bibClaimStep));
      } else {
        throw new UnsupportedOperationException(BibClaimStep.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("singleStep")) {
      boolean singleStep = (boolean) arguments.get("singleStep");
      __result.putBoolean("singleStep", singleStep);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BibClaimActivityArgs that = (BibClaimActivityArgs) object;
    // Presence is compared before value, so an explicit null registration does not equal an absent
    // one even though both getters return null.
    if (arguments.containsKey("registration") != that.arguments.containsKey("registration")) {
      return false;
    }
    if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
      return false;
    }
    if (arguments.containsKey("bibClaimStep") != that.arguments.containsKey("bibClaimStep")) {
      return false;
    }
    if (getBibClaimStep() != null ? !getBibClaimStep().equals(that.getBibClaimStep()) : that.getBibClaimStep() != null) {
      return false;
    }
    if (arguments.containsKey("singleStep") != that.arguments.containsKey("singleStep")) {
      return false;
    }
    if (getSingleStep() != that.getSingleStep()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier fold. With both objects null and singleStep true: 1 becomes 31, then
    // 961, then 31*961+1 = 29792.
    result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
    result = 31 * result + (getBibClaimStep() != null ? getBibClaimStep().hashCode() : 0);
    result = 31 * result + (getSingleStep() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BibClaimActivityArgs{"
        + "registration=" + getRegistration()
        + ", bibClaimStep=" + getBibClaimStep()
        + ", singleStep=" + getSingleStep()
        + "}";
  }

  /**
   * Mutable and not synchronized. Getters on it follow the same rules as the outer getters,
   * including the unboxing requirement of getSingleStep.
   */
  public static class Builder {
    @SuppressWarnings("CanBeFinal")
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull BibClaimActivityArgs original) {
      // Starts from the original's entries, including keys set to null, so untouched arguments
      // carry over unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BibClaimActivityArgs build() {
      BibClaimActivityArgs result = new BibClaimActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setRegistration(@Nullable Registration registration) {
      // Even a null registration marks the key present, and toBundle will then write it.
      this.arguments.put("registration", registration);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setBibClaimStep(@Nullable BibClaimStep bibClaimStep) {
      this.arguments.put("bibClaimStep", bibClaimStep);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setSingleStep(boolean singleStep) {
      this.arguments.put("singleStep", singleStep);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Registration getRegistration() {
      return (Registration) arguments.get("registration");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BibClaimStep getBibClaimStep() {
      return (BibClaimStep) arguments.get("bibClaimStep");
    }

    @SuppressWarnings("unchecked")
    public boolean getSingleStep() {
      return (boolean) arguments.get("singleStep");
    }
  }
}
