/*
 * Navigation arguments for the live-tracking map, carrying one required string under the key
 * "CHIPCODE". fromBundle reads it from a Bundle and toBundle writes it back. The Builder fills its
 * own map and copies it into a new instance on build, so later Builder changes don't reach args
 * that are already built. equals and hashCode depend only on that one entry.
 */
package com.dornevik.eventapp.livetracking.map;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

@SuppressWarnings("unused")
public class LiveTrackingMapFragmentArgs implements NavArgs {
	private final HashMap arguments = new HashMap();

	private LiveTrackingMapFragmentArgs() {
	}

	@SuppressWarnings("unchecked")
	private LiveTrackingMapFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static LiveTrackingMapFragmentArgs fromBundle(@NonNull Bundle bundle) {
		LiveTrackingMapFragmentArgs __result = new LiveTrackingMapFragmentArgs();
		bundle.setClassLoader(LiveTrackingMapFragmentArgs.class.getClassLoader());
		// Only the key's presence is checked: a key mapped to null is accepted and getCHIPCODE
		// then returns null.
		if (bundle.containsKey("CHIPCODE")) {
			String CHIPCODE;
			CHIPCODE = bundle.getString("CHIPCODE");
			__result.arguments.put("CHIPCODE", CHIPCODE);
		} else {
			throw new IllegalArgumentException("Required argument \"CHIPCODE\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public String getCHIPCODE() {
		return (String) arguments.get("CHIPCODE");
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		// Writes the key only if present, so args built without it give an empty Bundle, which
		// fromBundle then rejects.
		if (arguments.containsKey("CHIPCODE")) {
			String CHIPCODE = (String) arguments.get("CHIPCODE");
			__result.putString("CHIPCODE", CHIPCODE);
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
		LiveTrackingMapFragmentArgs that = (LiveTrackingMapFragmentArgs) object;
		// Presence is compared first, so an absent key and a key holding null are not equal.
		if (arguments.containsKey("CHIPCODE") != that.arguments.containsKey("CHIPCODE")) {
			return false;
		}
		if (getCHIPCODE() != null ? !getCHIPCODE().equals(that.getCHIPCODE()) : that.getCHIPCODE() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// With a chip code "A" the result is 31 + "A".hashCode(); with a null code it is 31.
		result = 31 * result + ((getCHIPCODE() != null ? getCHIPCODE().hashCode() : 0));
		return result;
	}

	@Override
	public String toString() {
		return "LiveTrackingMapFragmentArgs{"
				+ "CHIPCODE=" + getCHIPCODE()
				+ "}";
	}

	@SuppressWarnings("unused")
	public static class Builder {
		private final HashMap arguments = new HashMap();

		@SuppressWarnings("unchecked")
		public Builder(LiveTrackingMapFragmentArgs original) {
			this.arguments.putAll(original.arguments);
		}

		@SuppressWarnings("unchecked")
		public Builder(@NonNull String CHIPCODE) {
			// Both Builder constructors start it with the chip code, one copied from existing args
			// and one passed in directly.
			this.arguments.put("CHIPCODE", CHIPCODE);
		}

		@NonNull
		public LiveTrackingMapFragmentArgs build() {
			LiveTrackingMapFragmentArgs result = new LiveTrackingMapFragmentArgs(arguments);
			return result;
		}

		@NonNull
		@SuppressWarnings("unchecked")
		public Builder setCHIPCODE(@NonNull String CHIPCODE) {
			this.arguments.put("CHIPCODE", CHIPCODE);
			return this;
		}

		@SuppressWarnings("unchecked")
		public String getCHIPCODE() {
			return (String) arguments.get("CHIPCODE");
		}
	}
}
