/*
 * Serializable request body for claiming a bib, holding event, race, wave, bib and contact fields.
 */
package com.dornevik.eventapp.livetracking.models;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class BibClaim implements Serializable {
	public static final String BIRTH_DATE_FORMAT = "yyyyMMdd";
	public final int eventId;
	public final String birthDate;
	public final String externalId;
	public final int raceId;
	public final String waveId;
	public final String bibTag;
	public final String email;

	public BibClaim(int eventId, LocalDate birthDate,
					String externalId, int raceId, String waveId, String bibTag, String email) {
		this.bibTag = bibTag;
		this.eventId = eventId;
		// Stored as text in yyyyMMdd form, so 7 March 1990 becomes "19900307"; a null birthDate
		// throws NullPointerException here.
		this.birthDate = birthDate.toString(BIRTH_DATE_FORMAT);
		this.externalId = externalId;
		this.raceId = raceId;
		this.waveId = waveId;
		this.email = email;
	}
}
