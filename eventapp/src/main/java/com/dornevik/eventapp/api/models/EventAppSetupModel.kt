package com.dornevik.eventapp.api.models

data class EventAppSetupModel(
	var AppStoreName: String? = null,
	var Slug: String? = null,
	var ContactEmail: String? = null,
	var PrivacyPolicyUrl: String? = null,
	var DescriptionShort: String? = null,
	var DescriptionLong: String? = null,
	var AppLogoUrl: String? = null,
	var AppLogoTransparentUrl: String? = null,
)
