/*
 * Persists live-tracking state: which participant detail and live ranking are currently being
 * viewed, and the list of followed registrations. The followed list is kept as one Gson JSON array
 * under a single key in a private preferences file. Every follow or unfollow call reads the whole
 * list, changes it in memory and writes it all back. The participant-detail id goes through the
 * app-wide Prefs helper, while the live-ranking id and the followed list use this class's own
 * file.
 */
package com.dornevik.eventapp.livetracking.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.livetracking.privacy.PrivacySettings;
import com.dornevik.eventapp.settings.Prefs;

import java.util.ArrayList;
import java.util.List;

public class LiveTrackingSettings {
	private static final String LIVETRACKING_SETTINGS = "live_settings";
	private static final String CURRENTLY_VIEWING_PARTICIPANT_DETAIL = "currentlyViewingExternalId";
	private static final String CURRENTLY_VIEWING_LIVE_RANKING = "currentlyViewingExternalId";
	private static final String TRACKED_REGISTRATIONS_SET = "trackedRegistrationSet";

	/**
	 * Every read and write of this class's own keys goes through this private-mode file, so other
	 * apps cannot read it.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(LIVETRACKING_SETTINGS, Context.MODE_PRIVATE);
	}

    /**
     * Stored through Prefs rather than getPreferences, so the matching getter must also read from
     * Prefs.
     */
    public static void setCurrentParticipantDetailExternalId(Context context, String externalId) {
		Prefs.putString(CURRENTLY_VIEWING_PARTICIPANT_DETAIL, externalId);
	}

	public static String getCurrentParticipantDetailExternalId(Context context) {
		return Prefs.getString(CURRENTLY_VIEWING_PARTICIPANT_DETAIL, null);
	}

	/**
	 * apply() writes asynchronously, but a read straight afterwards still sees the new value in
	 * memory.
	 */
	public static void setCurrentLiveRankingExternalId(Context context, String externalId) {
        getPreferences(context).edit().putString(CURRENTLY_VIEWING_LIVE_RANKING, externalId).apply();
	}

	public static String getCurrentLiveRankingExternalId(Context context) {
        return getPreferences(context).getString(CURRENTLY_VIEWING_LIVE_RANKING, null);
	}

	/**
	 * Duplicates are matched on externalId alone, so the same external id under another event is
	 * not added again. A new entry carries the pin from PrivacySettings when one exists. Nothing
	 * is written when the id is already followed.
	 */
	public static void startFollowing(Registration registration) {
		List<SaveableRegistration> list = getFollowingRegistrations();
		boolean containsExternalId = false;
		for (SaveableRegistration r : list) {
			if (r.externalId.equals(registration.getExternalId()))
				containsExternalId = true;
		}
		if (!containsExternalId) {
		    SaveableRegistration r;
            if (PrivacySettings.INSTANCE.hasPin(EventApp.getApp().getApplicationContext(), registration.getExternalId())) {
                r = new SaveableRegistration(registration.getEventId(), registration.getExternalId(), PrivacySettings.INSTANCE.getPin(EventApp.getApp().getApplicationContext(), registration.getExternalId()));
            } else {
                r = new SaveableRegistration(registration.getEventId(), registration.getExternalId());
            }
            list.add(r);
			saveSaveableRegistrations(EventApp.getApp().getApplicationContext(), list);
		}
	}

    /**
     * Removes only the first entry whose externalId matches; eventId is not compared. The list is
     * written back even when nothing matched.
     */
    public static void stopFollowing(Integer eventId, String externalId){
        List<SaveableRegistration> followingList = getFollowingRegistrations();
		SaveableRegistration removeThis = null;
		for (SaveableRegistration r : followingList) {
			if (r.externalId.equals(externalId)) {
				removeThis = r;
				break;
			}
		}

		if (removeThis != null)
			followingList.remove(removeThis);

		saveSaveableRegistrations(EventApp.getApp().getApplicationContext(), followingList);
	}

	/**
	 * Returns the whole followed list across all events. When nothing is stored, Gson yields null
	 * and a new empty list is returned instead, so callers can always add to the result.
	 */
	public static List<SaveableRegistration> getFollowingRegistrations() {
		String json = getPreferences(EventApp.getApp().getApplicationContext()).getString(
				TRACKED_REGISTRATIONS_SET, "");

		Gson gson = new Gson();
		List<SaveableRegistration> list = gson.fromJson(json, new TypeToken<List<SaveableRegistration>>() {}.getType());

		return list != null ? list : new ArrayList<SaveableRegistration>();
	}

	/**
	 * Keeps stored order and returns a fresh list, so changing it does not affect stored data.
	 */
	public static List<SaveableRegistration> getFollowingRegistrations(int eventId) {
		List<SaveableRegistration> followingRegistrations = getFollowingRegistrations();

		List<SaveableRegistration> returnList = new ArrayList<>();

		if (followingRegistrations != null) {
			for (SaveableRegistration item : followingRegistrations) {
				if (item.eventId == eventId) {
					returnList.add(item);
				}
			}
		}

        return returnList;
	}

	/**
	 * Bulk-adds registrations for one event without pins, matching on eventId plus externalId. New
	 * entries are appended to the list being checked, so repeats within the input are also
	 * skipped. Example: stored (5,"A"); input for event 5 is A, B, B; only (5,"B") is added, once.
	 */
	public static void saveFollowingRegistrations(Context context, int eventId, List<com.dornevik.eventapp.api.models.Registration> registrations) {
		if (registrations == null || registrations.isEmpty())
			return;

		List<SaveableRegistration> currentRegistrations = getFollowingRegistrations();

		for (com.dornevik.eventapp.api.models.Registration reg : registrations) {
			boolean saveThis = true;

			if (currentRegistrations != null) {
				for (SaveableRegistration r : currentRegistrations) {
					if (r.equalsRegistration(new SaveableRegistration(eventId, reg.getExternalId(), null)))
						saveThis = false;
				}
			}

			if (saveThis)
				currentRegistrations.add(new SaveableRegistration(eventId, reg.getExternalId(), null));
		}

		saveSaveableRegistrations(context, currentRegistrations);
	}

	/**
	 * commit() writes synchronously, so the new list is on disk before this returns.
	 */
	public static void saveSaveableRegistrations(Context context, List<SaveableRegistration> registrations) {
		Gson gson = new Gson();
		String json = gson.toJson(registrations);

		getPreferences(context).edit().putString(TRACKED_REGISTRATIONS_SET, json).commit();
	}
}
