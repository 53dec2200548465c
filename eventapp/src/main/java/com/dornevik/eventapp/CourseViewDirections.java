/*
 * Gives course-view code static shortcuts to four navigation actions, each returning exactly what
 * the matching MainNavXmlDirections factory returns for the same arguments.
 */
package com.dornevik.eventapp;

import androidx.annotation.NonNull;

import com.dornevik.eventapp.api.models.Registration;

/**
 * Delegates to the global actions in MainNavXmlDirections.
 */
public class CourseViewDirections {
    /**
     * Private, so the class is never instantiated and only groups its static methods.
     */
    private CourseViewDirections() {
    }

    @NonNull
    public static MainNavXmlDirections.ActionGlobalBibClaimActivity actionGlobalBibClaimActivity() {
        return MainNavXmlDirections.actionGlobalBibClaimActivity();
    }

    @NonNull
    public static MainNavXmlDirections.ActionGlobalParticipantDetailFragment actionGlobalParticipantDetailFragment(@NonNull Registration participant) {
        return MainNavXmlDirections.actionGlobalParticipantDetailFragment(participant);
    }

    @NonNull
    public static MainNavXmlDirections.ActionGlobalBrowserActivity actionGlobalBrowserActivity(@NonNull String title, @NonNull String url) {
        return MainNavXmlDirections.actionGlobalBrowserActivity(title, url);
    }

    @NonNull
    public static MainNavXmlDirections.ActionGlobalPhotoDetailActivity actionGlobalPhotoDetailActivity(Registration participant) {
        return MainNavXmlDirections.actionGlobalPhotoDetailActivity(participant);
    }
}
