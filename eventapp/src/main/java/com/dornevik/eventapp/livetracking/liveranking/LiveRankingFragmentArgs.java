/*
 * Holds the navigation arguments of the live-ranking screen: a required Registration and an
 * optional LiveRankingsSummary, both kept in one untyped map keyed by argument name. fromBundle
 * reads them from a Bundle and rejects a missing or null registration. toBundle writes whatever
 * keys are present, and Builder assembles a new set for navigation. equals, hashCode and toString
 * all go through the two getters, so they read the same two keys.
 */
package com.dornevik.eventapp.livetracking.liveranking;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.liveranking.models.LiveRankingsSummary;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unchecked")
public class LiveRankingFragmentArgs implements NavArgs {
	@SuppressWarnings("unchecked")
	private final HashMap arguments = new HashMap();

	private LiveRankingFragmentArgs() {
	}

	private LiveRankingFragmentArgs(HashMap argumentsMap) {
		arguments.putAll(argumentsMap);
	}

	@NonNull
	public static LiveRankingFragmentArgs fromBundle(@NonNull Bundle bundle) {
		LiveRankingFragmentArgs __result = new LiveRankingFragmentArgs();
		// Setting the class loader lets the Bundle rebuild the app's own Registration and
		// LiveRankingsSummary types when they are read below.
		bundle.setClassLoader(LiveRankingFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("registration")) {
			// Fails fast if the Registration class could not be stored in a Bundle at all; the
			// check is on the class, not on the value.
			if (!Parcelable.class.isAssignableFrom(Registration.class)
					&& !Serializable.class.isAssignableFrom(Registration.class)) {
				throw new UnsupportedOperationException(Registration.class.getName() + " must "
						+ "implement Parcelable or Serializable or must be an Enum.");
			}
			Registration registration = (Registration) bundle.get("registration");
			// A present key holding null is rejected just like a missing key below, since
			// getRegistration promises a non-null value.
			if (registration == null) {
				throw new IllegalArgumentException("Argument \"registration\" is marked as non-null "
						+ "but was passed a null value.");
			}
			__result.arguments.put("registration", registration);
		} else {
			throw new IllegalArgumentException("Required argument \"registration\" is missing and "
					+ "does not have an android:defaultValue");
		}
		// Summary is optional: an absent key leaves the map without it, while a stored null is
		// kept as a present key with a null value.
		if (bundle.containsKey("summary")) {
			if (!Parcelable.class.isAssignableFrom(LiveRankingsSummary.class)
					&& !Serializable.class.isAssignableFrom(LiveRankingsSummary.class)) {
				throw new UnsupportedOperationException(LiveRankingsSummary.class.getName() + " "
						+ "must implement Parcelable or Serializable or must be an Enum.");
			}
			LiveRankingsSummary summary = (LiveRankingsSummary) bundle.get("summary");
			__result.arguments.put("summary", summary);
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public Registration getRegistration() {
		return (Registration) arguments.get("registration");
	}

	@SuppressWarnings("unchecked")
	@Nullable
	public LiveRankingsSummary getSummary() {
		return (LiveRankingsSummary) arguments.get("summary");
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("registration")) {
			Registration registration = (Registration) arguments.get("registration");
			// A null registration takes the Parcelable branch, since casting null succeeds and
			// putParcelable accepts null.
			if (Parcelable.class.isAssignableFrom(Registration.class)
					|| registration == null) {
				__result.putParcelable("registration", (Parcelable) Parcelable.class.cast(registration));
			} else if (Serializable.class.isAssignableFrom(Registration.class)) {
				__result.putSerializable("registration", (Serializable) Serializable.class.cast(registration));
			} else {
				throw new UnsupportedOperationException(Registration.class.getName() + " must "
						+ "implement Parcelable or Serializable or must be an Enum.");
			}
		}
		if (arguments.containsKey("summary")) {
			LiveRankingsSummary summary = (LiveRankingsSummary) arguments.get("summary");
			// A null summary is written through putParcelable, so the key survives a round trip
			// through fromBundle as a present null.
			if (Parcelable.class.isAssignableFrom(LiveRankingsSummary.class)
					|| summary == null) {
				__result.putParcelable("summary", (Parcelable) Parcelable.class.cast(summary));
			} else if (Serializable.class.isAssignableFrom(LiveRankingsSummary.class)) {
				__result.putSerializable("summary", (Serializable) Serializable.class.cast(summary));
			} else {
				throw new UnsupportedOperationException(LiveRankingsSummary.class.getName() + " "
						+ "must implement Parcelable or Serializable or must be an Enum.");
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
		LiveRankingFragmentArgs that = (LiveRankingFragmentArgs) object;
		if (arguments.containsKey("registration") != that.arguments.containsKey("registration")) {
			return false;
		}
		if (getRegistration() != null ? !getRegistration().equals(that.getRegistration()) : that.getRegistration() != null) {
			return false;
		}
		// Comparing key presence first makes args whose summary was set to null differ from args
		// where it was never set, even though both getters return null.
		if (arguments.containsKey("summary") != that.arguments.containsKey("summary")) {
			return false;
		}
		if (getSummary() != null ? !getSummary().equals(that.getSummary()) : that.getSummary() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Null values add 0. For example, a registration hash of 7 and no summary give 31 * (31 +
		// 7) + 0 = 1178. An absent summary and a null summary hash alike, which still agrees with
		// equals.
		result = 31 * result + (getRegistration() != null ? getRegistration().hashCode() : 0);
		result = 31 * result + (getSummary() != null ? getSummary().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "LiveRankingFragmentArgs{"
				+ "registration=" + getRegistration()
				+ ", summary=" + getSummary()
				+ "}";
	}

	@SuppressWarnings("unchecked")
	public static class Builder {
		@SuppressWarnings("unchecked")
		private final HashMap arguments = new HashMap();

		public Builder(LiveRankingFragmentArgs original) {
			// Starts from a copy of another instance's entries, so the setters can change a single
			// argument of an existing set.
			this.arguments.putAll(original.arguments);
		}

		public Builder(@NonNull Registration registration) {
			if (registration == null) {
				throw new IllegalArgumentException("Argument \"registration\" is marked as non-null "
						+ "but was passed a null value.");
			}
			this.arguments.put("registration", registration);
		}

		@NonNull
		public LiveRankingFragmentArgs build() {
			// The private constructor copies the map, so later setter calls on this Builder do not
			// alter the returned object.
			LiveRankingFragmentArgs result = new LiveRankingFragmentArgs(arguments);
			return result;
		}

		@NonNull
		public Builder setRegistration(@NonNull Registration registration) {
			if (registration == null) {
				throw new IllegalArgumentException("Argument \"registration\" is marked as non-null "
						+ "but was passed a null value.");
			}
			this.arguments.put("registration", registration);
			return this;
		}

		@NonNull
		public Builder setSummary(@Nullable LiveRankingsSummary summary) {
			// Unlike setRegistration, this accepts null and stores it as a present key, which
			// equals distinguishes from never calling this setter.
			this.arguments.put("summary", summary);
			return this;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public Registration getRegistration() {
			return (Registration) arguments.get("registration");
		}

		@SuppressWarnings("unchecked")
		@Nullable
		public LiveRankingsSummary getSummary() {
			return (LiveRankingsSummary) arguments.get("summary");
		}
	}
}
