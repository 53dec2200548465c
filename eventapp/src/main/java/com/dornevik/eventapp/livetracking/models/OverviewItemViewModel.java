/*
 * Row model for a participant overview, built from a registration, a live position or a result. It
 * keeps up to three identifiers: external id, chip code and bib tag. getRegistration uses them to
 * fetch the registration lazily from the live-tracking manager, then caches it and refreshes the
 * identifiers from it.
 */
package com.dornevik.eventapp.livetracking.models;

import android.text.TextUtils;

import com.dornevik.eventapp.EventApp;
import com.dornevik.eventapp.api.models.Registration;
import com.dornevik.eventapp.api.models.results.ParticipantResult;
import com.dornevik.eventapp.util.StringUtil;

public class OverviewItemViewModel {
	public ParticipantResult result;
	public LiveRacePosition livePosition;
	public int position;
	private String bibTag;
	private String chipCode;
	private String externalId;

	private Registration registration;

	public OverviewItemViewModel(Registration registration) {
		setRegistration(registration);
	}

	public OverviewItemViewModel(LiveRacePosition position) {
		// Empty chip codes are skipped so the field stays null and the lookup falls through to the
		// next identifier.
		if (!TextUtils.isEmpty(position.chipCode)) {
			this.chipCode = position.chipCode;
		}
		this.livePosition = position;
	}

	public OverviewItemViewModel(ParticipantResult result) {
		// Only the bib tag is taken from a result; its chip code and external id stay unset until
		// getRegistration runs.
		if (StringUtil.isNotNullOrEmpty(result.getRegistration().getBibtag())) {
			this.bibTag = result.getRegistration().getBibtag();
		}
		this.registration = result.getRegistration();
		this.result = result;
	}

	public void setRegistration(Registration registration) {
		if (!TextUtils.isEmpty(registration.getExternalId())) {
			this.externalId = registration.getExternalId();
		}
		if (!TextUtils.isEmpty(registration.getChipcode())) {
			this.chipCode = registration.getChipcode();
		}
		if (!TextUtils.isEmpty(registration.getBibtag())) {
			this.bibTag = registration.getBibtag();
		}
		this.registration = registration;
	}

	public Registration getRegistration() {
		if (registration == null) {
			// External id wins over chip code, and chip code over bib tag; if all three are null
			// the registration stays null and the lookup repeats on the next call.
			if (externalId != null) {
				registration = EventApp.getApp().getLiveTrackingManager().getRegistrationByExternalId(externalId);
			} else if (chipCode != null) {
				registration = EventApp.getApp().getLiveTrackingManager().getRegistrationByChipcode(chipCode);
			} else if (bibTag != null) {
				registration = EventApp.getApp().getLiveTrackingManager().getRegistrationByBibTag(bibTag);
			}
			if (registration != null) {
				if (!TextUtils.isEmpty(registration.getExternalId())) {
					this.externalId = registration.getExternalId();
				}
				if (!TextUtils.isEmpty(registration.getChipcode())) {
					this.chipCode = registration.getChipcode();
				}
				if (!TextUtils.isEmpty(registration.getBibtag())) {
					this.bibTag = registration.getBibtag();
				}
			}
		}
		return registration;
	}
}
