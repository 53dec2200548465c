/*
 * Plain record of one followed registration, an event id, an external id and an optional pin,
 * stored by LiveTrackingSettings as an element of a Gson JSON list and convertible to and from a
 * single JSON object here.
 */
package com.dornevik.eventapp.livetracking.settings;

import com.google.gson.Gson;

public class SaveableRegistration {

	public int eventId;
	public String externalId;
	public String pin;

	public SaveableRegistration(int eventId, String externalId) {
		this.eventId = eventId;
		this.externalId = externalId;
	}

    public SaveableRegistration(int eventId, String externalId, String pin) {
        this.eventId = eventId;
        this.externalId = externalId;
        this.pin = pin;
    }

	/**
	 * The pin is ignored, so entries that differ only in pin count as equal; this.externalId must
	 * be non-null.
	 */
	public boolean equalsRegistration(SaveableRegistration obj) {
		boolean b = this.eventId == obj.eventId && this.externalId.equals(obj.externalId);
		return b;
	}

	/**
	 * Reads the JSON form produced by toString back into a new object.
	 */
	public static SaveableRegistration fromString(String str) {
		Gson gson = new Gson();
		SaveableRegistration sr = gson.fromJson(str, SaveableRegistration.class);
		return sr;
	}

	@Override
	public String toString() {
		Gson gson = new Gson();
		String json = gson.toJson(this);
		return json;
	}
}
