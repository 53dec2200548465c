/*
 * Lets the preference screens reach the app-wide navigation actions. Each call is forwarded
 * unchanged to MainNavXmlDirections, which builds the action together with its arguments.
 */
package com.dornevik.eventapp.settings.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornevik.eventapp.MainNavXmlDirections;
import com.dornevik.eventapp.api.models.Registration;

public class PreferenceActivityDirections {
    /**
     * The private constructor prevents instances, since the class offers only static factories.
     */
    private PreferenceActivityDirections() {
    }

    /**
     * @return Generated Action
     */
    @NonNull
    public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
        return MainNavXmlDirections.actionGlobalBibClaimActivity();
    }

    /**
     * @return Generated Action
     */
    @NonNull
    public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(
            @NonNull Registration participantGlobalId) {
        // The Registration is passed through under the argument name participantGlobalId, as
        // declared here.
        return MainNavXmlDirections.actionGlobalParticipantDetailFragment(participantGlobalId);
    }

    /**
     * @return Generated Action
     */
    @NonNull
    public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(@NonNull String url,
            @Nullable String title) {
        // The url is required, while the title may be null, as the annotations state.
        return MainNavXmlDirections.actionGlobalBrowserActivity(url, title);
    }

    /**
     * @return Generated Action
     */
    @NonNull
    public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(
            @NonNull Registration registration) {
        // The registration is handed on as the action's single argument.
        return MainNavXmlDirections.actionGlobalPhotoDetailActivity(registration);
    }
}
