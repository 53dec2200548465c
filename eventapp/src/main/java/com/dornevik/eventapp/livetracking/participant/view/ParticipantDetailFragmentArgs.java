/*
 * Converts the arguments of a participant detail screen between a Bundle and typed getters, as a
 * Navigation-library NavArgs. All three values sit in one untyped map under the keys
 * "registration", "forceUpdate" and "participantResult". fromBundle and the nested Builder fill
 * that map, and toBundle writes it back out. A non-null registration is required on both entry
 * paths, forceUpdate falls back to false only in fromBundle, and participantResult is optional and
 * may be null.
 */
package com.dornevik.eventapp.livetracking.participant.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.api.models.results.ParticipantResult;

import java.io.Serializable;
import java.util.HashMap;

public class ParticipantDetailFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. A key that is absent differs from a key mapped to null, and both
     * toBundle and equals check for that difference.
     */
    private final HashMap arguments = new HashMap();

    private ParticipantDetailFragmentArgs() {
    }

    /**
     * Copies the entries, so a Builder that keeps changing its own map after build does not alter
     * this instance. The values themselves are shared references.
     */
    private ParticipantDetailFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static ParticipantDetailFragmentArgs fromBundle(Bundle bundle) {
        ParticipantDetailFragmentArgs __result = new ParticipantDetailFragmentArgs();
        // Set before any read so the bundle can unmarshal the app's own model classes.
        bundle.setClassLoader(ParticipantDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("registration")) {
            Registration registration;
            // This tests the declared class, not the stored value, so it gives the same answer on
            // every call. The else branch runs only if Registration implements neither interface.
            if (Parcelable.class.isAssignableFrom(Registration.class) || Serializable.class.isAssignableFrom(Registration.class)) {
                registration = (Registration) bundle.get("registration");
            } else {
                throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but null is rejected like a missing key, so every instance
            // this returns holds a non-null registration.
            if (registration == null) {
                throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("registration", registration);
        } else {
            throw new IllegalArgumentException("Required argument \"registration\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("forceUpdate")) {
            boolean forceUpdate = bundle.getBoolean("forceUpdate");
            __result.arguments.put("forceUpdate", forceUpdate);
        } else {
            // A missing flag is stored as false rather than left out, so getForceUpdate, equals
            // and hashCode can unbox it for any instance made here.
            __result.arguments.put("forceUpdate", false);
        }
        if (bundle.containsKey("participantResult")) {
            ParticipantResult participantResult;
            if (Parcelable.class.isAssignableFrom(ParticipantResult.class) || Serializable.class.isAssignableFrom(ParticipantResult.class)) {
                participantResult = (ParticipantResult) bundle.get("participantResult");
            } else {
                throw new UnsupportedOperationException(ParticipantResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // There is no null check and no default here. A missing key leaves the entry out, and
            // the getter then returns null.
            __result.arguments.put("participantResult", participantResult);
        }
        return __result;
    }

    public Registration getRegistration() {
        return (Registration) arguments.get("registration");
    }

    public boolean getForceUpdate() {
        // Unboxes the stored Boolean, so the key must be present. fromBundle always stores it, but
        // a Builder whose setForceUpdate was never called leaves it absent, and this cast then
        // throws NullPointerException.
        return (boolean) arguments.get("forceUpdate");
    }

    public ParticipantResult getParticipantResult() {
        return (ParticipantResult) arguments.get("participantResult");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("registration")) {
            Registration registration = (Registration) arguments.get("registration");
            // A null value is routed to putParcelable so the key is still written. Parcelable is
            // tried first, so a class implementing both interfaces is stored as Parcelable.
            if (Parcelable.class.isAssignableFrom(Registration.class) || registration == null) {
                __result.putParcelable("registration", (Parcelable) Parcelable.class.cast(registration));
            } else if (Serializable.class.isAssignableFrom(Registration.class)) {
                __result.putSerializable("registration", (Serializable) Serializable.class.cast(registration));
            } else {
                throw new UnsupportedOperationException(Registration.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Absent keys are skipped, so a bundle written without the flag is read back by fromBundle
        // as false.
        if (arguments.containsKey("forceUpdate")) {
            boolean forceUpdate = (boolean) arguments.get("forceUpdate");
            __result.putBoolean("forceUpdate", forceUpdate);
        }
        if (arguments.containsKey("participantResult")) {
            ParticipantResult participantResult = (ParticipantResult) arguments.get("participantResult");
            if (Parcelable.class.isAssignableFrom(ParticipantResult.class) || participantResult == null) {
                __result.putParcelable("participantResult", (Parcelable) Parcelable.class.cast(participantResult));
            } else if (Serializable.class.isAssignableFrom(ParticipantResult.class)) {
                __result.putSerializable("participantResult", (Serializable) Serializable.class.cast(participantResult));
            } else {
                throw new UnsupportedOperationException(ParticipantResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        ParticipantDetailFragmentArgs that = (ParticipantDetailFragmentArgs) object;
        // Key presence is compared before values. An instance with participantResult absent is
        // therefore unequal to one holding it as null, even though both getters return null.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the getter values with multiplier 31 and ignores key presence, which is still
        // consistent with equals. Example: registration hash h, forceUpdate true and no
        // participantResult give 31+h, then 962+31h, then 29822+961h.
        result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
        result = 31 * result + (getForceUpdate() ? 1 : 0);
        result = 31 * result + (getParticipantResult() != null ? getParticipantResult().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ParticipantDetailFragmentArgs{" +
                "registration=" + getRegistration() +
                ", forceUpdate=" + getForceUpdate() +
                ", participantResult=" + getParticipantResult() +
                "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * Only registration is stored here. forceUpdate and participantResult stay absent until
         * their setters run.
         */
        public Builder(Registration registration) {
            if (registration == null) {
                throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("registration", registration);
        }

        public Builder(ParticipantDetailFragmentArgs original) {
            // Copies the original's entries, including which keys are absent.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public ParticipantDetailFragmentArgs build() {
            // The private constructor copies the map, so later setter calls affect only later
            // builds.
            ParticipantDetailFragmentArgs result = new ParticipantDetailFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public ParticipantDetailFragmentArgs.Builder setRegistration(@NonNull Registration registration) {
            if (registration == null) {
                throw new IllegalArgumentException("Argument \"registration\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("registration", registration);
            return this;
        }

        @NonNull
        public ParticipantDetailFragmentArgs.Builder setForceUpdate(boolean forceUpdate) {
            this.arguments.put("forceUpdate", forceUpdate);
            return this;
        }

        @NonNull
        public ParticipantDetailFragmentArgs.Builder setParticipantResult(ParticipantResult participantResult) {
            // Null is accepted and stored under the key rather than removing it.
            this.arguments.put("participantResult", participantResult);
            return this;
        }

        @NonNull
        public Registration getRegistration() {
            return (Registration) arguments.get("registration");
        }

        public boolean getForceUpdate() {
            // Same unboxing as the outer getter. The key must come from setForceUpdate or from a
            // copied instance that has it.
            return (boolean) arguments.get("forceUpdate");
        }

        @SuppressWarnings("unchecked")
        public ParticipantResult getParticipantResult() {
            return (ParticipantResult) arguments.get("participantResult");
        }
    }
}
