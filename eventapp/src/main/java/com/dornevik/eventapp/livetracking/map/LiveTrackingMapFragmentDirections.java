/*
 * Exposes the global navigation actions reachable from the live-tracking map: bib claim,
 * participant detail, browser and photo detail. Each method forwards its arguments unchanged to
 * the matching MainNavXmlDirections factory and returns that factory's action, so destinations and
 * argument keys live in the shared graph.
 */
package com.dornevik.eventapp.livetracking.map;

import androidx.annotation.NonNull;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class LiveTrackingMapFragmentDirections {
	private LiveTrackingMapFragmentDirections() {
	}

	@NonNull
	public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
		return MainNavXmlDirections.actionGlobalBibClaimActivity();
	}

	@NonNull
	public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(@NonNull Registration registration) {
		return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
	}

	@NonNull
	public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(@NonNull String title, @NonNull String url) {
		return MainNavXmlDirections.actionGlobalBrowserActivity(title, url);
	}

	@NonNull
	public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(@NonNull Registration registration) {
		return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
	}
}
