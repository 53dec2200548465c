/*
 * Holds the app's setup details, which Gson fills from JSON using the capitalized keys named in
 * each @SerializedName; every field is a nullable var defaulting to null, so any absent key stays
 * null.
 */
package com.dornevik.eventapp.api.models

import com.google.gson.annotations.SerializedName

data class EventAppSetupModel(
	@SerializedName("AppStoreName") var appStoreName: String? = null,
	@SerializedName("Slug") var slug: String? = null,
	@SerializedName("ContactEmail") var contactEmail: String? = null,
	@SerializedName("PrivacyPolicyUrl") var privacyPolicyUrl: String? = null,
	@SerializedName("DescriptionShort") var descriptionShort: String? = null,
	@SerializedName("DescriptionLong") var descriptionLong: String? = null,
	@SerializedName("AppLogoUrl") var appLogoUrl: String? = null,
	@SerializedName("AppLogoTransparentUrl") var appLogoTransparentUrl: String? = null,
)
