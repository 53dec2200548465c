/*
 * Holds one event's app configuration read from JSON, mapping each PascalCase key to a Kotlin
 * property through Gson's @SerializedName so the JSON names can differ from the property names.
 * The model covers event identity and timing, location, sponsor and social links, unit choices,
 * theme colours, registration and age rules, series settings and a long set of feature switches.
 * One computed property at the end reads the app object from EventApp before returning the stored
 * YouTube page URL.
 */
package com.dornevik.eventapp.config.models

import com.google.gson.annotations.SerializedName
import com.dornevik.eventapp.EventApp
import com.dornevik.eventapp.settings.UnitSettings
import java.util.Date

/**
 * Seven parameters have no default: eventDateUtc, lastModifiedUtc, name, city, youtubePageUrl,
 * tilesDesignMode and liveApiVersion. Kotlin callers must pass them, and the class gets no
 * no-argument constructor, so the defaults here apply only when this constructor is called, not to
 * objects Gson builds without it. As a data class, equals, hashCode, toString and copy cover every
 * constructor property. Because all of them are var, changing a field changes the hash code of an
 * instance already held in a hash-based collection. The isMultiEventApp getter is exposed to Java
 * as getIsMultiEventApp rather than Kotlin's default isMultiEventApp.
 */
data class AppConfigModel(
    @SerializedName("Id") var id: Int = 0,
    @SerializedName("ActiviteitId") var activiteitId: Int = 0,

    @SerializedName("AppEdition") var appEdition: AppEditionEnum? = null,

    @SerializedName("EventDateUtc") var eventDateUtc: Date,
    @SerializedName("LastModifiedUtc") var lastModifiedUtc: Date,
    @SerializedName("LiveTrackingAvailableTillUtc") var liveTrackingAvailableTillUtc: Date? = null,
    @SerializedName("LiveTrackingAvailableFromUtc") var liveTrackingAvailableFromUtc: Date? = null,
    @SerializedName("LiveTrackingSponsorLogoUrl") var liveTrackingSponsorLogoUrl: String? = null,
    @SerializedName("LiveTrackingSponsorNavigateUrl") var liveTrackingSponsorNavigateUrl: String? = null,
    @SerializedName("Latitude") var latitude: Double = 0.0,
    @SerializedName("Longitude") var longitude: Double = 0.0,
    @SerializedName("Name") var name: String,
    @SerializedName("City") var city: String,

    @SerializedName("SponsorName") var sponsorName: String? = null,
    @SerializedName("SponsorUrl") var sponsorUrl: String? = null,
    @SerializedName("SponsorLogoUrl") var sponsorLogoUrl: String? = null,
    @SerializedName("CourseMapsPreviewUrl") var courseMapsPreviewUrl: String? = null,
    @SerializedName("SocialHashtag") var socialHashtag: String? = null,
    @SerializedName("AppleAppId") var appleAppId: Long? = null,
    @SerializedName("DefaultLCID") var defaultLCID: Int = 0,
    @SerializedName("AllowUserLocalization") var allowUserLocalization: Boolean = false,
    @SerializedName("FacebookAppId") var facebookAppId: Long? = null,
    @SerializedName("NotificationHubName") var notificationHubName: String? = null,
    @SerializedName("NotificationHubKey") var notificationHubKey: String? = null,
    @SerializedName("AndroidMessagingSenderID") var androidMessagingSenderID: String? = null,
    @SerializedName("AppStartScreen") var appStartScreen: Int = 0,
    @SerializedName("FacebookPageUrl") var facebookPageUrl: String? = null,
    @SerializedName("YoutubePageUrl") var youtubePageUrl: String?,
    @SerializedName("TwitterIntegrationEnabled") var twitterIntegrationEnabled: Boolean = false,
    @SerializedName("UnitSystem") var unitSystem: UnitSettings.SpeedUnit? = null,
    @SerializedName("TemperatureUnit") var temperatureUnit: UnitSettings.TemperatureUnit? = null,

    @SerializedName("FeatureTrainingPlansEnabled") var featureTrainingPlansEnabled: Boolean = false,
    @SerializedName("FeatureActivityTrackingEnabled") var featureActivityTrackingEnabled: Boolean = false,
    @SerializedName("FeatureProfileEnabled") var featureProfileEnabled: Boolean = false,
    @SerializedName("FeatureNewsEnabled") var featureNewsEnabled: Boolean = false,
    @SerializedName("FeatureFacebookEnabled") var featureFacebookEnabled: Boolean = false,
    @SerializedName("FeatureTwitterEnabled") var featureTwitterEnabled: Boolean = false,
    @SerializedName("FeaturePhotosEnabled") var featurePhotosEnabled: Boolean = false,
    @SerializedName("FeatureVideosEnabled") var featureVideosEnabled: Boolean = false,
    @SerializedName("FeatureEventResultsEnabled") var featureEventResultsEnabled: Boolean = false,
    @SerializedName("FeatureLeaderboardEnabled") var featureLeaderboardEnabled: Boolean = false,
    @SerializedName("FeaturePersonalPhotosEnabled") var featurePersonalPhotosEnabled: Boolean = false,
    @SerializedName("FeaturePersonalVideosEnabled") var featurePersonalVideosEnabled: Boolean = false,
    @SerializedName("FeatureSocialSharingEnabled") var featureSocialSharingEnabled: Boolean = false,
    @SerializedName("FeatureSelfieEnabled") var featureSelfieEnabled: Boolean = false,
    @SerializedName("FeatureLiveVideoEnabled") var featureLiveVideoEnabled: Boolean = false,
    @SerializedName("FeatureSocialLikeComments") var featureSocialLikeComments: Boolean = false,

    @SerializedName("ShareTemplateFacebookWelcome") var shareTemplateFacebookWelcome: String? = null,
    @SerializedName("ShareTemplateTwitterWelcome") var shareTemplateTwitterWelcome: String? = null,
    @SerializedName("IsMultiEventApp") @get:JvmName("getIsMultiEventApp") var isMultiEventApp: Boolean = false,
    @SerializedName("TopPhotoUrl") var topPhotoUrl: String? = null,
    @SerializedName("MenuPhotoUrl") var menuPhotoUrl: String? = null,
    @SerializedName("MainColorHex") var mainColorHex: String? = null,
    @SerializedName("AccentColorHex") var accentColorHex: String? = null,
    @SerializedName("RegistrationUrl") var registrationUrl: String? = null,
    @SerializedName("RegistrationOpenTimeUtc") var registrationOpenTimeUtc: Date? = null,
    @SerializedName("RegistrationCloseTimeUtc") var registrationCloseTimeUtc: Date? = null,
    @SerializedName("ResultsUrl") var resultsUrl: String? = null,
    @SerializedName("EventResultsId") var eventResultsId: String? = null,
    @SerializedName("RequireBibClaimForTrainingPlans") var requireBibClaimForTrainingPlans: Boolean = false,
    @SerializedName("EventInfoUrl") var eventInfoUrl: String? = null,

    @SerializedName("FeatureLiveTracking") var featureLiveTracking: Boolean = false,
    @SerializedName("FeatureLivePhotoEnabled") var featureLivePhotoEnabled: Boolean = false,
    @SerializedName("FeatureLiveRankingEnabled") var featureLiveRankingEnabled: Boolean = false,
    @SerializedName("FeatureAppViewSelectionMode") var featureAppViewSelectionMode: AppViewSelectionMode? = null,
    @SerializedName("FeatureBibConnectMode") var featureBibConnectMode: AppBibConnectMode? = null,
    @SerializedName("TilesDesignMode") var tilesDesignMode: AppTilesDesignMode?,
    @SerializedName("FeatureAccountMode") var featureAccountMode: AccountMode? = null,
    @SerializedName("FeaturePersonalizedSelfieEnabled") var featurePersonalizedSelfieEnabled: Boolean = false,
    @SerializedName("PersonalizedSelfieHashtag") var personalizedSelfieHashtag: String? = null,

    @SerializedName("AgeMinimumRequired") var ageMinimumRequired: Int? = null,
    @SerializedName("AgePrivacyUrl") var agePrivacyUrl: String? = null,
    @SerializedName("AgeExternalWebUrl") var ageExternalWebUrl: String? = null,
    @SerializedName("AgeExternalWebDisplayName") var ageExternalWebDisplayName: String? = null,

    @SerializedName("SeriesFeaturedEventId") var seriesFeaturedEventId: Int? = null,
    @SerializedName("SeriesNumberPromotedEvents") var seriesNumberPromotedEvents: Int = 0,

    @SerializedName("LiveApiVersion") var liveApiVersion: String?
) {
    // Recomputed on each access because it has a custom getter and no backing field. It is not a
    // constructor property, so it takes no part in equals, hashCode, toString or copy, and Gson
    // does not write it since there is no field behind it.
    val youtubePageUrlTest: String? get() {
        // Looks up the application object through the static EventApp.getApp() call on every read
        // of this property; the object is used only to reach its eventId.
        var app: EventApp = EventApp.getApp()

        // The event id is read but does not affect the result.
        var eventId = app.eventId?.toInt()
        // Returns the stored youtubePageUrl unchanged, so the result equals reading youtubePageUrl
        // directly, including null when no value was set.
        return this.youtubePageUrl
    }
}
