/*
 * Gives code in this package static factories that each return the matching global navigation
 * action, with its arguments, from MainNavXmlDirections. Each method only delegates, so argument
 * handling is defined by MainNavXmlDirections.
 */
package com.dornevik.eventapp.workout;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class WorkoutActivityDirections {
    /**
     * The private constructor prevents instances; only the static methods are used.
     */
    private WorkoutActivityDirections() {}

    public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
        return MainNavXmlDirections.actionGlobalBibClaimActivity();
    }

    public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
            Registration registration) {
        return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
    }

    public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(String webUrl,
            String title) {
        return MainNavXmlDirections.actionGlobalBrowserActivity(webUrl, title);
    }

    public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
            Registration registration) {
        return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
    }
}
