/*
 * Request body for following a participant, with optional language, PIN and social-sharing fields.
 */
package com.dornevik.eventapp.livetracking.models;

public class FollowRequest {
	public String PreferredLcid;
	public String Pin;
	public boolean ShareFacebookPost;
	public String FacebookAccessToken;
	public String FacebookWelcomeText;
	public Boolean ShareTwitterUpdate;
	public String TwitterOAuthToken;
	public String TwitterOAuthSecret;
	public Boolean SharePushNotification;

	/**
	 * Only the push-notification choice is set here; the other fields keep Java defaults until
	 * assigned.
	 */
	public FollowRequest(Boolean sharePushNotification) {
		SharePushNotification = sharePushNotification;
	}
}
