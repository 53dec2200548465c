/*
 * Declares two callbacks, each given a Registration, for follow and unfollow.
 */
package com.dornevik.eventapp.livetracking.util;

import com.dornevik.eventapp.api.models.Registration;

public interface FollowRequestUtilInterface {

	void follow(Registration registration);

	void unfollowed(Registration registration);

}
