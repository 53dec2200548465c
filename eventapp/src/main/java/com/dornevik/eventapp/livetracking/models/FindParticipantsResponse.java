/*
 * Gson response for a participant search: an availability flag plus the matching registrations.
 */
package com.dornevik.eventapp.livetracking.models;

import com.dornevik.eventapp.api.models.Registration;

import java.util.List;

public class FindParticipantsResponse {
	public boolean RegistrationsAvailable;
	public List<Registration> Registrations;
}
