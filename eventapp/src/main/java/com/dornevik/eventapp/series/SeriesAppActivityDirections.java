/*
 * Static factory methods that pass each call unchanged to the matching global action in
 * MainNavXmlDirections. Series screens use them to build navigation actions for the bib claim,
 * participant detail, browser and photo detail destinations. The private constructor keeps the
 * class from being instantiated.
 */
package com.dornevik.eventapp.series;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class SeriesAppActivityDirections {

    private SeriesAppActivityDirections() {
    }

    public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
        return MainNavXmlDirections.actionGlobalBibClaimActivity();
    }

    public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment
    actionGlobalParticipantDetailFragment(Registration registration) {
        return MainNavXmlDirections.actionGlobalParticipantDetailFragment(registration);
    }

    /**
     * Both arguments go straight through to the global action, with no checks made on url or
     * headerTitle here.
     */
    public static MainNavXmlDirections.ActionGlobalBrowserActivity
    actionGlobalBrowserActivity(String url, String headerTitle) {
        return MainNavXmlDirections.actionGlobalBrowserActivity(url, headerTitle);
    }

    public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity
    actionGlobalPhotoDetailActivity(Registration registration) {
        return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
    }
}
